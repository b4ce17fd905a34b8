/*
 * Plays ringtones in a background service that is driven by broadcasts. onCreate registers an
 * inner receiver for the MUSICE_RECEIVER action. Each broadcast may update the loop flag and the
 * source URI, then passes its "menage" code to menage, which creates the MediaPlayer lazily and
 * resets, stops, pauses or starts it. Reset, stop and play also broadcast MANAGE_RECEIVER, and
 * onDestroy unregisters the receiver and releases the player.
 */
package com.example.bell_more.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.IBinder;

import java.io.IOException;

public class SongService extends Service{

	// 创建一个能控制MP3的对象
	private MediaPlayer mp;
	private musiceBroadCastReceiver BroadCastReceiver;
	private String uri;
	private boolean flag=false;
	/**
	 * The completion listener reads this flag: while it is true, a finished clip starts again, so
	 * it repeats without end. Each broadcast may change it.
	 */
	private boolean loop=true;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		BroadCastReceiver = new musiceBroadCastReceiver();
		IntentFilter intentFilter = new IntentFilter("android.bell_more.service.MUSICE_RECEIVER");
		registerReceiver(BroadCastReceiver, intentFilter);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service is only started and is controlled
		// by broadcasts.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
		
	}
	
	/**
	 * 创建MediaPlayer的代码
	 */
	public void create() {
		mp = new MediaPlayer();
		
		//网络传输完准备资源成功
		mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
				
			}
		});
		//停止时自动播放
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if (loop) {
					mp.start();
				}
			}
		});
		//错误处理
		mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// The player is in its error state, where only reset() is valid; returning true marks
				// the error handled, so the completion listener does not restart it.
				mp.reset();
				return true;
			}
		});
	}


	// 负责处理播放的代码
	public void menage(int key) {
		switch (key) {
		case 9:
			//重置
			sendBroadcast(new Intent("android.bell_more.activity.MANAGE_RECEIVER"));
			// The player is built on the first reset, so codes 10, 11 and 15 sent before any 9
			// find mp null and do nothing.
			if(null==this.mp){
				create();//创建
			}
			
			try {
				// reset returns the player to its idle state, so a new data source can be set even
				// while a clip is playing.
				this.mp.reset();
				this.mp.setDataSource(this.uri);
				this.mp.prepare();// 准备播放
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				this.mp.start();
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			break;
		case 10:
			//停止
			sendBroadcast(new Intent("android.bell_more.activity.MANAGE_RECEIVER"));
			if(this.mp!=null&&this.mp.isPlaying()){
				this.mp.stop();//停止
			}
			
			break;
		case 11:
			//暂停
			if (this.mp!=null&&this.mp.isPlaying()){// 如果是正在播放文件，就暂停
				this.mp.pause();// 暂停
			}
			break;
		case 15:
			//播放
			sendBroadcast(new Intent("android.bell_more.activity.MANAGE_RECEIVER"));
				if (this.mp!=null){
					this.mp.start();// 播放
				}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(BroadCastReceiver);
		if (this.mp != null) {
			this.mp.release();
		}
		stopSelf();
	}

	/**
	 * 广播接收器
	 *
	 */
	public class musiceBroadCastReceiver extends BroadcastReceiver{
		
		@Override
		public void onReceive(Context context, Intent intent) {
			int key=intent.getIntExtra("menage", 0);
			// If the "loop" extra is missing, the current setting is kept.
			SongService.this.loop=intent.getBooleanExtra("loop", SongService.this.loop);
			String newUri=intent.getStringExtra("uri");
			// The URI is taken from the first broadcast, even when it is null. After that it is
			// replaced only by a non-null, different value, so a broadcast without "uri" keeps the
			// last clip.
			if(null==SongService.this.uri||newUri!=null&&!newUri.equals(SongService.this.uri)){
				SongService.this.uri=newUri;
			}
			SongService.this.menage(key);
		}
	}
	
}
