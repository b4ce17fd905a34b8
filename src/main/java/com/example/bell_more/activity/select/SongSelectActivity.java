/*
 * A search screen that shows a spinning wait image while a list of search keys loads, then shows
 * that list through SelectAdapter from the shared F.listselect. Tapping the prompt text opens an
 * edit field. The check button either folds the field away when it is blank or opens
 * HomeManageActivity with the trimmed text and flag 16, and setet does the same launch for a given
 * text. When F.listselect is null, a getData task with code 15 runs through ThreadUtil and reports
 * to SongSelectHandler. afterThread reads F.listselect again, so that field must be filled before
 * afterThread is called. initView must run before initData, which uses every view field, and
 * showAnimation must run before select_content_set, which plays the animations that showAnimation
 * builds.
 */
package com.example.bell_more.activity.select;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.PullToRefreshListView;

import com.example.bell_more.F;
import com.example.bell_more.R;
import com.example.bell_more.activity.home.HomeManageActivity;
import com.example.bell_more.adapter.SelectAdapter;
import com.example.bell_more.bean.SearchKey;
import com.example.bell_more.handler.SongSelectHandler;
import com.example.bell_more.thread.getData;
import com.example.bell_more.util.StringUtil;
import com.example.bell_more.util.ThreadUtil;

import java.util.List;

/**
 * Handles clicks for the prompt, clear and check controls, and uses touches on the title bar and
 * tip area only to hide the keyboard.
 */
public class SongSelectActivity extends Activity implements View.OnClickListener,
		View.OnTouchListener {

	private ImageView select_content_magnifier;
	private TextView select_content_tv;
	private EditText select_content_et;
	private TextView select_content_check;
	private ImageView select_content_delect;
	private RelativeLayout title_layout;
	private ImageView back;
	private ImageView title_work;
	private TextView title_name;

	private ImageView wait_img;

	private SongSelectHandler handler;

	private RelativeLayout select_tip;

	/**
	 * Pull-to-refresh is turned off in initData, so this acts as a plain list whose inner ListView
	 * carries the adapter.
	 */
	private PullToRefreshListView selet_list;

	// 数据适配器
	private SelectAdapter adapter;

	/**
	 * Holds the same reference as F.listselect, not a copy, and may be null until loading ends.
	 */
	private List<SearchKey> list;

	private Animation operatingAnim;

	/**
	 * Slides the magnifier 35dp to the left and holds it there (fillAfter true) while the edit
	 * field is open.
	 */
	private Animation translateAnimation1;

	/**
	 * Slides the magnifier back from -35dp, and does not hold its end state, so the icon rests at
	 * its layout position afterwards.
	 */
	private Animation translateAnimation2;

	private TextView foot_view = null;
	private ProgressBar foot_wait_progress;
	private View foot_layout;

	/**
	 * Inflated with no parent; initData and afterThread both remove it from the list, so no footer
	 * shows.
	 */
	private View list_foot_view = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.songselect);
		
		// initView must come first, because initData dereferences every field that initView sets.
		initView();
		initData();
	}

	public void initView() {

		select_content_magnifier = (ImageView) findViewById(R.id.select_content_magnifier);
		select_content_tv = (TextView) findViewById(R.id.select_content_tv);
		select_content_et = (EditText) findViewById(R.id.select_content_et);
		select_content_check = (TextView) findViewById(R.id.select_content_check);
		select_content_delect = (ImageView) findViewById(R.id.select_content_delect);

		title_layout = (RelativeLayout) findViewById(R.id.title_layout);
		back = (ImageView) findViewById(R.id.back);
		title_work = (ImageView) findViewById(R.id.title_work);
		title_name = (TextView) findViewById(R.id.title_name);

		wait_img = (ImageView) findViewById(R.id.wait_img);
		select_tip = (RelativeLayout) findViewById(R.id.select_tip);
		selet_list = (PullToRefreshListView) findViewById(R.id.select_listview);

		list_foot_view = getLayoutInflater().inflate(R.layout.list_foot_view,
				null);

		foot_view = (TextView) list_foot_view.findViewById(R.id.foot_view);

		foot_wait_progress = (ProgressBar) list_foot_view
				.findViewById(R.id.foot_wait_progress);
		
		foot_layout = list_foot_view.findViewById(R.id.foot_layout);

	}

	public void initData() {
		// Runs first so that the wait spinner turns during loading and both translate animations
		// exist before any click reaches select_content_set.
		showAnimation();
		
		title_name.setText("\u641c\u7d22");

		// Bound to the looper of the thread running onCreate, which is the main thread, so
		// messages from the background task are handled where views may be touched.
		handler = new SongSelectHandler(Looper.myLooper(), this);

		selet_list.setPullToRefreshEnabled(false);

		foot_layout.setOnClickListener(this);
		
		list = F.listselect;

		adapter = new SelectAdapter(this, list);
		select_content_delect.setOnClickListener(this);
		select_content_check.setOnClickListener(this);
		select_content_tv.setOnClickListener(this);
		// These listeners return true, so touches on the title bar and tip area are consumed after
		// the keyboard is hidden.
		title_layout.setOnTouchListener(this);
		select_tip.setOnTouchListener(this);

		// 根据输入内容切换按钮文字和清除按钮的显示
		select_content_et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Text that is only whitespace counts as empty: the check button gets its
				// empty-state label and the clear icon hides. Any other text gives the other label
				// and shows the icon.
				if(select_content_et.getText().toString().trim().equals(""))
				{
					select_content_check.setText("\u53d6\u6d88");
					select_content_delect.setVisibility(View.GONE);
				}else{
					select_content_check.setText("\u786e\u5b9a");
					select_content_delect.setVisibility(View.VISIBLE);
				}
				
			}
		});
		
		// The search bar starts folded, with only the magnifier and the prompt text visible.
		select_content_et.setVisibility(View.GONE);
		select_content_check.setVisibility(View.GONE);
		select_content_delect.setVisibility(View.GONE);

		selet_list.getRefreshableView().setAdapter(adapter);
		selet_list.getRefreshableView().removeFooterView(list_foot_view);

		// With no cached list, the fetch runs with code 15, no id, and Long.MAX_VALUE passed as a
		// string; otherwise the cached list is shown at once.
		if (F.listselect == null) {
			thread(15, null, String.valueOf(Long.MAX_VALUE));
		} else {
			afterThread();
		}
	}

	public void hiddenKeyboard() {
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard with the edit field's window token, and only when the input method
		// manager reports itself active.
		if (im.isActive()) {
			im.hideSoftInputFromWindow(
					this.select_content_et.getWindowToken(), 0);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_content_tv:
			select_content_set(1);
			break;
		case R.id.select_content_delect:
			// Setting empty text fires afterTextChanged, which hides this clear icon again and
			// resets the check label.
			select_content_et.setText("");
			hiddenKeyboard();
			break;
		case R.id.select_content_check:
			select_content_set(2);
			break;

		}
	}

	/**
	 * Stops and hides the spinner, shows the list, and hands the adapter whatever F.listselect now
	 * holds before asking it to redraw.
	 */
	public void afterThread() {
		list = F.listselect;
		wait_img.clearAnimation();
		wait_img.setVisibility(View.GONE);
		selet_list.setVisibility(View.VISIBLE);

		selet_list.getRefreshableView().removeFooterView(list_foot_view);
		adapter.setData(list);
		adapter.notifyDataSetChanged();

	}

	private void thread(int what, String lid, String w) {
		ThreadUtil.execute(new getData(what, handler, lid, w));
	}

	/**
	 * 1 opens the edit field. Any other value closes it when the text is blank, or else starts the
	 * search.
	 */
	public void select_content_set(int what) {
		if (what == 1) {

			// The slide plays only when the field is blank, so that a field already holding text
			// does not replay the shift.
			if(StringUtil.isBlank(select_content_et.getText().toString()))
			{
				select_content_magnifier.startAnimation(translateAnimation1);
			}

			select_content_et.setVisibility(View.VISIBLE);
			// Clearing the text fires the watcher, which sets the check button to its empty-state
			// label and hides the clear icon.
			select_content_et.setText("");
			select_content_tv.setVisibility(View.GONE);
			select_content_check.setVisibility(View.VISIBLE);

		} else {
			String str = select_content_et.getText().toString().trim();

			if (str.equals("")) {
				// Dropping the held translateAnimation1 first keeps the return slide from starting
				// on top of the shifted end state.
				select_content_magnifier.clearAnimation();
				select_content_magnifier
						.startAnimation(translateAnimation2);

				select_content_et.setVisibility(View.GONE);
				select_content_tv.setVisibility(View.VISIBLE);
				select_content_check.setVisibility(View.GONE);
				select_content_delect.setVisibility(View.GONE);
			} else {

				// Non-blank text starts the search screen with the extras "str" and "flag" 16; the
				// edit field stays open behind it.
				Intent intent = new Intent(this, HomeManageActivity.class);
				intent.putExtra("str", str);
				intent.putExtra("flag", 16);
				startActivity(intent);
			}
		}
	}
	
	/**
	 * text must be non-null, because its length is read. This fills the field, moves the caret to
	 * its end, hides the keyboard and starts the same search as the check button.
	 */
	public void setet(String text)
	{
		select_content_et.setText(text);
		select_content_et.setSelection(text.length());
		hiddenKeyboard();
		Intent intent = new Intent(this, HomeManageActivity.class);
		intent.putExtra("str", select_content_et.getText().toString().trim());
		intent.putExtra("flag", 16);
		startActivity(intent);
	}
	
	public void showAnimation() {
		operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		operatingAnim.setFillAfter(true);

		wait_img.startAnimation(operatingAnim);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		float density = dm.density;

		// 35dp 换算成像素
		float g = 35.0f * density + 0.5f;

		// Moves along x from 0.1 to -g and keeps y at 0, over 300 ms.
		translateAnimation1 = new TranslateAnimation(0.1f, -g, 0.0f, 0.0f);
		translateAnimation1.setDuration(300);
		translateAnimation1.setFillAfter(true);

		translateAnimation2 = new TranslateAnimation(-g, 0.1f, 0.0f, 0.0f);
		translateAnimation2.setDuration(300);
		translateAnimation2.setFillAfter(false);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		hiddenKeyboard();
		return true;
	}

}
