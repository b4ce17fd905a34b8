package com.example.bell_more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.example.bell_more.activity.home.HomeManageActivity;
import com.example.bell_more.bean.RingDo;
import com.example.bell_more.thread.SongInfService;
import com.example.bell_more.util.JsonUtil;

import com.example.bell_more.service.SongService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import device.DeviceProvider;
import server.RingServer;

/**
 * Host part shared by the tests: what Android and the phone would do around the app. Starts the ring
 * server stand-in on a free port and points bell.server at it, registers the device's content
 * providers, gives MediaPlayer media info, and runs the main looper while workers post to it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
	protected HttpServer server;

	@Before
	public void startHost() throws Exception {
		// Port 0 lets the system pick a free port.
		server = RingServer.start(0);
		System.setProperty("bell.server", "http://127.0.0.1:" + server.getAddress().getPort());
		// One provider answers both authorities: media (audio queries) and contacts.
		Robolectric.setupContentProvider(DeviceProvider.class, "media");
		Robolectric.setupContentProvider(DeviceProvider.class, "com.android.contacts");
		// Every source reports a 2000 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(2000, 0));
		// Statics live across tests, so playing state, cached lists and the download path are
		// reset before each test.
		F.CONTACT_ACTIVITY = -1;
		F.CONTACT_POSTION = -1;
		F.CONTACT_MUSICE_TAPY = 0;
		F.listNew = F.listHot = F.listShare = F.listCollection = null;
		F.listLabel = null;
		F.listselect = null;
		F.SDPath = Environment.getExternalStorageDirectory() + "/bell_more/";
	}

	@After
	public void stopHost() {
		server.stop(0);
		// Cleared so later code falls back to BaseService.SERVER.
		System.clearProperty("bell.server");
	}

	/** Runs the main looper until the condition holds, as the phone's UI thread would. */
	protected static void waitFor(BooleanSupplier condition) {
		// Up to 1500 rounds of about 10 ms each, roughly 15 s, before failing.
		for (int i = 0; i < 1500; i++) {
			// Runs what workers posted to the main thread, such as list results and ImageUtil's
			// image updates.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				// The sleep gives worker threads time to finish between rounds.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out");
	}

	/** Opens the activity that a screen started, as Android would. */
	protected static <T extends Activity> T opened(Activity from, Class<T> cls) {
		// Consumes the started intent; if nothing was started this is null and the next line
		// throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// Built from the same intent, so its extras reach the new activity.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected static SongService songService() {
		return Robolectric.buildService(SongService.class).create().get();
	}

	protected static MediaPlayer player(SongService service) {
		// Reads the service's private "mp" field, which stays null until something plays.
		return ReflectionHelpers.getField(service, "mp");
	}

	protected static ShadowMediaPlayer.State state(SongService service) {
		return shadowOf(player(service)).getState();
	}

	/** Has the song service play a local ring file, as a play command does, once it has started. */
	protected static Intent playLocal(SongService service, File file) throws IOException {
		file.getParentFile().mkdirs();
		file.createNewFile();
		// menage 9 is the play value, as in F.CONTACT_MUSICE_TAPY.
		Intent play = new Intent("android.bell_more.service.MUSICE_RECEIVER").putExtra("menage", 9)
				.putExtra("uri", file.getPath());
		service.sendBroadcast(play);
		waitFor(() -> player(service) != null && state(service) == ShadowMediaPlayer.State.STARTED);
		return play;
	}

	/** A ring list page, started as another screen starts it. */
	protected static HomeManageActivity page(Intent intent) {
		return Robolectric.buildActivity(HomeManageActivity.class, intent).setup().get();
	}

	protected static HomeManageActivity page(int flag) {
		return page(new Intent().putExtra("flag", flag));
	}

	/** The rings that a list page shows. */
	protected static List<RingDo> shownList(HomeManageActivity page) {
		// Reads the page's private "list" field.
		return ReflectionHelpers.getField(page, "list");
	}

	/** The ring list of a HomeManageActivity page. */
	protected static ListView list(Activity page) {
		// The pull-to-refresh widget wraps the real ListView.
		return ((cn.com.PullToRefreshListView) page.findViewById(R.id.home_listview)).getRefreshableView();
	}

	/** Rows of a ring list page, the footer left out. */
	protected static int rows(Activity page) {
		ListView list = list(page);
		// The adapter counts the footer too, so it is subtracted.
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	/** The view that the list shows at a position (a row, or the footer after the rows). */
	protected static View row(Activity page, int position) {
		ListView list = list(page);
		// Builds a new view without a recycled one, so a position past the rows gives the footer.
		return list.getAdapter().getView(position, null, list);
	}

	/** A ring as the server now holds it, found through the app's own client. */
	protected static RingDo serverRing(long id) {
		// Pages are fetched by ctime, starting from Long.MAX_VALUE and continuing from the last
		// ring's ctime. If the id is never found, an empty page makes get(-1) throw.
		String w = Long.MAX_VALUE + "";
		while (true) {
			List<RingDo> page = JsonUtil.Json2List(SongInfService.getInstance().getNews(w).getResult().toString(), RingDo.class);
			for (RingDo ring : page) {
				if (ring.getId() == id) {
					return ring;
				}
			}
			w = page.get(page.size() - 1).getCtime() + "";
		}
	}
}
