/*
 * Lets the user pick contacts and give each picked one the current ring as its custom ringtone.
 * onCreate binds the views, then initData loads every contact into rows of four strings, hands
 * them to ContactAdapter and reads the RingDo passed in as the "ring" extra. Pressing the set
 * button makes setVoice find or insert the ring's file in MediaStore and return its content Uri as
 * text, which is written to CUSTOM_RINGTONE of each row marked "1"; back and cancel just close the
 * screen.
 */
package com.example.bell_more.activity;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.Contacts;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.bell_more.F;
import com.example.bell_more.R;
import com.example.bell_more.adapter.ContactAdapter;
import com.example.bell_more.bean.RingDo;

import java.io.File;
import java.util.ArrayList;

public class ContactActivity extends Activity implements OnClickListener {
	private TextView title_name;
	private ImageView back;
	private ImageView title_work;
	private TextView contact_concal;
	private ListView contact_list;
	private ArrayList<String[]> list;
	private ContactAdapter adapter;
	private TextView contact_set;
	private RingDo ring;
	private String uri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_activity);
		// initView must run first, because initData registers listeners on the views it looks up.
		initView();
		initData();
	}

	public void initView() {
		back = (ImageView) findViewById(R.id.back);
		title_work = (ImageView) findViewById(R.id.title_work);
		title_name = (TextView) findViewById(R.id.title_name);
		contact_concal = (TextView) findViewById(R.id.contact_concal);
		contact_list = (ListView) findViewById(R.id.contact_list);
		contact_set = (TextView) findViewById(R.id.contact_set);
	}

	public void initData() {
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		title_name.setText("个性铃声");
		contact_concal.setOnClickListener(this);
		contact_set.setOnClickListener(this);
		// 获取本地联系人
		getContactInformation();
		// The list filled by getContactInformation just above becomes the adapter's data, so that
		// call has to come first.
		adapter = new ContactAdapter(this, list);
		contact_list.setAdapter(adapter);
		// 获取当前铃声的信息
		ring = (RingDo) getIntent().getSerializableExtra("ring");
		uri = ring.getUri();
		// indexOf != 0 holds both when the prefix is absent and when it appears later in the path;
		// either way only the file name is kept, so "/x/y/a.mp3" becomes F.SDPath + "a.mp3", while
		// "/system/media/audio/..." paths stay unchanged.
		if (uri.indexOf("/system/media/audio/") != 0) {
			uri = F.SDPath
					+ uri.substring(uri.lastIndexOf("/") + 1);
		}
	}

	public void getData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
		case R.id.contact_concal:
			finish();
			break;
		case R.id.contact_set:
			list = adapter.getData();
			
			ContentValues values = new ContentValues();
			// setVoice runs once per press, before the loop, so every selected contact gets the
			// same Uri text.
			values.put(Contacts.CUSTOM_RINGTONE, setVoice(this, ring, uri));
			for (int i = 0; list != null && i < list.size(); i++) {
				// Only rows whose fourth slot reads "1" are updated; each contact is addressed by
				// appending its _ID from slot 0 to Contacts.CONTENT_URI.
				if (list.get(i)[3].equals("1")) {
					getApplicationContext()
							.getContentResolver()
							.update(Uri
									.parse(Contacts.CONTENT_URI.toString() + "/"
											+ list.get(i)[0]), values, null,
									null);

				}
			}
			finish();
			break;
		}
	}

	// 获取所有联系人
	public void getContactInformation() {
		// Each contact becomes {_ID, DISPLAY_NAME, CUSTOM_RINGTONE, "0"}, so every row starts
		// unselected.
		list = new ArrayList<String[]>();
		Cursor cursor = getContentResolver().query(Contacts.CONTENT_URI, null,
				null, null, null);
		while (cursor.moveToNext()) {
			String[] temp = new String[4];
			temp[0] = cursor.getString(cursor.getColumnIndex(Contacts._ID));
			temp[1] = cursor.getString(cursor
					.getColumnIndex(Contacts.DISPLAY_NAME));
			temp[2] = cursor.getString(cursor
					.getColumnIndex(Contacts.CUSTOM_RINGTONE));
			temp[3] = "0";
			list.add(temp);
		}
		cursor.close();
	}

	// 设置铃声
	public static String setVoice(Context context, RingDo ring, String path) {
		ContentValues cv = new ContentValues();
		Uri newUri;
		// The MediaStore table is chosen from the path, and whether a row's DATA column equals the
		// path decides between updating that row and inserting a new one.
		Uri mUri = MediaStore.Audio.Media.getContentUriForPath(path);
		Cursor cursor = context.getContentResolver().query(mUri, null,
				MediaStore.MediaColumns.DATA + "=?", new String[] { path }, null);
		if (cursor.moveToFirst() && cursor.getCount() > 0) {
			String _id = cursor.getString(0);
			cv.put(MediaStore.Audio.Media.IS_RINGTONE, false);
			// The title is the ring name up to its last dot: "song.mp3" gives "song", while a name
			// with no dot, such as "song", is used whole.
			cv.put(MediaStore.Audio.Media.TITLE,ring.getName().substring(0, ring.getName().lastIndexOf(".")==-1?ring.getName().length():ring.getName().lastIndexOf(".")));
			cv.put(MediaStore.Audio.Media.DURATION, ring.getDuration());
			cv.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
			cv.put(MediaStore.Audio.Media.IS_ALARM, false);
			cv.put(MediaStore.Audio.Media.IS_MUSIC, true);
			context.getContentResolver().update(mUri, cv,
					MediaStore.MediaColumns.DATA + "=?", new String[] { path });
			// Column 0 of the matched row is parsed as the id appended to mUri to form the result.
			newUri = ContentUris.withAppendedId(mUri, Long.valueOf(_id));
		} else {
			File sdfile = new File(path);
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, sdfile.getAbsolutePath());
			values.put(MediaStore.MediaColumns.TITLE,ring.getName().substring(0, ring.getName().lastIndexOf(".")==-1?ring.getName().length():ring.getName().lastIndexOf(".")));
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
			values.put(MediaStore.Audio.Media.DURATION, ring.getDuration());
			values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
			values.put(MediaStore.Audio.Media.IS_ALARM, false);
			values.put(MediaStore.Audio.Media.IS_MUSIC, true);
			Uri contentUri = MediaStore.Audio.Media
					.getContentUriForPath(sdfile.getAbsolutePath());
			newUri = context.getContentResolver().insert(contentUri, values);
		}
		cursor.close();
		// Concatenation turns the Uri into its text, or into "null" when newUri is null.
		return newUri + "";
	}
}
