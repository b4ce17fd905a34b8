/*
 * Tests the row buttons that share a ring or set it, the contact ring picker, the current-ring
 * page and the SetRing screen. One helper gives a hot list with all 20 rows loaded. Another joins
 * what the WeChat side logs under the WXAPI tag, which the share test reads to see what was sent.
 * The server's share and set counters are read back and must each rise by one.
 */
package com.example.bell_more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract.Contacts;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.example.bell_more.activity.ContactActivity;
import com.example.bell_more.activity.home.HomeManageActivity;
import com.example.bell_more.activity.home.ShareActivity;
import com.example.bell_more.activity.room.CurrentBellActivity;
import com.example.bell_more.activity.room.SetRing;
import com.example.bell_more.bean.RingDo;
import com.example.bell_more.service.SongService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** Sharing, setting a ring, contact rings, current rings, SetRing. */
public class ShareSetTest extends AppHost {

	/**
	 * Page 2 is the hot list. Waiting for all 20 rows keeps later row lookups from seeing a partly
	 * filled list.
	 */
	private HomeManageActivity hotPage() {
		HomeManageActivity hot = page(2);
		waitFor(() -> rows(hot) == 20);
		return hot;
	}

	/**
	 * Joins every WXAPI log message, one per line. One contains check then covers every send, and
	 * the whole log shows in a failed assertion's message.
	 */
	private static String wechatLog() {
		StringBuilder log = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WXAPI")) {
			log.append(item.msg).append('\n');
		}
		return log.toString();
	}

	@Test
	public void shareHandsRingPageToWechatCountsShareAndCancelOrOutsideTouchCloses() {
		HomeManageActivity hot = hotPage();
		RingDo ring = serverRing(shownList(hot).get(0).getId());

		// but3 opens the share screen, and opening it alone raises the server's share count by
		// one.
		row(hot, 0).findViewById(R.id.but3).performClick();
		ShareActivity share = opened(hot, ShareActivity.class);
		waitFor(() -> serverRing(ring.getId()).getShares() == ring.getShares() + 1);
		// Both share targets are used; the log must show scene=0 and scene=1, one for each send.
		share.findViewById(R.id.wx_shard_frind).performClick();
		share.findViewById(R.id.wx_shard_frinds).performClick();
		String log = wechatLog();
		assertTrue(log, log.contains("铃声来了"));
		assertTrue(log, log.contains("分享" + ring.getName() + "歌曲"));
		// The shared link points at the ring's web page by its id.
		assertTrue(log, log.contains("/web/ring/" + ring.getId()));
		assertTrue(log, log.contains("scene=0") && log.contains("scene=1"));

		share.findViewById(R.id.shard_concel).performClick();
		assertTrue(share.isFinishing());
		// A fresh share screen checks that a touch-down at (1, 1), given straight to onTouchEvent,
		// finishes it.
		ShareActivity outside = Robolectric.buildActivity(ShareActivity.class).setup().get();
		long now = SystemClock.uptimeMillis();
		outside.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertTrue(outside.isFinishing());
	}

	@Test
	public void setAsRingtoneCountsSetAndCurrentRingPageShowsAndPlaysIt() {
		Context app = RuntimeEnvironment.getApplication();
		SongService service = songService();
		// The current-ring screen is built before any ring is set. Its label starts as 设置 and the
		// later checks see it change.
		CurrentBellActivity current = Robolectric.buildActivity(CurrentBellActivity.class).setup().get();
		assertEquals("设置", ((TextView) current.findViewById(R.id.current_text)).getText().toString());
		HomeManageActivity hot = hotPage();
		RingDo ring = serverRing(shownList(hot).get(0).getId());

		// but1 opens the set dialog. With set_song and set_song2 ticked, the ringtone and the
		// alarm get the same URI and the notification stays unset.
		row(hot, 0).findViewById(R.id.but1).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((CheckBox) dialog.findViewById(R.id.set_song)).setChecked(true);
		((CheckBox) dialog.findViewById(R.id.set_song2)).setChecked(true);
		dialog.findViewById(R.id.set_ok).performClick();
		waitFor(() -> serverRing(ring.getId()).getSets() == ring.getSets() + 1);
		Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
		assertEquals(ringtone, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM));
		assertEquals(null, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_NOTIFICATION));

		// The title is the name cut at its last dot, so song.wav shows as song.
		String title = ring.getName().substring(0, ring.getName().lastIndexOf("."));
		assertEquals(title, ((TextView) current.findViewById(R.id.current_name)).getText().toString());
		assertEquals(title, ((TextView) current.findViewById(R.id.current_name2)).getText().toString());
		// Duration is in milliseconds and shown as whole seconds by integer division: 15600
		// becomes 15秒.
		assertEquals(ring.getDuration() / 1000 + "秒", ((TextView) current.findViewById(R.id.current_time)).getText().toString());
		assertEquals("更改", ((TextView) current.findViewById(R.id.current_text)).getText().toString());
		assertEquals("设置", ((TextView) current.findViewById(R.id.current_text1)).getText().toString());

		// The image plays the ringtone URI itself, and a second click pauses it.
		current.findViewById(R.id.current_img).performClick();
		waitFor(() -> player(service) != null && state(service) == State.STARTED);
		assertEquals(DataSource.toDataSource(ringtone.toString()), shadowOf(player(service)).getDataSource());
		current.findViewById(R.id.current_img).performClick();
		waitFor(() -> state(service) == State.PAUSED);
		current.findViewById(R.id.current_text1).performClick();
		opened(current, SetRing.class);
	}

	@Test
	public void contactRingGivesTickedContactsTheRingAndCancelCloses() {
		HomeManageActivity hot = hotPage();
		RingDo ring = shownList(hot).get(0);
		row(hot, 0).findViewById(R.id.but1).performClick();
		// set_text in the set dialog opens the contact picker for this ring.
		ShadowDialog.getLatestDialog().findViewById(R.id.set_text).performClick();
		ContactActivity contacts = opened(hot, ContactActivity.class);
		ListView list = (ListView) contacts.findViewById(R.id.contact_list);
		assertEquals(3, list.getAdapter().getCount());

		View row1 = list.getAdapter().getView(1, null, list);
		((CheckBox) row1.findViewById(R.id.contact_check)).setChecked(true);
		// a recycled row shows its own contact's tick, and the ticked contact keeps it
		assertFalse(((CheckBox) list.getAdapter().getView(2, row1, list).findViewById(R.id.contact_check)).isChecked());
		// Confirming writes the ring to each ticked contact and finishes the picker.
		contacts.findViewById(R.id.contact_set).performClick();
		assertTrue(contacts.isFinishing());
		// Every contact is scanned. Exactly one must have a custom ringtone, and it must resolve
		// through the media provider to the downloaded file under F.SDPath.
		Cursor cursor = contacts.getContentResolver().query(Contacts.CONTENT_URI, null, null, null, null);
		int ticked = 0;
		while (cursor.moveToNext()) {
			String custom = cursor.getString(cursor.getColumnIndex(Contacts.CUSTOM_RINGTONE));
			if (custom != null) {
				ticked++;
				Cursor media = contacts.getContentResolver().query(Uri.parse(custom), null, null, null, null);
				media.moveToFirst();
				assertEquals(F.SDPath + ring.getUri().substring(ring.getUri().lastIndexOf("/") + 1),
						media.getString(media.getColumnIndex("_data")));
			}
		}
		assertEquals(1, ticked);

		// A second picker is started by hand with the ring extra, to check that cancel finishes
		// it.
		hot.startActivity(new Intent(hot, ContactActivity.class).putExtra("ring", ring));
		ContactActivity cancelled = opened(hot, ContactActivity.class);
		cancelled.findViewById(R.id.contact_concal).performClick();
		assertTrue(cancelled.isFinishing());
	}

	@Test
	public void setRingPagesServerHotsAndPhoneRingtonesWhichPlayWithoutDownloadAndBackStops() {
		SongService service = songService();
		SetRing setRing = Robolectric.buildActivity(SetRing.class).setup().get();
		// Tab a holds the server's hot list and tab d the phone's own ringtones.
		HomeManageActivity hots = (HomeManageActivity) setRing.getLocalActivityManager().getActivity("a");
		HomeManageActivity system = (HomeManageActivity) setRing.getLocalActivityManager().getActivity("d");
		waitFor(() -> rows(hots) == 20 && rows(system) > 0);
		// set_ring_text2 moves the pager to page 1.
		setRing.findViewById(R.id.set_ring_text2).performClick();
		assertEquals(1, ((ViewPager) setRing.findViewById(R.id.set_ring_vPager)).getCurrentItem());

		RingDo ring = shownList(system).get(0);
		// Phone ringtones are paths under /system/media/audio/ and are played from there.
		assertTrue(ring.getUri().startsWith("/system/media/audio/"));
		row(system, 0).findViewById(R.id.item_content).performClick();
		waitFor(() -> player(service) != null && state(service) == State.STARTED);
		assertEquals(DataSource.toDataSource(ring.getUri()), shadowOf(player(service)).getDataSource());
		// F.SDPath must be empty or absent, showing nothing was downloaded. File.list returns null
		// when the directory does not exist.
		String[] files = new File(F.SDPath).list();
		assertTrue(files == null || files.length == 0);

		// Back stops playback and finishes SetRing.
		setRing.findViewById(R.id.back).performClick();
		waitFor(() -> state(service) == State.STOPPED);
		assertTrue(setRing.isFinishing());
	}
}
