/*
 * Shows three swipeable pages with a tab strip and a sliding cursor image. Each page is the window
 * of an embedded HomeManageActivity, started through the LocalActivityManager with "flag" 2, 1 and
 * 3 in that order. Tapping a tab switches the ViewPager to that page. Selecting a page, by tap or
 * swipe, recolors the three tabs and slides the cursor from the old page's slot to the new one.
 * initView must run before initData, because initData uses the views and the manager that initView
 * fetches.
 */
package com.example.bell_more.activity.home;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.bell_more.R;
import com.example.bell_more.activity.BaseActivity;
import com.example.bell_more.adapter.RoomPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Width in pixels of one tab slot; it is also the cursor image's width and the distance the
	 * cursor moves per page.
	 */
	private int offset = 0;// 动画图片偏移量
	private TextView t1, t2, t3;
	private ImageView cursor;// 页卡头标
	private int bmpH;// 图片高度
	/**
	 * Page under the cursor; onPageSelected reads it as the start point of each slide, so it must
	 * match where the cursor currently rests.
	 */
	private int currIndex = 0;// 当前页卡编号
	private ViewPager mPager;
	private List<View> listViews;
	private LayoutInflater mInflater;
	LocalActivityManager manager = null;
    private TextView title_name;
    private ImageView title_work;
    private ImageView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity);
		initView();
		initData();

	}

	@Override
	protected void onResume() {
		super.onResume();
		cursor.setBackgroundResource(R.drawable.white_drawable);
	}

    
	public void initView() {
        // Fetched here because getView in initData starts the embedded page activities through it.
        manager = getLocalActivityManager();
		back = (ImageView) findViewById(R.id.back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_work = (ImageView) findViewById(R.id.title_work);

		t1 = (TextView) findViewById(R.id.home_text1);
		t1.setTextColor(getResources().getColor(R.color.orange_color));
		t2 = (TextView) findViewById(R.id.home_text2);
		t3 = (TextView) findViewById(R.id.home_text3);

		mPager = (ViewPager) findViewById(R.id.home_Pager);


	}

	public void initData() {
		// Must run before the listener is created below, since that listener copies offset into
		// its fields when it is constructed.
		InitImageView();
		title_name.setText(getResources().getString(R.string.app_name));
		back.setVisibility(View.GONE);
		t1.setOnClickListener(this);
		t2.setOnClickListener(this);
		t3.setOnClickListener(this);
		
		listViews = new ArrayList<View>();
		mInflater = getLayoutInflater();
		// The flag extra decides which list each embedded page loads. A new Intent is built per
		// page so each startActivity call gets its own extras.
		Intent intent = new Intent(this, HomeManageActivity.class);
		intent.putExtra("flag", 2);
		listViews.add(getView("a", intent));
		intent = new Intent(this, HomeManageActivity.class);
		intent.putExtra("flag", 1);
		listViews.add(getView("b", intent));
		intent = new Intent(this, HomeManageActivity.class);
		intent.putExtra("flag", 3);
		listViews.add(getView("c", intent));
		
		// The adapter receives the pages in list order, so index 0 is flag 2, index 1 is flag 1
		// and index 2 is flag 3; onClick and onPageSelected use the same indexes.
		mPager.setAdapter(new RoomPagerAdapter(listViews));
		mPager.setCurrentItem(0);
		currIndex = 0;
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * Starts or reuses the child activity registered under id and returns its decor view as a
	 * page; the ids "a", "b" and "c" keep the three pages distinct.
	 */
	private View getView(String id, Intent intent) {
		return manager.startActivity(id, intent).getDecorView();
	}
	/**
	 * 初始化动画
	 */
	private void InitImageView() {
		cursor = (ImageView) findViewById(R.id.home_cursor);
		bmpH = BitmapFactory.decodeResource(getResources(), R.drawable.a).getHeight();
		DisplayMetrics dm = new DisplayMetrics(); // 获取屏幕分辨率
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screen width minus 40dp, rounded by the +0.5 before the int cast below. For example,
		// 1080 px at density 3 gives 1080 - 120 + 0.5 = 960.5, and 960.5 / 3 gives an offset of
		// 320.
		float w = dm.widthPixels-getResources().getDisplayMetrics().density * 40+0.5f;
		offset = (int) (w / 3);
		Bitmap tmp = BitmapFactory.decodeResource(getResources(), R.drawable.a);

		// Stretches the cursor bitmap to exactly one slot wide while keeping the drawable's own
		// height.
		Bitmap map = Bitmap.createScaledBitmap(tmp, offset, bmpH, true);
		cursor.setImageBitmap(map);
		Matrix matrix = new Matrix(); // 创建操作图片用的matrix对象
		float dx = 0, dy = 0;

		matrix.postTranslate(dx, dy); // 图片操作
		// A zero translation leaves the cursor at the first slot, which matches currIndex = 0.
		cursor.setImageMatrix(matrix);
	}

	@Override
	public void onClick(View v) {
		// Only moves the pager; the tab colors and the cursor are updated by onPageSelected when
		// the page changes.
		switch (v.getId()) {
		case R.id.home_text1:
			mPager.setCurrentItem(0);
			break;
		case R.id.home_text2:
			mPager.setCurrentItem(1);
			break;
		case R.id.home_text3:
			mPager.setCurrentItem(2);
			break;
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Cursor x positions of slots 1 and 2, fixed when the listener is built. With offset 320
		 * they are 320 and 640.
		 */
		int one = offset * 1;// 页卡2
		int two = one * 2;// 页卡3
		
		public void onPageScrollStateChanged(int arg0) {
		}
		
		public void onPageSelected(int arg0) {
			Animation animation=null;
			switch (arg0) {
			case 0:
				t1.setTextColor(getResources().getColor(R.color.orange_color));
				t2.setTextColor(getResources().getColor(R.color.text_deep_color));
				t3.setTextColor(getResources().getColor(R.color.text_deep_color));
				if (currIndex == 1) {
					// TranslateAnimation arguments are fromX, toX, fromY, toY; coming from page 1,
					// the cursor slides from 320 back to 0 in the example above.
					animation = new TranslateAnimation(one, 0, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, 0, 0, 0);
				}
				break;
			case 1:
				t1.setTextColor(getResources().getColor(R.color.text_deep_color));
				t2.setTextColor(getResources().getColor(R.color.orange_color));
				t3.setTextColor(getResources().getColor(R.color.text_deep_color));
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, one, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, one, 0, 0);
				}
				break;
			case 2:
				t1.setTextColor(getResources().getColor(R.color.text_deep_color));
				t2.setTextColor(getResources().getColor(R.color.text_deep_color));
				t3.setTextColor(getResources().getColor(R.color.orange_color));
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, two, 0, 0);
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, two, 0, 0);
				}
				break;
			}
			// Stored before the animation starts, so the next selection slides from this slot.
			currIndex = arg0;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			// The slide lasts 300 ms.
			animation.setDuration(300);
			
			cursor.startAnimation(animation);
			cursor.setBackgroundResource(R.drawable.white_drawable);
			
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

	}

}
