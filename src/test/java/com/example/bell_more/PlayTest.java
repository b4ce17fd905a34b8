/*
 * Checks how tapping a ring row drives SongService's MediaPlayer, followed through
 * ShadowMediaPlayer states. The first tap downloads the file into F.SDPath, plays it and raises
 * the server's play count. The row icon toggles pause and resume, and tapping the row content
 * again stops playback. A failed download leaves the row marked for retry. After a player error
 * the player stays idle until the ring is sent again.
 */
package com.example.bell_more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import com.example.bell_more.activity.home.HomeManageActivity;
import com.example.bell_more.bean.RingDo;
import com.example.bell_more.service.SongService;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** Playing a ring from a list. */
public class PlayTest extends AppHost {

	@Test
	public void tapDownloadsThenPlaysAndCountsIconPausesAndResumesCollapseStops() {
		SongService service = songService();
		HomeManageActivity hot = page(2);
		waitFor(() -> rows(hot) == 20);
		RingDo shown = serverRing(shownList(hot).get(0).getId());
		// The local file name is the part of the URI after its last slash, placed under F.SDPath.
		// It must not exist before the tap, so the test sees a real download.
		String file = F.SDPath + shown.getUri().substring(shown.getUri().lastIndexOf("/") + 1);
		assertFalse(new File(file).exists());

		row(hot, 0).findViewById(R.id.item_content).performClick();
		waitFor(() -> player(service) != null && state(service) == State.STARTED);
		assertTrue(new File(file).length() > 44);
		assertEquals(DataSource.toDataSource(file), shadowOf(player(service)).getDataSource());
		// The play count is read fresh from the server, not from the shown row, and must rise by
		// exactly one.
		waitFor(() -> serverRing(shown.getId()).getPlays() == shown.getPlays() + 1);

		row(hot, 0).findViewById(R.id.item_im).performClick();
		waitFor(() -> state(service) == State.PAUSED);
		row(hot, 0).findViewById(R.id.item_im).performClick();
		waitFor(() -> state(service) == State.STARTED);
		// Tapping the content of the playing row again stops playback instead of restarting it.
		row(hot, 0).findViewById(R.id.item_content).performClick();
		waitFor(() -> state(service) == State.STOPPED);
	}

	@Test
	public void failedDownloadMarksTheRowToRetry() {
		songService();
		HomeManageActivity news = page(1);
		waitFor(() -> rows(news) == 20);
		RingDo ring = shownList(news).get(0);
		// The test expects this URI to fail to download.
		ring.setUri(System.getProperty("bell.server") + "/file/missing.wav");

		row(news, 0).findViewById(R.id.item_content).performClick();
		// Flag 4 is the row state expected after a failed download; it makes the retry button but4
		// visible.
		waitFor(() -> ring.getFlag() == 4);
		assertEquals(View.VISIBLE, row(news, 0).findViewById(R.id.but4).getVisibility());
		assertFalse(new File(F.SDPath + "missing.wav").exists());
	}

	@Test
	public void playbackErrorResetsThePlayerWithoutRestartingItAndTheRingPlaysAgain() throws Exception {
		SongService service = songService();
		// The returned intent is the broadcast that played the file. It is kept so the same ring
		// can be sent again.
		Intent play = playLocal(service, new File(F.SDPath + "broken.wav"));

		ShadowMediaPlayer shadow = shadowOf(player(service));
		// With ASSERT, the shadow throws if the service calls a method that is invalid in the
		// player's current state, such as start after the error.
		shadow.setInvalidStateBehavior(InvalidStateBehavior.ASSERT);
		shadow.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		// The service resets the player to IDLE after the error and does not start it on its own.
		assertEquals(State.IDLE, shadow.getState());
		service.sendBroadcast(play);
		waitFor(() -> state(service) == State.STARTED);
	}
}
