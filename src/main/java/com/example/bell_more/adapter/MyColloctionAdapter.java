/*
 * Fills list rows with song details from a list of SongInformation, reusing recycled rows through
 * an Item holder kept in the view tag. Each row shows the song's count, source, name and time,
 * plus its zero-based position as the row number. The list is fixed at construction, so getCount
 * follows that list's size and returns 0 when it is null.
 */
package com.example.bell_more.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.bell_more.R;
import com.example.bell_more.activity.room.MyCollectionActivity;
import com.example.bell_more.bean.SongInformation;

import java.util.ArrayList;

public class MyColloctionAdapter extends BaseAdapter {
	
	private MyCollectionActivity activity;
	private LayoutInflater inflater;
	private ArrayList<SongInformation> list;
	
	public MyColloctionAdapter(MyCollectionActivity activity,ArrayList<SongInformation> list){
		this.activity = activity;
		this.list = list;
		inflater = LayoutInflater.from(activity);
		
	}
	
	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		// Returns no item object; rows are bound straight from the list by position.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The position must be below getCount, since the list is indexed directly.
		SongInformation song = list.get(position);
		Item item;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.home_manage_item, null);
			item = new Item();
			item.item_id = (TextView) convertView.findViewById(R.id.item_id);
			item.item_name = (TextView) convertView.findViewById(R.id.item_name);
			item.item_from = (TextView) convertView.findViewById(R.id.item_from);
			item.item_count = (TextView) convertView.findViewById(R.id.item_count);
			item.item_time = (TextView) convertView.findViewById(R.id.item_time);
			convertView.setTag(item);
		}else{
			item = (Item) convertView.getTag();
		}
		item.item_count.setText(song.getCount());
		item.item_from.setText(song.getCome_from());
		// The number column shows the raw position, so the first row reads "0".
		item.item_id.setText(position+"");
		item.item_name.setText(song.getName());
		item.item_time.setText(song.getTime());
		return convertView;
	}
	
	/**
	 * Cached subviews of one row, looked up once when the row is inflated.
	 */
	class Item{
		private TextView item_id;
		private TextView item_name;
		private TextView item_from;
		private TextView item_count;
		private TextView item_time;
		private RelativeLayout item_content;
	}

}
