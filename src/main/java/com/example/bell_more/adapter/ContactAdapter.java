/*
 * Binds an ArrayList of String[] contact rows to check-box items. Index 1 is the shown name, index
 * 2 is passed to MedioUtil.scanAllAudioFiles to find a song title, and index 3 holds "1" or "0"
 * for the check state. Toggling a box writes "1" or "0" back into that row's array, and getData
 * returns the same list, so the caller reads selections from it. Row views are reused through the
 * Item holder stored as the view's tag.
 */
package com.example.bell_more.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.example.bell_more.R;
import com.example.bell_more.activity.ContactActivity;
import com.example.bell_more.util.MedioUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactAdapter extends BaseAdapter {

	/**
	 * 上下文对象
	 */
	private ContactActivity activity;

	/**
	 * Every array must have at least four elements, and index 3 must be non-null, because getView
	 * calls equals on it.
	 */
	private ArrayList<String[]> list;

	/**
	 * 初始化视图所需。
	 */
	private LayoutInflater inflater;

	public ContactAdapter(ContactActivity activity, ArrayList<String[]> list) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.list = list;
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

	/**
	 * Returns the adapter's own list, including every check-box edit made so far.
	 */
	public ArrayList<String[]> getData() {
		return list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final Item item;

		// getCount reports 0 for a null list, so getView is only reached when the list exists.
		final String strs[] = list.get(position);

		if (convertView == null) {
			item = new Item();
			convertView = inflater.inflate(R.layout.contact_item, null);
			item.contact_check = (CheckBox) convertView.findViewById(R.id.contact_check);
			item.contact_name = (TextView) convertView.findViewById(R.id.contact_name);
			item.contact_song = (TextView) convertView.findViewById(R.id.contact_song);
			convertView.setTag(item);
		} else {
			item = (Item) convertView.getTag();
		}

		item.contact_name.setText(strs[1]);

		// The song title is the first match from the audio scan; with no match the label is hidden.
		if (strs[2] != null) {
			// The scan runs on every bind, on the thread that draws the list.
			ArrayList<HashMap<String, Object>> listmap = MedioUtil
					.scanAllAudioFiles(activity, strs[2]);
			if (listmap != null && listmap.size() != 0) {
				item.contact_song.setText(listmap.get(0).get("musicTitle") + "");
				item.contact_song.setVisibility(View.VISIBLE);
			} else {
				item.contact_song.setVisibility(View.GONE);
			}
		} else {
			item.contact_song.setVisibility(View.GONE);
		}

		// Position is read back from the tag in the listener, so a recycled checkbox writes to the
		// row it is currently showing; it shows that row's flag.
		item.contact_check.setTag(position);
		// setChecked can fire the listener left over from the view's previous row. Because the
		// position tag was already updated, that old listener writes this row's own flag back to
		// this row, which changes nothing.
		item.contact_check.setChecked(strs[3].equals("1"));
		item.contact_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				int index = (Integer) buttonView.getTag();
				if (isChecked) {
					list.get(index)[3] = "1";
				} else {
					list.get(index)[3] = "0";
				}
			}
		});

		return convertView;
	}

	/**
	 * 各项的视图缓存
	 */
	class Item {
		private CheckBox contact_check;
		private TextView contact_name;
		private TextView contact_song;
	}

}
