/*
 * Binds RingDo songs to rows whose widgets depend on each song's flag: 0 shows a numbered row, 1
 * downloading, 2 playing with a spinning icon, 3 stopped, and 4 waiting to download. Every click
 * goes through one onClick keyed by view id, which reads positions and modes back from view tags
 * (tag_first, tag_second, tag_third). The clicks call HomeManageActivity methods, or broadcast the
 * MUSICE_RECEIVER action with "menage" set to 10. The mode `what`, fixed at construction, decides
 * the role of but2: 5 makes it remove a song from the collection, and any other value makes it add
 * one, with the collected state kept in PropertiesUtil under the song's uri.
 */
package com.example.bell_more.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bell_more.R;
import com.example.bell_more.activity.home.HomeManageActivity;
import com.example.bell_more.activity.home.ShareActivity;
import com.example.bell_more.bean.RingDo;
import com.example.bell_more.thread.ConnectionService;
import com.example.bell_more.util.DialogUtil;
import com.example.bell_more.util.PropertiesUtil;
import com.example.bell_more.util.ThreadUtil;

import java.util.List;

public class HomeManageAdapter extends BaseAdapter implements View.OnClickListener {

	private HomeManageActivity activity;
	private List<RingDo> list;
	private LayoutInflater inflater;
	private Animation operatingAnim;
	/**
	 * 5 selects remove-from-collection behavior for but2; any other value selects
	 * add-to-collection.
	 */
	private int what;

	private int clicknum = -1;
	/**
	 * Records the last position bound in the playing state (flag 2).
	 */
	private int anpostion = -1;
	/**
	 * Maps a song uri to a non-"No" value once collected; an absent entry reads back as "No".
	 */
	private PropertiesUtil prop;

	public HomeManageAdapter(HomeManageActivity activity, List<RingDo> list,
			int what) {
		this.activity = activity;
		this.list = list;
		inflater = LayoutInflater.from(activity);
		this.what = what;
		prop = new PropertiesUtil(activity);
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
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the rows to change.
	 */
	public void setData(List<RingDo> list) {
		this.list = list;
	}

	public void setData() {
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final RingDo song = list.get(position);

		final Item item;

		if (convertView == null) {
			
			convertView = inflater.inflate(R.layout.home_manage_item, null);
			item = new Item();
			
			item.item_content=(RelativeLayout) convertView.findViewById(R.id.item_content);
			item.item_id = (TextView) convertView.findViewById(R.id.item_id);
			item.item_pb = (ProgressBar) convertView.findViewById(R.id.item_pb);
			item.item_im = (ImageView) convertView.findViewById(R.id.item_im);
			item.item_name = (TextView) convertView.findViewById(R.id.item_name);
			item.item_from = (TextView) convertView.findViewById(R.id.item_from);
			item.item_count = (TextView) convertView
					.findViewById(R.id.item_count);
			item.item_time = (TextView) convertView.findViewById(R.id.item_time);

			item.item_manage = (RelativeLayout) convertView.findViewById(R.id.item_manage);
			item.but1 = (ImageView) convertView.findViewById(R.id.but1);
			item.but2 = (ImageView) convertView.findViewById(R.id.but2);
			item.but3 = (ImageView) convertView.findViewById(R.id.but3);
			item.but4 = (ImageView) convertView.findViewById(R.id.but4);
			
			item.but3.setTag(song.getName());
			
			convertView.setTag(item);
		} else {
			item = (Item) convertView.getTag();
		}

		// A reused view may still spin from a row that was playing, so any non-playing row stops
		// that animation.
		if(song.getFlag() != 2)
		{
			item.item_im.clearAnimation();
		}
		
		// The icon uses the plain tag, which is why onClick reads it with getTag() and no key.
		item.item_im.setTag(position);
		item.item_im.setOnClickListener(this);


		item.but1.setOnClickListener(this);
		item.but3.setOnClickListener(this);

		item.but1.setTag(R.id.tag_first, what);
		item.but1.setTag(R.id.tag_second, position);

		item.but3.setTag(R.id.tag_first, what);
		item.but3.setTag(R.id.tag_second, position);
		item.but3.setTag(R.id.tag_third, song.getName());

		if (what != 5) {
			String str = prop.getString(song.getUri(), "No");
			item.but2.setVisibility(View.VISIBLE);
			// A song not yet collected gets a live add button. A collected one loses its listener,
			// so it cannot be added twice, and that also clears any listener left on a reused
			// view.
			if (str.equals("No")) {
				item.but2.setImageResource(R.drawable.item_more_collection);
				item.but2.setTag(R.id.tag_first, what);
				item.but2.setTag(R.id.tag_second, position);
				item.but2.setTag(R.id.tag_third, song.getUri());
				item.but2.setOnClickListener(this);
			} else {
				item.but2.setOnClickListener(null);
				item.but2.setImageResource(R.drawable.collectioned_img);
			}
		} else {
			// In mode 5 every row's but2 removes a song; onClick reads the uri from the list, so
			// no uri tag is set.
			item.but2.setImageResource(R.drawable.collection_cancel_bg);
			item.but2.setTag(R.id.tag_first, what);
			item.but2.setTag(R.id.tag_second, position);
			item.but2.setOnClickListener(this);
		}
		
		// Hidden on every bind and shown only for flag 4, so a reused view never keeps it.
		item.but4.setVisibility(View.GONE);
		
		switch (song.getFlag()) {
		case 0:
			// 无任何功能
			item.item_pb.setVisibility(View.GONE);
			item.item_im.setVisibility(View.GONE);
			item.item_manage.setVisibility(View.GONE);
			item.item_content.setTag(R.id.tag_first, position);
			// A null second tag makes a content click play the song; only the playing state stores
			// the Item here, which turns the click into a fold-up.
			item.item_content.setTag(R.id.tag_second, null);
			item.item_content.setOnClickListener(this);
			item.item_id.setVisibility(View.VISIBLE);
			// The shown number is 1-based: position 0 shows "1".
			item.item_id.setText((position + 1) + "");
			break;
		case 1:
			// 下载状态
	
			item.item_id.setVisibility(View.GONE);
			item.item_pb.setVisibility(View.VISIBLE);
			item.item_im.setVisibility(View.VISIBLE);
			item.item_manage.setVisibility(View.VISIBLE);
			// Flags 1 and 4 remove the content click, so downloading or pending rows ignore taps
			// on the body.
			item.item_content.setOnClickListener(null);
			break;
		case 2:
			// 播放状态
			item.item_id.setVisibility(View.GONE);
			item.item_pb.setVisibility(View.GONE);
			item.item_im.setVisibility(View.VISIBLE);
			item.item_manage.setVisibility(View.VISIBLE);

			anpostion = position;
			showAnimation(item.item_im);

			// Storing the Item lets onClick fold this row back to the numbered form without
			// another bind.
			item.item_content.setTag(R.id.tag_first, position);
			item.item_content.setTag(R.id.tag_second, item);
			item.item_content.setOnClickListener(this);
			item.item_content.setClickable(true);
		
			break;
		case 3:
			// 停止播放
			item.item_id.setVisibility(View.GONE);
			item.item_pb.setVisibility(View.GONE);
			item.item_im.setVisibility(View.VISIBLE);
			item.item_manage.setVisibility(View.VISIBLE);
			stopAnimation(item.item_im);
			item.item_content.setTag(R.id.tag_first, position);
			item.item_content.setTag(R.id.tag_second, null);
			item.item_content.setOnClickListener(this);
			break;
		case 4:
			// 待下载
			item.item_id.setVisibility(View.GONE);
			item.item_pb.setVisibility(View.GONE);
			item.item_im.setVisibility(View.VISIBLE);
			item.item_manage.setVisibility(View.VISIBLE);
			item.item_content.setOnClickListener(null);
			item.but4.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

		item.item_count.setText("播放" + song.getPlays() + "次");

		// The conditional covers the whole expression: a null author shows "", and any other
		// author shows its string form.
		item.item_from.setText(song.getAuthor() == null ? "" : song.getAuthor()
				+ "");
		// Drops the text from the last dot onward, so "ring.mp3" shows "ring", "a.b.mp3" shows
		// "a.b", and a name with no dot shows in full. getName must be non-null.
		item.item_name.setText(song.getName().substring(0,
				song.getName().lastIndexOf(".") == -1 ? song.getName()
						.length() : song.getName().lastIndexOf(".")));
		
		// The duration is divided by 1000 before the seconds suffix (45000 gives 45); zero shows
		// empty text.
		if(song.getDuration() != 0)
		{
			item.item_time.setText(song.getDuration() / 1000 + "秒");
		}else{
			item.item_time.setText("");
		}

		return convertView;
	}

	/**
	 * Loads a new linear rotate animation on each call and keeps it as operatingAnim, holding its
	 * end state.
	 */
	public void showAnimation(View view) {
		operatingAnim = AnimationUtils.loadAnimation(activity, R.anim.rotate);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		operatingAnim.setFillAfter(true);

		view.startAnimation(operatingAnim);
	}

	/**
	 * Clears the view only after showAnimation has run at least once on this adapter.
	 */
	public void stopAnimation(View view) {
		if (operatingAnim != null) {
			view.clearAnimation();
		}
	}

	/**
	 * 控件的缓存类
	 */

	class Item {
		private RelativeLayout item_content;
		// 序号
		TextView item_id;
		ProgressBar item_pb;
		ImageView item_im;
		TextView item_name;
		TextView item_from;
		TextView item_count;
		TextView item_time;

		RelativeLayout item_manage;
		ImageView but1;
		ImageView but2;
		ImageView but3;
		ImageView but4;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_content:

			Integer postion = (Integer) v.getTag(R.id.tag_first);
			Item item = (Item) v.getTag(R.id.tag_second);

			// The Item tag is present only for a row bound while playing, and such a row folds up;
			// a row without it asks the activity to find and play that position.
			if (item != null) {

				// The fold-up resets the flag to 0 and broadcasts "menage" 10.
				if (item.item_manage.getVisibility() == View.VISIBLE) {
					// 收起来
					item.item_id.setVisibility(View.VISIBLE);
					item.item_pb.setVisibility(View.GONE);
					item.item_im.setVisibility(View.GONE);
					item.item_manage.setVisibility(View.GONE);
					item.item_content.setTag(R.id.tag_first, postion);
					item.item_content.setOnClickListener(this);
					item.item_id.setText((postion + 1) + "");
					list.get(postion).setFlag(0);

					Intent pIntent = new Intent("android.bell_more.service.MUSICE_RECEIVER");
					pIntent.putExtra("menage", 10);
					activity.sendBroadcast(pIntent);
				}
			} else {
				// 播放歌曲
				activity.findSong(postion);
			}

			break;
		case R.id.item_im:
			// The icon's action depends on the row's flag: downloading does nothing, playing stops
			// the spin and pauses, stopped resumes, and pending starts the download or playback
			// through findSong.
			int pt = (Integer) v.getTag();
			RingDo song = list.get(pt);
			switch (song.getFlag()) {
			case 1:
				// 下载中

				break;
			case 2:
				// 播放状态
				stopAnimation(v);
				activity.pauseSong(pt);
				break;
			case 3:
				// 停止
				activity.pauseStartSong(pt);
				break;
			case 4:
				// 待下载
				activity.findSong(pt);
				break;
			default:
				break;
			}

			break;
		case R.id.but1:

			// Opens a DialogUtil tip for the song at the position stored in the second tag.
			int pt1 = (Integer) v.getTag(R.id.tag_second);
			DialogUtil dialog=new DialogUtil(activity);
			dialog.setData(list.get(pt1));
			dialog.showTips();
			
			break;
		case R.id.but2:

			int pt2 = (Integer) v.getTag(R.id.tag_second);
			if (what != 5) {
				// The button is disabled and redrawn at once, and the uri is saved as its own
				// value, so later binds read it as collected.
				v.setOnClickListener(null);
				((ImageView) v).setImageResource(R.drawable.collectioned_img);
				activity.addCollection(list.get(pt2));
				String uri = (String) v.getTag(R.id.tag_third);
				prop.setString(uri, uri);
				Toast.makeText(activity.getApplicationContext(), "收藏成功",
						Toast.LENGTH_SHORT).show();
				activity.collectionR();
			} else {
				// Resets the flag, clears the stored entry, broadcasts "menage" 10, removes the
				// song through the activity, then drops the row. The refresh rebinds the rows so
				// that their position tags match the shorter list.
				list.get(pt2).setFlag(0);
				prop.setString(list.get(pt2).getUri(), null);

				Intent pIntent = new Intent("android.bell_more.service.MUSICE_RECEIVER");
				pIntent.putExtra("menage", 10);
				activity.sendBroadcast(pIntent);
				activity.delCollection(list.get(pt2));
				list.remove(pt2);
				notifyDataSetChanged();
				Toast.makeText(activity.getApplicationContext(), "删除收藏",
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.but3:
			int pt3 = (Integer) v.getTag(R.id.tag_second);
			Intent intent = new Intent(activity, ShareActivity.class);
			intent.putExtra("Sing_Name", (String) v.getTag(R.id.tag_third));
			// The id is sent as a string, and the ConnectionService task with code 18 runs only
			// when the id is non-zero.
			intent.putExtra("ID", list.get(pt3).getId() + "");
			activity.startActivity(intent);
			
			if(list.get(pt3).getId()!=0){
				ThreadUtil.execute(new ConnectionService(18, list.get(pt3).getId()));
			}
			break;
		}
	}

}
