/*
 * Drives the label grid screen and the song-select search screen, checking which screens they open
 * and with which extras. Both tests share the search helper, which goes through the search box's
 * steps (open it, type, confirm) and reads the next started intent, so a null result means nothing
 * was launched. A label tap and a search both open HomeManageActivity. Its flag extra tells it
 * what to list: 8 for a label, 16 for a search.
 */
package com.example.bell_more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.bell_more.activity.home.HomeManageActivity;
import com.example.bell_more.activity.kind.KindActivity;
import com.example.bell_more.activity.select.SongSelectActivity;
import com.example.bell_more.bean.LabelDo;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The label grid and the search screen. */
public class KindSearchTest extends AppHost {

	/** Types text into the search box and confirms: a search for it, or for empty text a cancel. */
	private static Intent search(android.app.Activity screen, String text) {
		// Clicking the placeholder text first swaps in the edit box. After a blank search the
		// tests expect that swap to be undone.
		screen.findViewById(R.id.select_content_tv).performClick();
		((EditText) screen.findViewById(R.id.select_content_et)).setText(text);
		screen.findViewById(R.id.select_content_check).performClick();
		// getNextStartedActivity takes the intent off the shadow's queue, so each call sees only
		// what this search started.
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void labelGridWithPicturesOpensLabelRingsAndSearchBoxOpensResults() {
		KindActivity kinds = Robolectric.buildActivity(KindActivity.class).setup().get();
		GridView grid = (GridView) kinds.findViewById(R.id.kind_gridview);
		waitFor(() -> grid.getVisibility() == View.VISIBLE);
		// Seven labels, the same count StartTest expects in F.listLabel.
		assertEquals(7, grid.getAdapter().getCount());
		// Builds the cell for position 1 straight from the adapter, with no recycled view.
		View cell = grid.getAdapter().getView(1, null, grid);
		ImageView picture = (ImageView) cell.findViewById(R.id.kind_img);
		// The picture loads after the cell is built. A 96-pixel-wide bitmap means it has arrived.
		waitFor(() -> ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 96);

		TextView name = (TextView) cell.findViewById(R.id.kind_text);
		// The name view carries its LabelDo as a tag, used below to check the ring screen's title.
		LabelDo label = (LabelDo) name.getTag();
		name.performClick();
		HomeManageActivity rings = opened(kinds, HomeManageActivity.class);
		assertEquals(8, rings.getIntent().getIntExtra("flag", -1));
		assertEquals(label.getName(), ((TextView) rings.findViewById(R.id.title_name)).getText().toString());
		waitFor(() -> rows(rings) > 0);

		// A non-blank search launches the ring list with flag 16.
		Intent results = search(kinds, "周杰伦");
		assertEquals(16, results.getIntExtra("flag", -1));
		HomeManageActivity found = page(results);
		waitFor(() -> rows(found) > 0);
		// A single space counts as blank: nothing starts, the helper returns null, and the box
		// closes back to the text view.
		assertEquals(null, search(kinds, " "));
		assertEquals(View.VISIBLE, kinds.findViewById(R.id.select_content_tv).getVisibility());
		assertEquals(View.GONE, kinds.findViewById(R.id.select_content_et).getVisibility());
	}

	@Test
	public void searchShowsHotKeysWhoseTapOrTypedTextOpensResults() {
		SongSelectActivity select = Robolectric.buildActivity(SongSelectActivity.class).setup().get();
		// The layout's id names the pull-to-refresh wrapper, so the ListView inside is reached
		// through getRefreshableView.
		ListView keys = ((cn.com.PullToRefreshListView) select.findViewById(R.id.select_listview)).getRefreshableView();
		// Eight hot keys, matching the F.listselect size that StartTest checks.
		waitFor(() -> keys.getAdapter() != null && keys.getAdapter().getCount() == 8);
		View first = keys.getAdapter().getView(0, null, keys);
		assertEquals(F.listselect.get(0).getKey(), ((TextView) first.findViewById(R.id.select_item_content1)).getText().toString());
		// Drawable levels mark the rows: the first row shows level 1 and the last row level 3.
		assertEquals(1, ((ImageView) first.findViewById(R.id.select_item_img)).getDrawable().getLevel());
		// Row 6's view is passed as convertView for row 7. This also checks that a recycled view
		// takes row 7's icon level.
		View none = keys.getAdapter().getView(7, keys.getAdapter().getView(6, null, keys), keys);
		assertEquals(3, ((ImageView) none.findViewById(R.id.select_item_img)).getDrawable().getLevel());

		// Tapping a key's content area searches for that key, which is sent as the str extra.
		first.findViewById(R.id.select_item_content_1).performClick();
		Intent tapped = shadowOf(select).getNextStartedActivity();
		assertEquals(16, tapped.getIntExtra("flag", -1));
		assertEquals(F.listselect.get(0).getKey(), tapped.getStringExtra("str"));

		// Typed text is trimmed before it is sent, so " love " arrives as "love".
		Intent typed = search(select, " love ");
		assertEquals("love", typed.getStringExtra("str"));
		// Empty text, like blank text, starts nothing.
		assertEquals(null, search(select, ""));
		assertTrue(select.findViewById(R.id.select_content_tv).getVisibility() == View.VISIBLE);
	}
}
