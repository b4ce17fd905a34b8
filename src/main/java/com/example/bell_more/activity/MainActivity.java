/*
 * Hosts the app's four main screens as tabs in a TabHost, each tab's content being an activity
 * started from an Intent (HomeActivity, KindActivity, SongSelectActivity, RoomActivity). onCreate
 * sets up the TabHost, registers this class as the tab-change listener and starts SongService,
 * then updateTab builds the tabs. Every tab indicator is inflated from the same main_tab_home
 * layout, so onTabChanged can find each icon by the single id tab_home_img and switch its image
 * level to mark the current tab.
 */
package com.example.bell_more.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;

import com.example.bell_more.R;
import com.example.bell_more.activity.home.HomeActivity;
import com.example.bell_more.activity.kind.KindActivity;
import com.example.bell_more.activity.room.RoomActivity;
import com.example.bell_more.activity.select.SongSelectActivity;
import com.example.bell_more.service.SongService;

public class MainActivity extends BaseActivity implements OnTabChangeListener {
	private TabHost mian_tabhost;
	private ImageView tab_home_img;
	private ImageView tab_home_img1;
	private ImageView tab_home_img2;
	private ImageView tab_home_img3;
	private ImageView tab_home_img4;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// initView calls setup before updateTab adds tabs; a TabHost needs setup with the
		// LocalActivityManager before it can host tabs whose content is an Intent.
		initView();
		initData();
		updateTab();
	}

	public void initView() {
		mian_tabhost = (TabHost) findViewById(android.R.id.tabhost);
		mian_tabhost.setup(getLocalActivityManager());
	}

	public void initData() {
		mian_tabhost.setOnTabChangedListener(this);
		mian_tabhost.getTabWidget().setStripEnabled(false);
		//启动音乐service
		Intent intent = new Intent(this, SongService.class);//显式Intent方式调用
        startService(intent);
	}

	/** 初始化底部tab栏目 **/
	private void updateTab() {
		// 主界面
		View mainLayoutView = LayoutInflater.from(this).inflate(
				R.layout.main_tab_home, null);
		tab_home_img = (ImageView) mainLayoutView
				.findViewById(R.id.tab_home_img);
		// Each inflation yields a separate view, so the four indicators carry different drawables
		// even though they share the layout and the id.
		tab_home_img.setImageResource(R.drawable.main_tab_home);
		// 分类
		View kindLayoutView = LayoutInflater.from(this).inflate(
				R.layout.main_tab_home, null);
		tab_home_img1 = (ImageView) kindLayoutView
				.findViewById(R.id.tab_home_img);
		tab_home_img1.setImageResource(R.drawable.main_tab_kind);
		// 精选
		View selectLayoutView = LayoutInflater.from(this).inflate(
				R.layout.main_tab_home, null);
		tab_home_img2 = (ImageView) selectLayoutView
				.findViewById(R.id.tab_home_img);
		tab_home_img2.setImageResource(R.drawable.main_tab_select);
		
		// 圈子
		View roomLayoutView = LayoutInflater.from(this).inflate(
				R.layout.main_tab_home, null);
		tab_home_img3 = (ImageView) roomLayoutView
				.findViewById(R.id.tab_home_img);
		tab_home_img3.setImageResource(R.drawable.main_tab_room);
		Intent main_Intent = new Intent(MainActivity.this, HomeActivity.class);
		// The tags "home", "kind", "select" and "mybell" are what onTabChanged receives; tabs are
		// indexed 0 to 3 in the order they are added here.
		TabSpec mainTabSpec = mian_tabhost.newTabSpec("home");
		mainTabSpec.setIndicator(mainLayoutView);
		mainTabSpec.setContent(main_Intent);
		mian_tabhost.addTab(mainTabSpec);
		
		// 分类
		Intent school_Intent = new Intent(MainActivity.this,
				KindActivity.class);
		TabSpec schoolTabSpec = mian_tabhost.newTabSpec("kind");
		schoolTabSpec.setIndicator(kindLayoutView);
		schoolTabSpec.setContent(school_Intent);
		mian_tabhost.addTab(schoolTabSpec);
		
		
		// 精选
		Intent select_Intent = new Intent(MainActivity.this,
				SongSelectActivity.class);
		TabSpec selectTabSpec = mian_tabhost.newTabSpec("select");
		selectTabSpec.setIndicator(selectLayoutView);
		selectTabSpec.setContent(select_Intent);
		mian_tabhost.addTab(selectTabSpec);
		
		// 我的铃声
		Intent room_Intent = new Intent(MainActivity.this,
				RoomActivity.class);
		TabSpec roomsSpec = mian_tabhost.newTabSpec("mybell");
		roomsSpec.setIndicator(roomLayoutView);
		roomsSpec.setContent(room_Intent);
		mian_tabhost.addTab(roomsSpec);

		// Tab 0, the home tab, is shown first.
		mian_tabhost.setCurrentTab(0);
	}

	/** 切换tab事件 **/
	@Override
	public void onTabChanged(String tag) {
		mian_tabhost.setCurrentTabByTag(tag);
		// 遍历tabhost选项卡设置选中图标
		for (int i = 0; i < mian_tabhost.getTabWidget().getChildCount(); i++) {
			View view = mian_tabhost.getTabWidget().getChildAt(i);
			// 判断点击的选项卡在哪个位置上
			if (mian_tabhost.getCurrentTab() == i) {
				((ImageView) view.findViewById(R.id.tab_home_img))
						.setImageLevel(2);
			} else {
				((ImageView) view.findViewById(R.id.tab_home_img))
						.setImageLevel(1);
			}
		}
	}

}
