/*
 * Checks the splash screen and the main screen. The splash test saves one collection entry. It
 * then expects nothing started at 2.5 s, MainActivity soon after, and F's shared lists filled from
 * the server and the saved entry. The main-screen test checks the four tabs, the SongService start
 * and the tab icon levels.
 */
package com.example.bell_more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TabHost;

import com.example.bell_more.activity.MainActivity;
import com.example.bell_more.activity.StartActivity;
import com.example.bell_more.activity.select.SongSelectActivity;
import com.example.bell_more.bean.CollectionDao;
import com.example.bell_more.bean.RingDo;
import com.example.bell_more.service.SongService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The splash screen and the main screen's tabs. */
public class StartTest extends AppHost {

	@Test
	public void splashLoadsServerListsAndCollectionThenOpensMainAfterThreeSeconds() throws InterruptedException {
		// The splash must load this saved entry into F.listCollection.
		RingDo saved = new RingDo();
		saved.setName("saved.wav");
		saved.setUri("http://127.0.0.1/file/saved.wav");
		new CollectionDao(RuntimeEnvironment.getApplication()).insert(saved);
		StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		// At 2.5 s, short of the three-second delay, idling the looper must not yet start
		// anything.
		Thread.sleep(2500);
		shadowOf(Looper.getMainLooper()).idle();
		// peek leaves the intent queued, so the later get still finds it.
		assertNull(shadowOf(splash).peekNextStartedActivity());
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		assertEquals(20, F.listNew.size());
		assertEquals(20, F.listHot.size());
		assertEquals(12, F.listShare.size());
		// The new list is newest first: the first ring's ctime is greater than the twentieth's.
		assertTrue(F.listNew.get(0).getCtime() > F.listNew.get(19).getCtime());
		assertEquals(7, F.listLabel.size());
		assertEquals(8, F.listselect.size());
		assertEquals("saved.wav", F.listCollection.get(0).getName());
	}

	@Test
	public void mainScreenShowsFourTabsMarksTheChosenOneAndStartsSongService() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
		assertEquals(4, tabs.getTabWidget().getChildCount());
		// MainActivity starts SongService as soon as it is set up.
		assertEquals(SongService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());

		// Clicking child 2 selects the tab tagged select.
		tabs.getTabWidget().getChildAt(2).performClick();
		assertEquals("select", tabs.getCurrentTabTag());
		assertTrue(main.getLocalActivityManager().getActivity("select") instanceof SongSelectActivity);
		for (int i = 0; i < 4; i++) {
			ImageView icon = (ImageView) tabs.getTabWidget().getChildAt(i).findViewById(R.id.tab_home_img);
			// The chosen tab's icon shows level 2 and the others level 1.
			assertEquals(i == 2 ? 2 : 1, icon.getDrawable().getLevel());
		}
	}
}
