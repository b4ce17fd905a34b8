/*
 * Runs the app's launch path and prints the hot list instead of asserting on it. It registers
 * DeviceProvider for the media and contacts authorities and lets the splash delay pass. It then
 * follows the splash to MainActivity and creates the SongService that MainActivity asked for.
 * Finally it walks through the nested tab activities to the hot page's ListView and prints each
 * row.
 */
package com.example.bell_more;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.bell_more.activity.MainActivity;
import com.example.bell_more.activity.StartActivity;
import com.example.bell_more.activity.home.HomeActivity;
import com.example.bell_more.service.SongService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import device.DeviceProvider;

/**
 * Starts the app as a phone would (README: the start command): the ring server must run at the
 * address in bell.server. Launches the splash, lets its three seconds pass, opens the main screen,
 * and prints what the home tab shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Registered before any screen is built, so the app's media and contacts queries have a
		// provider to answer them.
		Robolectric.setupContentProvider(DeviceProvider.class, "media");
		Robolectric.setupContentProvider(DeviceProvider.class, "com.android.contacts");
		StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		// Sleeping 3.5 s of real time and then idling the main looper lets the splash's delayed
		// start of MainActivity run.
		Thread.sleep(3500);
		shadowOf(Looper.getMainLooper()).idle();
		MainActivity main = AppHost.opened(splash, MainActivity.class);
		// Robolectric only records a started service, so the one MainActivity asked for is created
		// here explicitly.
		Robolectric.buildService(SongService.class, shadowOf(main).getNextStartedService()).create();

		// The activities nest: main holds home under tag home, and home holds the hot page under
		// tag a.
		HomeActivity home = (HomeActivity) main.getLocalActivityManager().getActivity("home");
		Activity hot = home.getLocalActivityManager().getActivity("a");
		ListView list = AppHost.list(hot);
		AppHost.waitFor(() -> list.getAdapter().getCount() > 0);

		System.out.println("tab: " + ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTabTag()
				+ ", page: " + ((TextView) home.findViewById(R.id.home_text1)).getText());
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			// Rows that have item_name are rings. Any other row is the footer, printed in
			// brackets.
			if (row.findViewById(R.id.item_name) != null) {
				System.out.println(text(row, R.id.item_id) + ". " + text(row, R.id.item_name) + " - "
						+ text(row, R.id.item_from) + "  " + text(row, R.id.item_count) + "  " + text(row, R.id.item_time));
			} else {
				System.out.println("[" + text(row, R.id.foot_view) + "]");
			}
		}
	}

	private static CharSequence text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText();
	}
}
