/*
 * Builds a two-tab screen whose pages are the decor views of child activities started through
 * getLocalActivityManager(), with a cursor image that slides between the two tab labels as the
 * pager changes page. onCreate runs initView to look up the views, then initData to fill and wire
 * them. initData must call InitImageView before the page listener needs offset, and showPopWindow
 * before the title button can open popWindow. A popup menu opened from the title bar can empty the
 * directory tree at F.SDPath with the static delAllFile and delFolder helpers, then send a
 * broadcast and show a toast.
 */
package com.example.bell_more.activity.room;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bell_more.F;
import com.example.bell_more.R;
import com.example.bell_more.activity.BaseActivity;
import com.example.bell_more.activity.home.HomeManageActivity;
import com.example.bell_more.adapter.RoomPagerAdapter;
import com.example.bell_more.util.ScreenUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RoomActivity extends BaseActivity implements View.OnClickListener{
	private ImageView cursor;// 动画图片
	/**
	 * InitImageView sets this to half the screen width minus 40 dp. It is both the width of the
	 * cursor bitmap and the distance the cursor slides.
	 */
	private int offset = 0;// 动画图片偏移量
	/**
	 * Holds the page shown before the latest selection. onPageSelected reads it to pick the slide
	 * direction, then overwrites it.
	 */
	private int currIndex = 0;// 当前页卡编号
	private int bmpH;// 动画图片的高度
	private ViewPager mPager;

	private TextView t1, t2;
	private List<View> listViews; // Tab页面列表
	private ImageView back ;
	private ImageView title_work ;
	private TextView title_name ;
	LocalActivityManager manager = null;
	private LayoutInflater mInflater;
	private RelativeLayout title_layout;
	private PopupWindow popWindow ;
	private View vPopWindow ;
	/**
	 * X offset for the popup: screen width minus popup width, set in showPopWindow.
	 */
	private int position ;
	private RelativeLayout pop1 , pop2 , pop3 , pop4 , pop5,pop0;
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_song);
		mInflater = getLayoutInflater();
		initView();
		initData();
	}

	public void initView() {
		back = (ImageView)findViewById(R.id.back);
		title_name = (TextView)findViewById(R.id.title_name);
		title_work = (ImageView)findViewById(R.id.title_work);
		title_layout = (RelativeLayout)findViewById(R.id.title_layout);
		cursor = (ImageView) findViewById(R.id.cursor);
		t1 = (TextView) findViewById(R.id.text1);
		t2 = (TextView) findViewById(R.id.text2);
		mPager = (ViewPager) findViewById(R.id.vPager);
	}

	/**
	 * setCurrentItem(0) runs before the page listener is attached, so no cursor animation plays on
	 * start. The orange colour given to t1 here stands in for that first selection.
	 */
	public void initData() {
		manager = getLocalActivityManager();
		InitImageView();
		title_name.setText("我的空间");
		t1.setTextColor(getResources().getColor(R.color.orange_color));
		
		
		title_work.setVisibility(View.VISIBLE);
		title_work.setOnClickListener(this);
		
		t1.setOnClickListener(this);
		t2.setOnClickListener(this);
		listViews = new ArrayList<View>();
		
		Intent mCurrentBell = new Intent(RoomActivity.this,
				CurrentBellActivity.class);
		// Each page is the decor view of a child activity, keyed by a string id inside the
		// manager. The second child receives the integer extra "flag".
		listViews.add(getView("a", mCurrentBell));

		Intent Favorite = new Intent(RoomActivity.this, HomeManageActivity.class);
		Favorite.putExtra("flag",5);
		listViews.add(getView("b", Favorite));

		mPager.setAdapter(new RoomPagerAdapter(listViews));
		mPager.setCurrentItem(0);

		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		
		showPopWindow(cursor);
	}

	/**
	 * The id lets the manager tell its child activities apart. The started activity's window
	 * supplies the view that the pager adapter shows.
	 */
	private View getView(String id, Intent intent) {
		return manager.startActivity(id, intent).getDecorView();
	}

	private void InitImageView() {
		bmpH = BitmapFactory.decodeResource(getResources(), R.drawable.a)
				.getHeight();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Example: widthPixels 1080 and density 3 give (1080 - 120 + 0.5) / 2 = 480.25, truncated
		// to 480 px.
		offset = (int) ((dm.widthPixels - getResources().getDisplayMetrics().density * 40 + 0.5f) / 2);
		Bitmap newBitmap = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.a),
				offset, bmpH, true);
		cursor.setImageBitmap(newBitmap);
		Matrix matrix = new Matrix();
		// An identity translation leaves the cursor at its left edge, under the first tab label.
		matrix.postTranslate(0, 0);
		cursor.setImageMatrix(matrix);
	}

		/**
		 * Example: a width of 1080 gives ww = (int) 453.6 = 453 and position = 627. The popup is
		 * only built here; onClick shows it.
		 */
		private void showPopWindow(View parent) {
		int width=ScreenUtil.getScreenWidth(this);
		int ww=(int)(width*0.42);
		position=width-ww;
		View vPopWindow=mInflater.inflate(R.layout.roon_popur, null, false);
		// The true argument makes the popup focusable, so it takes input while shown.
		popWindow=new PopupWindow(vPopWindow, ww,LayoutParams.WRAP_CONTENT, true);
		pop0 = (RelativeLayout)vPopWindow.findViewById(R.id.room_pop_r0);
		pop1 = (RelativeLayout)vPopWindow.findViewById(R.id.room_pop_r1);
		pop2 = (RelativeLayout)vPopWindow.findViewById(R.id.room_pop_r2);
		pop3 = (RelativeLayout)vPopWindow.findViewById(R.id.room_pop_r3);
		pop4  = (RelativeLayout)vPopWindow.findViewById(R.id.room_pop_r4);
		pop5  = (RelativeLayout)vPopWindow.findViewById(R.id.room_pop_r5);
		
		pop0.setOnClickListener(this);
		pop1.setOnClickListener(this);
		pop2.setOnClickListener(this);
		pop3.setOnClickListener(this);
		pop4.setOnClickListener(this);
		pop5.setOnClickListener(this);
		popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popWindow.setOutsideTouchable(false);
		
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		
		/**
		 * Colours the chosen label orange and the other one deep. The cursor slides from offset to
		 * 0 when moving to page 0, or from 0 to offset when moving to page 1.
		 */
		@Override
		public void onPageSelected(int arg0) {
			Animation animation = null;
			switch (arg0) {
			case 0:
				t1.setTextColor(getResources().getColor(R.color.orange_color));
				t2.setTextColor(getResources().getColor(R.color.text_deep_color));
				if (currIndex == 1) {
					animation = new TranslateAnimation(offset, 0, 0, 0);
				}
				break;
			case 1:
				t1.setTextColor(getResources().getColor(R.color.text_deep_color));
				t2.setTextColor(getResources().getColor(R.color.orange_color));
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, offset, 0, 0);
				}
				break;
			}
			// Updated before the animation starts, so the next call compares against this page.
			currIndex = arg0;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			cursor.startAnimation(animation);
		}

		
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	/**
	 * The tab labels only change the pager page; colouring and the cursor follow through
	 * MyOnPageChangeListener.onPageSelected.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text1:
			mPager.setCurrentItem(0);
			break;
		case R.id.text2:
			mPager.setCurrentItem(1);
			break;
		case R.id.title_work:
			if (popWindow.isShowing()) {
				popWindow.dismiss();
			}else {
				// Drops down below title_layout, shifted right by position - 40 px (587 in the
				// 1080 px example).
				popWindow.showAsDropDown(title_layout, position-40, 0);
			}
			break;
		case R.id.room_pop_r3:// 清除缓存
			popWindow.dismiss();
			
			// Empties everything under F.SDPath but keeps that directory itself. The broadcast
			// carries the extra "menage" = 10.
			delAllFile(F.SDPath);
			F.CONTACT_ACTIVITY = -1;
			Intent intent = new Intent("android.bell_more.service.MUSICE_RECEIVER");
			intent.putExtra("menage", 10);
			sendBroadcast(intent);
			Toast.makeText(getApplicationContext(), "清空缓存成功", Toast.LENGTH_SHORT).show();
			
			break;
		default:
			break;
		}
	}

	/**
	 * Empties the folder first, because File.delete removes a directory only when it is empty. Any
	 * exception is printed and swallowed.
	 */
	public static void delFolder(String folderPath) {
		try {
			delAllFile(folderPath); // 删除完里面所有内容
			String filePath = folderPath;
			filePath = filePath.toString();
			java.io.File myFilePath = new java.io.File(filePath);
			myFilePath.delete(); // 删除空文件夹
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 删除指定文件夹下所有文件 param path 文件夹完整绝对路径
	public static boolean delAllFile(String path) {
		// The result is true only if at least one subdirectory was found. A missing path, a plain
		// file, or a folder that holds only files all return false.
		boolean flag = false;
		File file = new File(path); 
		if (!file.exists()) {
			return flag;
		}
		if (!file.isDirectory()) {
			return flag;
		}
		String[] tempList = file.list();
		File temp = null;
		for (int i = 0; i < tempList.length; i++) {
			// Adds a separator only when path lacks a trailing one, so "/a/" and "/a" both give
			// "/a/x".
			if (path.endsWith(File.separator)) {
				temp = new File(path + tempList[i]);
			} else {
				temp = new File(path + File.separator + tempList[i]);
			}
			if (temp.isFile()) {
				temp.delete();
			}
			if (temp.isDirectory()) {
				// Recursion empties the subfolder depth-first; delFolder then removes the folder
				// once it is empty.
				delAllFile(path + "/" + tempList[i]);// 先删除文件夹里面的文件
				delFolder(path + "/" + tempList[i]);// 再删除空文件夹
				flag = true;
			}
		}
		return flag;
	}
	
}
