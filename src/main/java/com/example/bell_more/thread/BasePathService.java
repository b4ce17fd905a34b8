package com.example.bell_more.thread;

/**
 * 服务器访问地址管理类
 * 
 */
public class BasePathService extends BaseService {

	/**
	 * 获取标签列表
	 */
	protected static final String labelAll = "/label/all";


	/**
	 * hot铃声列表
	 */
	protected static final String ringHots = "/ring/hots";

	/**
	 * 获取新铃声列表
	 */
	protected static final String ringNews = "/ring/news";

	/**
	 * shares铃声列表
	 */
	protected static final String ringShares = "/ring/shares";

	// **********************搜索服务**************************

	/**
	 * 热门搜索key
	 */
	protected static final String searchHotKey = "/search/hot/key";

	/**
	 * 根据关键字/标签查询铃声列表
	 */
	protected static final String searchKey = "/search/key";
	/**
	 * 根据标签获取铃声列表
	 */
	protected static final String labelRings = "/label/rings";

	// ***************************************************
	/**
	 * 铃声播放接口
	 */
	protected static final String servicePlay = "/ring/play";
	/**
	 * 铃声设置接口
	 */
	protected static final String serviceSet = "/ring/set";
	/**
	 * 铃声分享接口
	 */
	protected static final String serviceShard = "/ring/share";
}
