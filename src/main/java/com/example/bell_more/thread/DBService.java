/*
 * Does local ringtone work off the UI thread, either favourites through CollectionDao or a scan of
 * the system ringtones, then posts a BRResult to the handler with what echoed back. The result
 * holds the queried favourites for 5, the scanned ringtones for 12, and an empty list for 17 and
 * 18; for 17, insert updates F.listCollection directly.
 */
package com.example.bell_more.thread;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.example.bell_more.F;
import com.example.bell_more.bean.BRResult;
import com.example.bell_more.bean.CollectionDao;
import com.example.bell_more.bean.RingDo;
import com.example.bell_more.util.MedioUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DBService implements Runnable {

	private Activity activity;
	private Handler handler;
	private int what;
	private RingDo ring;
	private long status = 1;
	private CollectionDao dao;

	public DBService(Activity activity, Handler handler, int what, RingDo ring) {
		this.activity = activity;
		this.handler = handler;
		this.what = what;
		this.ring = ring;
	}

	@Override
	public void run() {
		List<RingDo> list = new ArrayList<RingDo>();
		BRResult result = new BRResult();

		switch (what) {
		case 5:// 收藏
			dao = new CollectionDao(activity);
			list=dao.queryAll();
			break;
		case 12://系统铃声
			list=setData_System(list);
			break;
		case 17:// 收藏插入
			dao = new CollectionDao(activity);
			F.listCollection=dao.insert(ring);
			break;
		case 18:// 收藏删除
			dao = new CollectionDao(activity);
			dao.delByRingDo(ring);
			break;
		default:
			break;
		}

		result.setResult(list);
		if (status == 1) {
			result.setOk(true);
		} else {
			result.setOk(false);
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("DATA", result);
		// Local results send the text of Long.MAX_VALUE, 9223372036854775807, as their page tag.
		bundle.putString("w", Long.MAX_VALUE + "");
		Message message = handler.obtainMessage();
		message.what = what;
		message.setData(bundle);
		handler.sendMessage(message);
	}
	
	public List<RingDo> setData_System(List<RingDo> list){
		/**
		 * 设置本地系统设置
		 */
		// 所有的系统中 音频的uri 都为

		String uri = "file:///system/media/audio/ringtones";

		// The path does not start with the external storage directory, so getContentUriForPath
		// yields the internal audio URI.
		ArrayList<HashMap<String, Object>> arList = MedioUtil.scanAllAudioFiles(activity, ""
				+ MediaStore.Audio.Media.getContentUriForPath(uri));

		for (int i = 0; i < arList.size(); i++) {
			RingDo song=new RingDo();
			song.setName(arList.get(i).get("musicTitle")+"");
			song.setCtime(
					Integer.valueOf(arList.get(i).get("musicDuration")+"")/1000);
			song.setUri(arList.get(i).get("musicFileUrl")+"");
			
			list.add(song);
		}
		return list;
	}

}
