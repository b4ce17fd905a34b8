/*
 * Receives ringtone pages and favourites results for HomeManageActivity and decides which callback
 * runs. A usable result is turned into RingDo items and handed to afterThread with the page tag
 * from "w"; favourites codes 5 and 17 call collectionR instead and return early. When the result
 * is not ok, null or an empty string, codes 1 to 3 fall back to the lists cached in F, and
 * afterThread2 runs when nothing is available.
 */
package com.example.bell_more.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.example.bell_more.F;
import com.example.bell_more.activity.home.HomeManageActivity;
import com.example.bell_more.bean.BRResult;
import com.example.bell_more.bean.RingDo;
import com.example.bell_more.util.JsonUtil;

import java.util.List;

public class HomeManageHandler extends Handler {

	private HomeManageActivity activity;
	private BRResult result;

	private List<RingDo> list;
	private String wTag;

	public HomeManageHandler(Looper looper, HomeManageActivity activity) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		result = (BRResult) msg.getData().getSerializable("DATA");
		wTag = msg.getData().getString("w");
		list = null;
		// An empty list from DBService prints as "[]", not "", so codes 12 and 18 still take this
		// branch.
		if (result.isOk() && null != result.getResult()&&!result.getResult().toString().equals("")) {
			switch (msg.what) {
			case 1:// 最新
				list = JsonUtil.Json2List(result.getResult().toString(),
						RingDo.class);
				break;
			case 2:// 最热
				list = JsonUtil.Json2List(result.getResult().toString(),
						RingDo.class);
				break;
			case 3:// 分享
				list = JsonUtil.Json2List(result.getResult().toString(),
						RingDo.class);
				break;
			case 5:// 收藏
				F.listCollection = (List<RingDo>) result.getResult();
				activity.collectionR();
				return;
			case 13:// 最新搜索
				list = JsonUtil.Json2List(result.getResult().toString(),
						RingDo.class);
				break;
			case 12:// 手机自带
				// System ringtones come from DBService as a list object, so the result is cast
				// rather than parsed.
				list = (List<RingDo>) result.getResult();
				break;
			case 8:// 区分查询
				list = JsonUtil.Json2List(result.getResult().toString(),
						RingDo.class);
				break;
			case 16:// 搜索查询
				list = JsonUtil.Json2List(result.getResult().toString(),
						RingDo.class);
				break;
			case 17:// 收藏插入
				// The insert has finished now, so the favourites page re-reads F.listCollection.
				activity.collectionR();
				activity.collectionUpdata();
				return;
			case 18:// 收藏删除
				return;
			default:
				break;

			}
			// Appending "" turns a null tag into the text "null"; DBService results carry the text
			// of Long.MAX_VALUE here.
			activity.afterThread(list,wTag+"");
		}else{
			switch (msg.what) {
			case 1:// 最新
				list=F.listNew;
				break;
			case 2:// 最热
				list = F.listHot;
				break;
			case 3:// 分享
				list =F.listShare;
				break;
			}
			if(list!=null&&list.size()!=0){
				activity.afterThread(list,wTag);
			}else{
				activity.afterThread2();
			}
		}
	}
}
