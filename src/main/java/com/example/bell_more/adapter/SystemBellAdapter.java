/*
 * Adapter for system bell rows that inflates system_bell_item and caches its number, name and time
 * text views in an Item holder kept as the view tag. getView creates or reuses a row and returns
 * it, and the song list given to the constructor decides only how many rows there are. The count
 * is 0 when that list is null.
 */
package com.example.bell_more.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.bell_more.R;
import com.example.bell_more.bean.SongInformation;

import java.util.ArrayList;

public class SystemBellAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater;
	private ArrayList<SongInformation> list;
	private int clicknum = -1;

	public SystemBellAdapter(Activity activity,
			ArrayList<SongInformation> list) {
		this.activity = activity;
		this.list = list;
		inflater = LayoutInflater.from(activity);

	}

	/**
	 * Holds one row's text views so a recycled row skips repeated findViewById lookups.
	 */
	class Item {

		private TextView sb_number;
		private TextView sb_name;
		private TextView sb_time;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Item item;
		if (convertView == null) {
			item = new Item();
			convertView = inflater.inflate(R.layout.system_bell_item, null);
			item.sb_number = (TextView) convertView
					.findViewById(R.id.sb_number);
			item.sb_name = (TextView) convertView.findViewById(R.id.sb_name);
			item.sb_time = (TextView) convertView.findViewById(R.id.sb_time);
			convertView.setTag(item);
		} else {
			item = (Item) convertView.getTag();
		}

		return convertView;
	}

}
