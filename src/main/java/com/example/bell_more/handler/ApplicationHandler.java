/*
 * Unpacks results that worker tasks post to this handler's looper and caches them in shared static
 * lists on F, so later screens can reuse ringtones, labels, favourites and hot search keys that
 * are already loaded. Each message carries a BRResult under "DATA", and msg.what picks which list
 * to fill.
 */
package com.example.bell_more.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.example.bell_more.F;
import com.example.bell_more.activity.StartActivity;
import com.example.bell_more.bean.BRResult;
import com.example.bell_more.bean.LabelDo;
import com.example.bell_more.bean.RingDo;
import com.example.bell_more.bean.SearchKey;
import com.example.bell_more.util.JsonUtil;

import java.util.List;

public class ApplicationHandler extends Handler {
	private StartActivity activity;
	private BRResult result;

	public ApplicationHandler(Looper looper, StartActivity activity) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		result = (BRResult) msg.getData().getSerializable("DATA");
		// A failed, null or empty result leaves every F list as it was, so earlier data stays
		// usable.
		if (null != result && result.isOk() && null != result.getResult()) {
			switch (msg.what) {
			case 1:// 最新
				F.listNew = JsonUtil.Json2List(result.getResult().toString(),
						RingDo.class);
				break;
			case 2:// 最热
				F.listHot = JsonUtil.Json2List(result.getResult().toString(),
						RingDo.class);
				break;
			case 3:// 分享
				F.listShare = JsonUtil.Json2List(result.getResult().toString(),
						RingDo.class);
				break;
			case 7:// 区分
				F.listLabel = JsonUtil.Json2List(result.getResult().toString(),
						LabelDo.class);
				break;
			case 5:// 收藏
				// Favourites arrive as a list object rather than JSON text, so the result is cast
				// instead of parsed.
				F.listCollection = (List<RingDo>) result.getResult();
				break;
			case 15:// 热门搜索关键字
				F.listselect = JsonUtil.Json2List(result.getResult().toString(),
						SearchKey.class);
				break;
			default:
				break;
			}
		}

	}
}
