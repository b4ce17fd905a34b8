/*
 * Stores the label list fetched for KindActivity in F.listLabel and asks the activity to redraw;
 * msg.what is not checked.
 */
package com.example.bell_more.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.example.bell_more.F;
import com.example.bell_more.activity.kind.KindActivity;
import com.example.bell_more.bean.BRResult;
import com.example.bell_more.bean.LabelDo;
import com.example.bell_more.util.JsonUtil;

public class KindActivityHandler extends Handler {
	
	private KindActivity activity;
	private BRResult result;
	
	public KindActivityHandler(Looper looper,KindActivity activity){
		super(looper);
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		result = (BRResult)msg.getData().getSerializable("DATA");
		
		// On a failed or null result, neither F.listLabel nor the screen changes.
		if (result.isOk() && null != result.getResult()) {
			F.listLabel = JsonUtil.Json2List(result.getResult().toString(), LabelDo.class);
			activity.refreshData();
		}
		
	}
}
