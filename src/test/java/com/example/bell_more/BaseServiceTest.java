/*
 * Checks three outcomes of the server client against the local test server. A search answer's
 * result parses into rings whose file links sit under the configured server. A refused play
 * request gives ok false with no result, and a stopped server gives the same.
 */
package com.example.bell_more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.bell_more.bean.BRResult;
import com.example.bell_more.bean.RingDo;
import com.example.bell_more.thread.SongInfService;
import com.example.bell_more.util.JsonUtil;

import org.junit.Test;

import java.util.List;

/** The server client that every list rests on: answers, refusals and a server that is down. */
public class BaseServiceTest extends AppHost {

	@Test
	public void answersCarryResultTextRefusalsAndADownServerGiveNotOk() {
		BRResult found = SongInfService.getInstance().searchByKey("周杰伦", "0");
		assertTrue(found.isOk());
		List<RingDo> rings = JsonUtil.Json2List(found.getResult().toString(), RingDo.class);
		assertTrue(rings.size() > 0);
		assertTrue(rings.get(0).getUri().startsWith(System.getProperty("bell.server") + "/file/"));

		BRResult refused = SongInfService.getInstance().servicePlay(999999);
		assertFalse(refused.isOk());
		assertNull(refused.getResult());

		// Stopping the server makes the next request fail to connect, so execute takes its catch
		// path and returns ok=false.
		server.stop(0);
		BRResult down = SongInfService.getInstance().getHots(Long.MAX_VALUE + "");
		assertFalse(down.isOk());
		assertEquals(null, down.getResult());
	}
}
