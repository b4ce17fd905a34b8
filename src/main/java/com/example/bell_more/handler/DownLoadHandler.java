/*
 * Turns the outcome of a ringtone download into a call to refreshDownLoad, passing whether it
 * worked and the URL from the message bundle.
 */
package com.example.bell_more.handler;

import android.os.Handler;
import android.os.Message;

import com.example.bell_more.activity.home.HomeManageActivity;
import com.example.bell_more.bean.BRResult;

public class DownLoadHandler extends Handler {

	private HomeManageActivity activity;
	private BRResult result;

	private String url;
	private int flag = -1;

	public DownLoadHandler(HomeManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		flag = msg.getData().getInt("DATA");
		url = msg.getData().getString("url");

		// Only 1 counts as success; 0 (a missing "DATA") or any other code reports failure.
		if (flag == 1) {
			activity.refreshDownLoad(true, url);
		} else {
			activity.refreshDownLoad(false, url);
		}

	}
}
