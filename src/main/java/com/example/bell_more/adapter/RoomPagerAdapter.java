/*
 * Backs a ViewPager with a fixed list of ready-made views. Each page object is the View itself:
 * instantiateItem adds it to the container, destroyItem removes it again, and isViewFromObject
 * matches the two by identity.
 */
package com.example.bell_more.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager 的页面为给定的 View 列表
 */
public class RoomPagerAdapter extends PagerAdapter {
	private List<View> listViews;

	public RoomPagerAdapter(List<View> listViews) {
		this.listViews = listViews;
	}

	@Override
	public int getCount() {
		return listViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(listViews.get(position), 0);
		return listViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(listViews.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
