package com.valnorix.hezipianfang;

import static com.valnorix.hezipianfang.Screens.SITE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Site unreachable: every screen opens, closes its wait dialog and keeps its lists empty. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

	@Before
	public void proxyToClosedPort() throws Exception {
		try (ServerSocket free = new ServerSocket(0)) {
			Screens.proxyTo(free.getLocalPort());
		}
	}

	@Test
	public void launcherOpensWithEmptyTabs() throws Exception {
		FlypianfangActivity activity = Screens.launcher();
		Screens.loaded(activity.thread);
		assertFalse(Screens.waiting());
		for (ListView list : new ListView[] { activity.lvfk, activity.lvnk, activity.lvek, activity.lvpf }) {
			assertEquals(0, list.getCount());
		}
		assertTrue(ShadowLog.getLogsForTag("DomobSDKDemo").stream()
				.anyMatch(log -> log.msg.equals("onFailedToReceiveFreshAd")));
	}

	@Test
	public void listingOpensEmptyUnderItsTitle() throws Exception {
		pianfanginfo activity = Screens.open(pianfanginfo.class, SITE + "fuke_2.htm", "妇科偏方");
		Screens.loaded(activity.thread);
		assertFalse(Screens.waiting());
		assertEquals("妇科偏方", activity.txtgdtitle.getText().toString());
		assertTrue(activity.list.isEmpty());
	}

	@Test
	public void detailOpensEmptyUnderItsTitle() throws Exception {
		pianfangcontent activity = Screens.open(pianfangcontent.class, SITE + "fk01.htm", "红糖姜茶");
		Screens.loaded(activity.thread);
		assertFalse(Screens.waiting());
		assertEquals("红糖姜茶", activity.txtcontenttitle.getText().toString());
		assertEquals(0, activity.listpf.getCount());
	}
}
