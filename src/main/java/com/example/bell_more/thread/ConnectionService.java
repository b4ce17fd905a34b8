/*
 * Runs one server call for a ringtone id on a worker thread: 18 reports a share, 19 a play and 20
 * a set. The returned BRResult is dropped, and other codes do nothing.
 */
package com.example.bell_more.thread;

public class ConnectionService implements Runnable{
	
	private int what;
	private long id;
	
	public ConnectionService(int what,long id){
		this.what=what;
		this.id=id;
	}
	
	@Override
	public void run() {
		switch (what) {
		case 18:
			SongInfService.getInstance().servicShard(id);
			break;
		case 19:
			SongInfService.getInstance().servicePlay(id);
			break;
		case 20:
			SongInfService.getInstance().serviceSet(id);
			break;
		default:
			break;
		}
	}

}
