/*
 * Shows a bottom sheet for applying one ring. setData must come before any button is used,
 * showTips inflates the layout and keeps its three check boxes, and onClick handles the buttons.
 * OK applies the ring to each checked system slot, the text button hands the ring to
 * ContactActivity, and cancel only closes the sheet. After applying, it requests a set count from
 * the server, broadcasts so the ring page reloads, and shows a success toast.
 */
package com.example.bell_more.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.Toast;

import com.example.bell_more.F;
import com.example.bell_more.R;
import com.example.bell_more.activity.ContactActivity;
import com.example.bell_more.bean.RingDo;
import com.example.bell_more.thread.ConnectionService;

/**
 * 设置铃声的底部对话框：来电、通知、闹钟铃声，或联系人铃声
 */
public class DialogUtil implements View.OnClickListener {
	private Activity activity;
	private RingDo ring;
	private Dialog dialog;
	private CheckBox set_song, set_song1, set_song2;

	public DialogUtil(Activity activity) {
		this.activity = activity;
	}

	public void setData(RingDo ring) {
		this.ring = ring;
	}

	/**
	 * Each call builds a new dialog and new check-box references, replacing those from any earlier
	 * call.
	 */
	public void showTips() {
		View view = LayoutInflater.from(activity).inflate(R.layout.set_layout, null);
		set_song = (CheckBox) view.findViewById(R.id.set_song);
		set_song1 = (CheckBox) view.findViewById(R.id.set_song1);
		set_song2 = (CheckBox) view.findViewById(R.id.set_song2);
		view.findViewById(R.id.set_text).setOnClickListener(this);
		view.findViewById(R.id.set_ok).setOnClickListener(this);
		view.findViewById(R.id.set_cencel).setOnClickListener(this);

		dialog = new Dialog(activity, R.style.MyDialogStyleBottom);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.AnimBottom);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_ok:
			setRing();
			dialog.dismiss();
			break;
		case R.id.set_text:
			Intent intent = new Intent(activity, ContactActivity.class);
			// RingDo is Serializable, so the whole ring travels in the intent extra.
			intent.putExtra("ring", ring);
			activity.startActivity(intent);
			dialog.dismiss();
			break;
		case R.id.set_cencel:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * 把铃声(下载的文件或系统铃声)设为勾选的来电、通知、闹钟铃声
	 */
	private void setRing() {
		String path = ring.getUri();
		// Only a path starting with the system audio folder is used as it is. Anything else is
		// treated as a download and mapped to its file name under F.SDPath, so a uri ending in
		// /a.wav becomes F.SDPath + "a.wav".
		if (path.indexOf("/system/media/audio/") != 0) {
			path = F.SDPath + path.substring(path.lastIndexOf("/") + 1);
		}
		// The string that ContactActivity.setVoice returns for this file is parsed once and used
		// for every checked slot.
		Uri uri = Uri.parse(ContactActivity.setVoice(activity, ring, path));
		if (set_song.isChecked()) {
			RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, uri);
		}
		if (set_song1.isChecked()) {
			RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_NOTIFICATION, uri);
		}
		if (set_song2.isChecked()) {
			RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM, uri);
		}
		// 设置请求加一
		if (ring.getId() != 0) {
			ThreadUtil.execute(new ConnectionService(20, ring.getId()));
		}
		// 当前铃声页面重新读取
		activity.sendBroadcast(new Intent("android.bell_more.activity.HOME_RECEIVER"));
		Toast.makeText(activity.getApplicationContext(), "设置成功", Toast.LENGTH_SHORT).show();
	}
}
