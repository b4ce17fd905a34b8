/*
 * Holds process-wide state that screens share directly: which page and row is playing, the play
 * state of the current ring page, the lists each page caches, and the download folder. Any class
 * can read or write these statics at any time.
 */
package com.example.bell_more;

import android.os.Environment;

import com.example.bell_more.bean.LabelDo;
import com.example.bell_more.bean.RingDo;
import com.example.bell_more.bean.SearchKey;

import java.util.List;

/**
 * 全局变量：当前播放的页面与位置，以及各页面共用的列表
 */
public class F {
	// 正在播放的页面(flag)与位置，-1 表示没有
	public static int CONTACT_ACTIVITY = -1;
	public static int CONTACT_POSTION = -1;
	// 当前铃声页面的播放状态：9 播放，10 停止
	public static int CONTACT_MUSICE_TAPY;

	public static List<RingDo> listNew;
	public static List<RingDo> listHot;
	public static List<RingDo> listShare;
	public static List<RingDo> listCollection;
	public static List<LabelDo> listLabel;
	public static List<SearchKey> listselect = null;

	// 铃声下载目录
	public static String SDPath = Environment.getExternalStorageDirectory() + "/bell_more/";
}
