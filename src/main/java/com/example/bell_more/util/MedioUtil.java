/*
 * Reads the title, duration and file path of audio rows from a content uri into one map per row.
 * The keys are musicTitle, musicDuration (an Integer) and musicFileUrl.
 */
package com.example.bell_more.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 查询媒体库
 */
public class MedioUtil {

	/**
	 * 查询 uri(一个集合或一首)下的音频：musicTitle 标题，musicDuration 时长，musicFileUrl 文件路径
	 */
	public static ArrayList<HashMap<String, Object>> scanAllAudioFiles(Context context, String uri) {
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(Uri.parse(uri),
					new String[] { MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION,
							MediaStore.Audio.Media.DATA }, null, null, null);
			// A null cursor yields an empty list, the same as a RuntimeException from the
			// resolver; the cursor is closed in either case.
			while (cursor != null && cursor.moveToNext()) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("musicTitle", cursor.getString(0));
				map.put("musicDuration", cursor.getInt(1));
				map.put("musicFileUrl", cursor.getString(2));
				list.add(map);
			}
		} catch (RuntimeException e) {
			// 没有能回答这个 uri 的媒体库
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}
}
