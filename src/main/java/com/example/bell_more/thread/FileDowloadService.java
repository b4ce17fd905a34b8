/*
 * Downloads one ringtone file to local storage on a worker thread and posts the HttpUtil result
 * code and the URL back for DownLoadHandler.
 */
package com.example.bell_more.thread;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.example.bell_more.F;
import com.example.bell_more.bean.RingDo;
import com.example.bell_more.util.HttpUtil;

public class FileDowloadService implements Runnable {

	private Handler handler;
	private String url;
  private RingDo ring;
	public FileDowloadService(Handler handler,RingDo ring) {
		this.handler = handler;
		this.url = ring.getUri();
		this.ring=ring;
	}

	@Override
	public void run() {
		int lastIndex=ring.getUri().lastIndexOf("/");
		// The file keeps the last path segment of the URI, so ".../r/a.mp3" saves as F.SDPath +
		// "a.mp3"; with no "/" the index is -1 and the whole URI is used.
		String filePathName=F.SDPath + url.substring(lastIndex + 1);
		int flag = new HttpUtil().downloadBinaryWithDir(url, filePathName);

		Bundle bundle = new Bundle();
		bundle.putInt("DATA", flag);
		bundle.putString("url", url);
		Message message = handler.obtainMessage();
		message.setData(bundle);
		handler.sendMessage(message);

	}

}
