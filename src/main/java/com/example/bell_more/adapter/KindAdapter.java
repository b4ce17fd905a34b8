/*
 * Binds a list of LabelDo entries into grid cells, each showing the label's photo and name with a
 * colored line beneath it. getView reuses recycled cells through an Item holder stored as the view
 * tag. It marks the first cell with a visible flag and its own line color, and cycles the other
 * cells through six colors. Tapping a cell's name hides the keyboard on the owning KindActivity
 * and opens HomeManageActivity for that label; tapping elsewhere in the cell only hides the
 * keyboard.
 */
package com.example.bell_more.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.bell_more.R;
import com.example.bell_more.activity.home.HomeManageActivity;
import com.example.bell_more.activity.kind.KindActivity;
import com.example.bell_more.bean.LabelDo;
import com.example.bell_more.util.ImageUtil;
import com.example.bell_more.util.StringUtil;

import java.util.List;

public class KindAdapter extends BaseAdapter implements View.OnClickListener {
	private KindActivity activity;
	private LayoutInflater inflater;
	/**
	 * Line colors for every cell after the first, chosen by (position - 1) % 6.
	 */
	int[] color = { R.color.kind_1, R.color.kind_2, R.color.kind_3,
			R.color.kind_4, R.color.kind_5, R.color.kind_6 };
	private List<LabelDo> labelDo;

	/**
	 * Holds one cell's subviews so a recycled cell skips repeated findViewById lookups.
	 */
	class Item {

		private ImageView kind_img;
		private TextView kind_text;
		private TextView kind_text_copy;
		private RelativeLayout griditem_layout;
		private ImageView kind_flag;
		private View kind_below_line;
	}

	public KindAdapter(KindActivity activity, List<LabelDo> labelDo) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.labelDo = labelDo;
	}

	public int getCount() {
		return labelDo != null ? labelDo.size() : 0;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Only swaps the list reference; the grid shows the new data once the caller triggers a
	 * refresh such as notifyDataSetChanged.
	 */
	public void setData(List<LabelDo> labelDo) {
		this.labelDo = labelDo;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LabelDo la = labelDo.get(position);
		Item item;
		if (convertView == null) {
			item = new Item();

			convertView = inflater.inflate(R.layout.griditem, null);
			item.griditem_layout = (RelativeLayout) convertView
					.findViewById(R.id.griditem_layout);
			item.kind_flag = (ImageView) convertView
					.findViewById(R.id.kind_flag);
			item.kind_img = (ImageView) convertView.findViewById(R.id.kind_img);
			item.kind_text = (TextView) convertView
					.findViewById(R.id.kind_text);
			item.kind_text_copy = (TextView) convertView
					.findViewById(R.id.kind_text_copy);
			item.kind_below_line = convertView
					.findViewById(R.id.kind_below_line);

			convertView.setTag(item);
		} else {
			item = (Item) convertView.getTag();
		}

		// Position 0 is the ranked cell; the other indexes shift by one, so position 1 gets
		// kind_1, position 6 gets kind_6 and position 7 wraps back to kind_1.
		if (position == 0) {
			item.kind_flag.setVisibility(View.VISIBLE);// 设置排行图片
			item.kind_below_line.setBackgroundResource(R.color.kind_topix);
		} else {
			item.kind_flag.setVisibility(View.INVISIBLE);
			item.kind_below_line.setBackgroundResource(color[(position - 1) % 6]);
		}

		ImageUtil.setImage(la.getPhoto(), item.kind_img,
				R.drawable.kind_default_pic);
		item.griditem_layout.setOnClickListener(this);
		// Two-character names get a space inserted, so "AB" is shown as "A B"; blank names and
		// names of any other length are shown unchanged in both text views.
		if (!StringUtil.isNotBlank(la.getName()) || la.getName().length() != 2) {
			item.kind_text.setText(la.getName());
			item.kind_text_copy.setText(la.getName());
		} else {
			item.kind_text
					.setText(la.getName().substring(0, 1)
							+ " "
							+ la.getName().substring(
									1,
									2));
			item.kind_text_copy.setText(la.getName()
					.substring(0, 1)
					+ " "
					+ la.getName().substring(
							1, 2));
		}
		// The tag and listener are set on every bind because a recycled cell must point at the
		// label it now shows, not the one it held before.
		item.kind_text.setTag(la);
		item.kind_text.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The label comes from the tag set in getView, and flag 8 is passed as an extra together
		// with the label id and name.
		case R.id.kind_text:
			if (activity != null) {
				activity.hiddenKeyboard();
				LabelDo la = (LabelDo) v.getTag();
				Intent intent = new Intent(activity, HomeManageActivity.class);
				intent.putExtra("lid", la.getId());
				intent.putExtra("textname", la.getName());
				intent.putExtra("flag", 8);
				activity.startActivity(intent);
			}
			break;
		case R.id.griditem_layout:
			if (activity != null) {
				activity.hiddenKeyboard();
			}
			break;
		default:
			break;
		}
	}

}
