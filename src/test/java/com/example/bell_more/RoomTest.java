/*
 * Covers the my-space screen, which hosts child activities under tags a and b, and the collection
 * sample list. The first test plays a cached file and then picks the title menu's clear-cache
 * entry. It expects the file deleted, the menu closed and the player stopped. The second test only
 * checks the 30 sample rows.
 */
package com.example.bell_more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.bell_more.activity.home.HomeManageActivity;
import com.example.bell_more.activity.room.CurrentBellActivity;
import com.example.bell_more.activity.room.MyCollectionActivity;
import com.example.bell_more.activity.room.RoomActivity;
import com.example.bell_more.service.SongService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** My space with its menu, and the collection sample screen. */
public class RoomTest extends AppHost {

	@Test
	public void mySpacePagesCurrentRingAndFavouritesAndClearCacheDeletesFilesAndStops() throws Exception {
		SongService service = songService();
		File cached = new File(F.SDPath + "cached.wav");
		// A file must be playing first, so that clearing the cache has playback to stop.
		playLocal(service, cached);

		RoomActivity room = Robolectric.buildActivity(RoomActivity.class).setup().get();
		// Tab a holds the current-ring screen and tab b the favourites list, opened with flag 5.
		assertTrue(room.getLocalActivityManager().getActivity("a") instanceof CurrentBellActivity);
		HomeManageActivity favourites = (HomeManageActivity) room.getLocalActivityManager().getActivity("b");
		assertEquals(5, favourites.getIntent().getIntExtra("flag", -1));

		room.findViewById(R.id.title_work).performClick();
		// The popup is a private field, so it is read by reflection.
		PopupWindow menu = ReflectionHelpers.getField(room, "popWindow");
		assertTrue(menu.isShowing());
		// room_pop_r3 is the clear-cache entry. Choosing it also closes the menu.
		menu.getContentView().findViewById(R.id.room_pop_r3).performClick();
		assertFalse(menu.isShowing());
		assertFalse(cached.exists());
		waitFor(() -> state(service) == State.STOPPED);
	}

	@Test
	public void collectionScreenShowsItsSampleRows() {
		MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
		ListView list = (ListView) collection.findViewById(R.id.colloction_listview);
		assertEquals(30, list.getAdapter().getCount());
		// The last row, position 29, holds name29, so the names follow the row index.
		TextView name = (TextView) list.getAdapter().getView(29, null, list).findViewById(R.id.item_name);
		assertEquals("name29", name.getText().toString());
	}
}
