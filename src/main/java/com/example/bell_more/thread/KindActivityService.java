/*
 * Fetches the label list from the server on a worker thread and posts the BRResult under "DATA" to
 * KindActivityHandler with the caller's what code.
 */
package com.example.bell_more.thread;

import android.os.Bundle;
import android.os.Message;

import com.example.bell_more.activity.kind.KindActivity;
import com.example.bell_more.bean.BRResult;
import com.example.bell_more.handler.KindActivityHandler;

public class KindActivityService implements Runnable {
	private KindActivity activity;
	private KindActivityHandler handler;
	private int what;
	
	public KindActivityService(KindActivity activity,KindActivityHandler handler,int what){
		this.activity=activity;
		this.handler=handler;
		this.what=what;
	}

	@Override
	public void run() {
		
		BRResult result=SongInfService.getInstance().getLabels();
		Message message=new Message();
		Bundle bundle=new Bundle();
		bundle.putSerializable("DATA", result);
		message.what=what;
		message.setData(bundle);
		// sendMessage sets this handler as the target of the new Message, so it is handled on that
		// handler's looper.
		handler.sendMessage(message);
	}
	
}
