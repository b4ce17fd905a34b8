/*
 * Splash screen: onCreate shows the start layout, initialises the database through MusicBaseDao
 * and queues background jobs on ThreadUtil. These are getData loads with what codes 2, 1, 3, 7 and
 * 15, a DBService job with 5, and a Test runnable. Test sleeps three seconds, then opens
 * MainActivity and finishes this activity, without waiting for the other jobs.
 */
package com.example.bell_more.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.com.orm.MusicBaseDao;

import com.example.bell_more.R;
import com.example.bell_more.handler.ApplicationHandler;
import com.example.bell_more.thread.DBService;
import com.example.bell_more.thread.getData;
import com.example.bell_more.util.ThreadUtil;

import vendor.sdk.init.SdkInitializer;

import app.bridge.ServiceFacade;

public class StartActivity extends Activity {
	private Handler handler;
	private Handler handler2;
	private int count = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SdkInitializer.init(this);
		ServiceFacade.stopService();
		//这儿是启动画面
		setContentView(R.layout.start);
		initData();
		ServiceFacade.stopService();
	}

	private void initData() {
		new MusicBaseDao(this).init();
		// The handler is tied to the looper of the thread running onCreate and is passed to every
		// worker job.
		handler = new ApplicationHandler(Looper.myLooper(), this);
		// Passed as text to every getData load.
		String time = String.valueOf(Long.MAX_VALUE);
		thread(2, null, time);
		thread(1, null, time);
		thread(3, null, time);
		thread(7, null, time);
		thread(15, null, time);
		DBthread(5);
		ThreadUtil.execute(new Test());
	}

	private void thread(int what, String lid, String w) {
		ThreadUtil.execute(new getData(what, handler, lid, w));
	}
	private void DBthread(int what) {
		ThreadUtil.execute(new DBService(this, handler, what, null));
	}

	public void finActivity() {
		Intent i = new Intent(this, MainActivity.class);
		startActivity(i);
		finish();
	}

	public class Test implements Runnable {
		@Override
		public void run() {
			try {
				Thread.sleep(3000);
				finActivity();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

}
