/*
 * Builds the request parameters for each ringtone server call and sends them through the inherited
 * execute, using the path constants from BasePathService. The worker tasks getData,
 * KindActivityService and ConnectionService all use one shared instance from getInstance. List
 * calls pass a paging value "w", and the keyword search passes a page number with a page size of
 * 10. The play, share and set calls send the ringtone id as text.
 */
package com.example.bell_more.thread;

import com.example.bell_more.bean.BRResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口处理类
 * 
 */
public class SongInfService extends BasePathService {

	private static SongInfService instance;

	/**
	 * The instance is created on the first call and returned again on every later call.
	 */
	public static SongInfService getInstance() {
		if (instance == null) {
			instance = new SongInfService();
		}
		return instance;
	}

	/**
	 * 获取区分服务
	 * 
	 * @return
	 */
	public BRResult getLabels() {
		Map<String, String> params = new HashMap<String, String>();
		return execute(SongInfService.labelAll, params);
	}
	
	/**
	 * 请求区分标签分页数据服务
	 */
	public BRResult getLabelRings(String lid, String w) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("lid", lid);
		params.put("w", w);
		return execute(SongInfService.labelRings, params);
	}


	/**
	 * 请求铃声分页数据服务
	 * 
	 * @param w
	 * @return
	 */
	public BRResult getHots(String w) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("w", w);
		return execute(SongInfService.ringHots, params);
	}

	/**
	 * 请求最新铃声分页数据服务
	 * 
	 * @param w
	 * @return
	 */
	public BRResult getNews(String w) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("w", w);
		return execute(SongInfService.ringNews, params);
	}

	/**
	 * 请求分享铃声分页数据服务
	 * 
	 * @param w
	 * @return
	 */
	public BRResult getShares(String w) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("w", w);
		return execute(SongInfService.ringShares, params);
	}

	// ***********搜索服务***************
	/**
	 * 热门搜索服务
	 * 
	 * @return
	 */
	public BRResult getHotKey() {
		Map<String, String> params = new HashMap<String, String>();
		// Requests 20 hot keywords per call.
		params.put("size", "20");
		return execute(SongInfService.searchHotKey, params);
	}

	/**
	 * 根据ke与页数，请求分页数据
	 * 
	 * @param key
	 * @param p
	 * @return
	 */
	public BRResult searchByKey(String key, String p) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("key", key);
		// The page number is passed as text; getData passes its "w" value here.
		params.put("page", p);
		params.put("size", "10");
		return execute(SongInfService.searchKey, params);
	}

	// **********************************

	/**
	 * 铃声播放 
	 */
	public BRResult servicePlay(long id) {
		
		Map<String,String> params=new HashMap<String, String>();
		// Appending "" turns the long id into text, so 42 becomes "42".
		params.put("id", id+"");
		return execute(SongInfService.servicePlay, params);
	}

	/**
	 * 铃声分享
	 */
	public BRResult servicShard(long id)  {
		Map<String,String> params=new HashMap<String, String>();
		params.put("id", id+"");//彩铃号
		// Sent to the path held in serviceShard, which is "/ring/share"; ConnectionService code 18
		// reaches it.
		return execute(SongInfService.serviceShard, params);
	}

	/**
	 * 铃声设置
	 */
	public BRResult serviceSet(long id)  {
		Map<String,String> params=new HashMap<String, String>();
		params.put("id", id+"");
		// serviceSet holds "/ring/set"; ConnectionService code 20 reaches it.
		return execute(SongInfService.serviceSet, params);
	}

}
