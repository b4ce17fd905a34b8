/*
 * Shows a two-tab ring screen in which each page is the decor view of a HomeManageActivity child
 * started with a different "flag" extra. A cursor image slides between the two labels as the pager
 * changes page. onCreate runs initView to look up the views, then initData to set texts, build the
 * pages and attach listeners. InitImageView must run before any page change, since the listener
 * slides the cursor by offset. The back button sets F.CONTACT_ACTIVITY to -1, sends a broadcast
 * and finishes the activity.
 */
package com.example.bell_more.activity.room;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.bell_more.F;
import com.example.bell_more.R;
import com.example.bell_more.activity.BaseActivity;
import com.example.bell_more.activity.home.HomeManageActivity;
import com.example.bell_more.adapter.RoomPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SetRing extends BaseActivity implements View.OnClickListener {
	private ViewPager set_ring_vPager;
	private ImageView set_ring_cursor;
	private TextView set_ring_text1,set_ring_text2;
	private List<View> listViews;
	private ImageView back;
	private ImageView title_work;
	private TextView title_name;
	
	/**
	 * Holds the previously shown page, which onPageSelected uses to choose the slide direction.
	 */
	private int currIndex = 0;
	private int bmpH;
	/**
	 * Half the screen width minus 20 dp. It serves as both the cursor bitmap width and the slide
	 * distance.
	 */
	private int offset = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_ring);
		initView();
		initData();
	}

	public void initView() {
		back = (ImageView) findViewById(R.id.back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_work = (ImageView) findViewById(R.id.title_work);
		
		set_ring_text1 = (TextView)findViewById(R.id.set_ring_text1);
		set_ring_text2 = (TextView)findViewById(R.id.set_ring_text2);
		set_ring_cursor = (ImageView)findViewById(R.id.set_ring_cursor);
		set_ring_vPager = (ViewPager)findViewById(R.id.set_ring_vPager);
	}

	public void initData() {
		
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		title_name.setText("铃声来了");
		set_ring_text1.setText("热门铃声");
		set_ring_text2.setText("系统铃声");
		
		set_ring_text1.setTextColor(getResources().getColor(R.color.orange_color));
		// Called after the first label turns orange but before the pager is built, so offset is
		// ready before any page change.
		InitImageView();
		set_ring_text1.setOnClickListener(this);
		set_ring_text2.setOnClickListener(this);
		listViews = new ArrayList<View>();
		Intent hotIntent = new Intent(SetRing.this, HomeManageActivity.class);
		hotIntent.putExtra("flag", 13);
		
		// The two children are keyed "a" and "d" inside this activity's own manager and differ
		// only in their flag extra (13, then 12).
		listViews.add(getView("a", hotIntent));

		Intent systemIntent = new Intent(SetRing.this, HomeManageActivity.class);
		systemIntent.putExtra("flag", 12);
		listViews.add(getView("d", systemIntent));
		
		set_ring_vPager.setAdapter(new RoomPagerAdapter(listViews));
		// Runs before the listener is attached, so the start-up selection plays no animation.
		set_ring_vPager.setCurrentItem(0);

		set_ring_vPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	private void InitImageView() {
		bmpH = BitmapFactory.decodeResource(getResources(), R.drawable.a)
				.getHeight();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Example: widthPixels 1080 and density 3 give (1080 - 60 + 0.5) / 2 = 510.25, truncated
		// to 510 px.
		offset = (int) ((dm.widthPixels - getResources().getDisplayMetrics().density * 20 + 0.5f) / 2);
		Bitmap newBitmap = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(), R.drawable.a),
				offset, bmpH, true);
		set_ring_cursor.setImageBitmap(newBitmap);
		Matrix matrix = new Matrix();
		matrix.postTranslate(0, 0);
		set_ring_cursor.setImageMatrix(matrix);
	}

	/**
	 * Starts the child under the given id and returns its window's decor view for the pager
	 * adapter.
	 */
	public View getView(String id, Intent intent) {
		return getLocalActivityManager().startActivity(id, intent).getDecorView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_ring_text1:
			set_ring_vPager.setCurrentItem(0);
			break;
		case R.id.set_ring_text2:
			set_ring_vPager.setCurrentItem(1);
			break;
		// Sends the same action and "menage" = 10 extra as the cache-clear entry in RoomActivity
		// before closing.
		case R.id.back:
			F.CONTACT_ACTIVITY = -1;
			Intent intent = new Intent("android.bell_more.service.MUSICE_RECEIVER");
			intent.putExtra("menage", 10);
			sendBroadcast(intent);
			finish();
			break;

		default:
			break;
		}
	}
	
/**
 * Mirrors the listener in RoomActivity, driving this screen's labels and cursor.
 */
public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		
		@Override
		public void onPageSelected(int arg0) {
			Animation animation = null;
			switch (arg0) {
			case 0:
				set_ring_text1.setTextColor(getResources().getColor(R.color.orange_color));
				set_ring_text2.setTextColor(getResources().getColor(R.color.text_deep_color));
				if (currIndex == 1) {
					animation = new TranslateAnimation(offset, 0, 0, 0);
				}
				break;
			case 1:
				set_ring_text1.setTextColor(getResources().getColor(R.color.text_deep_color));
				set_ring_text2.setTextColor(getResources().getColor(R.color.orange_color));
				if (currIndex == 0) {
					animation = new TranslateAnimation(0, offset, 0, 0);
				}
				break;
			}
			// Saved before the animation so the next selection compares against this page.
			currIndex = arg0;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			set_ring_cursor.startAnimation(animation);
		}

		
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}
}
