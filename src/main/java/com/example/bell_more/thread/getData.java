/*
 * Runs one server fetch on a worker thread, chosen by what, and posts the BRResult to the handler.
 * It echoes what and the page tag "w" so the receiver knows which list and page arrived. lid
 * serves as the label id for code 8 and as the search keyword for code 16.
 */
package com.example.bell_more.thread;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.example.bell_more.bean.BRResult;

/**
 * 获取数据 任务
 * 
 * 
 */
public class getData implements Runnable {

	// 标志
	private int what;

	// 相关格式
	private String lid, w;

	private Handler handler;

	public getData(int what, Handler handler, String lid, String w) {
		this.what = what;
		this.lid = lid;
		this.w = w;
		this.handler = handler;
	}

	@Override
	public void run() {

		BRResult result = null;

		switch (what) {
		case 1:// 获取最新
			result = SongInfService.getInstance().getNews(w);
			break;
		case 2:// 获取最热
			result = SongInfService.getInstance().getHots(w);
			break;
		case 3:// 获取分享
			result = SongInfService.getInstance().getShares(w);
			break;
		case 7:// 获取区分标签
			result = SongInfService.getInstance().getLabels();
			break;
		case 8:// 获取标签下铃声
			result = SongInfService.getInstance().getLabelRings(lid, w);
			break;
		case 13:// 首页搜索
			// Home search code 13 requests the same hot list as code 2.
			result = SongInfService.getInstance().getHots(w);
			break;
		case 15:// 加载热门搜索
			result = SongInfService.getInstance().getHotKey();
			break;
		case 16:// 搜索查询
			result = SongInfService.getInstance().searchByKey(lid, w);
			break;
		default:
			// An unknown code leaves result null, and the null result is still posted.
			break;
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("DATA", result);
		bundle.putString("w", w);

		Message message = handler.obtainMessage();
		message.what = what;
		message.setData(bundle);
		handler.sendMessage(message);
	}
}
