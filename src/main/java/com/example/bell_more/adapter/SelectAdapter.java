/*
 * Shows search keywords as numbered rows, each with an icon whose level reflects how many
 * resources the keyword has. getView binds one SearchKey per row through a recycled Item holder
 * and stores the row position as the tag of the clickable area. A tap reads that position back,
 * switches the SongSelectActivity's content with select_content_set(1) and passes the keyword to
 * setet.
 */
package com.example.bell_more.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.bell_more.R;
import com.example.bell_more.activity.select.SongSelectActivity;
import com.example.bell_more.bean.SearchKey;

import java.util.List;

public class SelectAdapter extends BaseAdapter implements View.OnClickListener {
	private SongSelectActivity activity;
	private LayoutInflater inflater;
	private List<SearchKey> list;

	public SelectAdapter(SongSelectActivity activity, List<SearchKey> list) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.list = list;
	}

	public int getCount() {
		return list != null ? list.size() : 0;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Replaces the list reference only; onClick indexes whichever list is current when the tap
	 * arrives.
	 */
	public void setData(List<SearchKey> list) {
		this.list = list;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		SearchKey keyname = list.get(position);
		Item item;
		if (convertView == null) {
			item = new Item();
			convertView = inflater.inflate(R.layout.select_item, null);
			// 标签1
			item.select_item_content_1 = (RelativeLayout) convertView
					.findViewById(R.id.select_item_content_1);
			item.select_item_id1 = (TextView) convertView
					.findViewById(R.id.select_item_id1);
			item.select_item_content1 = (TextView) convertView
					.findViewById(R.id.select_item_content1);
			item.select_item_img = (ImageView) convertView
					.findViewById(R.id.select_item_img);
			convertView.setTag(item);
		} else {
			item = (Item) convertView.getTag();
		}
		// State -1 maps to level 3, 0 to level 2 and 1 to level 1; any other value leaves the
		// level a recycled row already had.
		switch (keyname.getState()) {
		case -1:// 无资源
			item.select_item_img.setImageLevel(3);
			break;
		case 0:// 资源较少
			item.select_item_img.setImageLevel(2);
			break;
		case 1:// 有资源
			item.select_item_img.setImageLevel(1);
			break;
		}
		item.select_item_content1.setText(keyname.getKey());
		item.select_item_id1.setText(position + "");

		item.select_item_content_1.setOnClickListener(this);
		// The position tag is rewritten on each bind so a recycled row reports its current index.
		item.select_item_content_1.setTag(position);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_item_content_1:
			// The tag holds the row position set in getView, and the keyword is looked up from the
			// list by that index.
			int pt = (Integer) v.getTag();
			activity.select_content_set(1);
			activity.setet(list.get(pt).getKey());

			break;

		default:
			break;
		}

	}

	/**
	 * Cached subviews of one row, looked up once when the row is inflated.
	 */
	class Item {
		private RelativeLayout select_item_content_1;
		private TextView select_item_id1;
		private TextView select_item_content1;
		private ImageView select_item_img;
	}
}
