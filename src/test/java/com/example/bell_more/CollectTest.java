/*
 * Drives the collect button end to end and then tests CollectionDao on its own. Collecting from
 * the hot page stores the ring in the database, records its uri in preferences and adds it to the
 * favourites page; the favourites button reverses all three. The second test shows insert
 * replacing a row with the same name and uri, and del counting the rows it matches.
 */
package com.example.bell_more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.example.bell_more.activity.home.HomeManageActivity;
import com.example.bell_more.bean.CollectionDao;
import com.example.bell_more.bean.RingDo;
import com.example.bell_more.util.PropertiesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Collecting rings, the favourites page and the collection's database rules. */
public class CollectTest extends AppHost {

	@Test
	public void collectSavesRingFavouritesPageListsItAndItsButtonRemovesIt() {
		Context app = RuntimeEnvironment.getApplication();
		HomeManageActivity favourites = page(5);
		HomeManageActivity hot = page(2);
		waitFor(() -> rows(hot) == 20);
		RingDo ring = shownList(hot).get(0);

		row(hot, 0).findViewById(R.id.but2).performClick();
		waitFor(() -> rows(favourites) == 1);
		List<RingDo> saved = new CollectionDao(app).queryAll();
		assertEquals(1, saved.size());
		assertEquals(ring.getName(), saved.get(0).getName());
		assertEquals(ring.getUri(), saved.get(0).getUri());
		assertEquals(ring.getDuration(), saved.get(0).getDuration());
		// Collecting stores the uri under itself as the key; the default "No" means the key is
		// absent.
		assertEquals(ring.getUri(), new PropertiesUtil(app).getString(ring.getUri(), "No"));

		row(favourites, 0).findViewById(R.id.but2).performClick();
		assertEquals(0, rows(favourites));
		// The row disappears from the list at once, while the database delete finishes later, so
		// the test waits for it.
		waitFor(() -> new CollectionDao(app).queryAll().isEmpty());
		assertEquals("No", new PropertiesUtil(app).getString(ring.getUri(), "No"));
	}

	@Test
	public void insertReplacesTheSameNameAndUriAndDeleteCountsRows() {
		CollectionDao dao = new CollectionDao(RuntimeEnvironment.getApplication());
		RingDo ring = new RingDo();
		ring.setName("a.wav");
		ring.setUri("u1");
		dao.insert(ring);
		ring.setPlays(7);
		assertEquals(1, dao.insert(ring).size());
		assertEquals(7, dao.queryAll().get(0).getPlays());
		ring.setUri("u2");
		assertEquals(2, dao.insert(ring).size());

		assertEquals(0, dao.del("a.wav", "u3"));
		assertEquals(1, dao.del("a.wav", "u1"));
		assertEquals("u2", dao.queryAll().get(0).getUri());
		// author was never set and reads back as null, so an unset String field stays NULL through
		// a round trip.
		assertNull(dao.queryAll().get(0).getAuthor());
	}
}
