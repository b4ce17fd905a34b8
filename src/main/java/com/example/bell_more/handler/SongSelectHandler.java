/*
 * Handles the hot search keyword result for SongSelectActivity. A good result replaces
 * F.listselect and triggers afterThread, while a failed one reuses any cached keywords. Only code
 * 15 is acted on.
 */
package com.example.bell_more.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.example.bell_more.F;
import com.example.bell_more.activity.select.SongSelectActivity;
import com.example.bell_more.bean.BRResult;
import com.example.bell_more.bean.SearchKey;
import com.example.bell_more.util.JsonUtil;

public class SongSelectHandler extends Handler {
	private SongSelectActivity activity;
	private BRResult result;

	public SongSelectHandler(Looper looper, SongSelectActivity activity) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		result = (BRResult) msg.getData().getSerializable("DATA");

		if (null != result && result.isOk() && null != result.getResult()) {

			switch (msg.what) {
			case 15:// 热门搜索关键字
				F.listselect = JsonUtil.Json2List(result.getResult().toString(), SearchKey.class);
				activity.afterThread();
				break;
			default:
				break;

			}
			
		}else{
			switch (msg.what) {
			case 15:// 热门搜索关键字
				// If no keywords are cached, the activity gets no callback, so its screen stays as
				// it was.
				if(null!=F.listselect&&F.listselect.size()!=0){
					activity.afterThread();
				}
				
				break;

			default:
				break;
			}
		}

	}
}
