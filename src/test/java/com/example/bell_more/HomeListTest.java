/*
 * Exercises HomeActivity's three tabs and HomeManageActivity list pages against the local test
 * server. The flag extra picks the page: 1 new, 2 hot, 3 share, 8 a label given by lid, 12 system
 * rings. Lists load 20 rings per server page, with a footer to fetch more. afterThread and
 * HomeManageHandler are also called directly to check replace versus append and the fallback to
 * cached lists.
 */
package com.example.bell_more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.bell_more.activity.home.HomeActivity;
import com.example.bell_more.activity.home.HomeManageActivity;
import com.example.bell_more.bean.BRResult;
import com.example.bell_more.bean.RingDo;
import com.example.bell_more.handler.HomeManageHandler;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The home pages and a ring list's paging, refresh, empty and failed answers. */
public class HomeListTest extends AppHost {

	/**
	 * Builds rings with only name and uri set, so cached rows can be told apart from server rows
	 * by their count.
	 */
	private static List<RingDo> rings(int count) {
		List<RingDo> list = new ArrayList<RingDo>();
		for (int i = 0; i < count; i++) {
			RingDo ring = new RingDo();
			ring.setName("cached" + i + ".wav");
			ring.setUri("http://127.0.0.1/file/cached" + i + ".wav");
			list.add(ring);
		}
		return list;
	}

	@Test
	public void homePagesHotNewShareFromCacheOrServerAndHeadersOrSwipesTurnThem() {
		// A preset F.listHot is shown without a request, which is why the hot tab has one row
		// while the other tabs load 20 and 12 rows from the server.
		F.listHot = rings(1);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Activity hot = home.getLocalActivityManager().getActivity("a");
		Activity news = home.getLocalActivityManager().getActivity("b");
		Activity share = home.getLocalActivityManager().getActivity("c");
		assertEquals(2, hot.getIntent().getIntExtra("flag", -1));
		assertEquals(1, news.getIntent().getIntExtra("flag", -1));
		assertEquals(3, share.getIntent().getIntExtra("flag", -1));
		waitFor(() -> rows(news) == 20 && rows(share) == 12);
		assertEquals(1, rows(hot));

		ViewPager pager = (ViewPager) home.findViewById(R.id.home_Pager);
		ImageView cursor = (ImageView) home.findViewById(R.id.home_cursor);
		// Tapping the second header moves the pager to index 1 and starts the cursor animation;
		// selecting page 2 turns only its header orange.
		home.findViewById(R.id.home_text2).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertNotNull(cursor.getAnimation());
		pager.setCurrentItem(2);
		int orange = home.getResources().getColor(R.color.orange_color);
		assertEquals(orange, ((TextView) home.findViewById(R.id.home_text3)).getCurrentTextColor());
		assertTrue(orange != ((TextView) home.findViewById(R.id.home_text2)).getCurrentTextColor());
	}

	@Test
	public void fullPageShowsFooterThatAppendsNextPageAndPullDownReloads() {
		HomeManageActivity news = page(new Intent().putExtra("flag", 1));
		waitFor(() -> rows(news) == 20);
		assertEquals(1, list(news).getFooterViewsCount());

		// The footer sits at position 20, just after the rows. The server holds 45 new rings, so
		// the third page brings 5 and the footer goes away.
		row(news, 20).findViewById(R.id.foot_layout).performClick();
		waitFor(() -> rows(news) == 40);
		row(news, 40).findViewById(R.id.foot_layout).performClick();
		waitFor(() -> rows(news) == 45);
		assertEquals(0, list(news).getFooterViewsCount());

		View pull = news.findViewById(R.id.home_listview);
		long now = SystemClock.uptimeMillis();
		// A down, a 190-pixel drag and an up make a pull-to-refresh, which reloads the first page
		// and goes back to 20 rows.
		pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 200, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, 200, 0));
		waitFor(() -> rows(news) == 20);
	}

	@Test
	public void emptyAnswerShowsNoResultAndFailureFallsBackToCacheOrFailureImage() {
		HomeManageActivity empty = page(new Intent().putExtra("flag", 8).putExtra("lid", 999L));
		ImageView emptyImg = (ImageView) empty.findViewById(R.id.result_img);
		waitFor(() -> emptyImg.getVisibility() == View.VISIBLE);
		// Result image level 1 marks an empty answer and level 2 a failed request.
		assertEquals(1, emptyImg.getDrawable().getLevel());

		server.stop(0);
		HomeManageActivity failed = page(new Intent().putExtra("flag", 8).putExtra("lid", 1L));
		ImageView failedImg = (ImageView) failed.findViewById(R.id.result_img);
		waitFor(() -> failedImg.getVisibility() == View.VISIBLE);
		assertEquals(2, failedImg.getDrawable().getLevel());

		HomeManageActivity news = page(new Intent().putExtra("flag", 1));
		F.listNew = rings(3);
		news.onRefresh();
		waitFor(() -> rows(news) == 3);
		assertEquals(View.GONE, news.findViewById(R.id.result_img).getVisibility());
	}

	@Test
	public void afterThreadReplacesOnFirstPageAppendsOtherwiseAndShowsFooterOnMultiplesOf20() {
		F.listNew = rings(20);
		HomeManageActivity page = page(new Intent().putExtra("flag", 1));
		assertEquals(20, rows(page));
		assertEquals(1, list(page).getFooterViewsCount());

		// A cursor other than 0 or Long.MAX_VALUE appends, giving 20 + 5 = 25 rows; 25 is not a
		// multiple of 20, so the footer is removed.
		page.afterThread(rings(5), "1234");
		assertEquals(25, rows(page));
		assertEquals(0, list(page).getFooterViewsCount());
		// Both "0" and Long.MAX_VALUE count as a first page and replace the list; 40 rows bring
		// the footer back.
		page.afterThread(rings(40), "0");
		assertEquals(40, rows(page));
		assertEquals(1, list(page).getFooterViewsCount());
		page.afterThread(rings(2), "9223372036854775807");
		assertEquals(2, rows(page));

		HomeManageActivity system = page(new Intent().putExtra("flag", 12));
		waitFor(() -> rows(system) > 0);
		// The system page replaces its list even with a later-page cursor, leaving one row.
		system.afterThread(rings(1), "1234");
		assertEquals(1, rows(system));
	}

	@Test
	public void handlerFallsBackToCachedListOnFailureOnlyForHomeLists() {
		HomeManageActivity hot = page(new Intent().putExtra("flag", 2));
		waitFor(() -> rows(hot) == 20);
		F.listHot = rings(4);
		new HomeManageHandler(Looper.getMainLooper(), hot).handleMessage(failure(2));
		assertEquals(4, rows(hot));

		HomeManageActivity label = page(new Intent().putExtra("flag", 8).putExtra("lid", 1L));
		waitFor(() -> rows(label) > 0);
		int shown = rows(label);
		F.listNew = rings(3);
		// A label page has no cached list, so a failure keeps its rows and shows no result image.
		new HomeManageHandler(Looper.getMainLooper(), label).handleMessage(failure(8));
		assertEquals(shown, rows(label));
		assertEquals(View.GONE, label.findViewById(R.id.result_img).getVisibility());
	}

	/**
	 * An empty BRResult has ok false; what is the page flag, and w is the first-page cursor.
	 */
	private static Message failure(int what) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("DATA", new BRResult());
		bundle.putString("w", Long.MAX_VALUE + "");
		Message message = Message.obtain();
		message.what = what;
		message.setData(bundle);
		return message;
	}
}
