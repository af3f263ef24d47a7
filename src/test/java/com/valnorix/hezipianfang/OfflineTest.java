/*
 * Runs each screen with no usable site behind the proxy and checks that loading ends with the wait
 * dialog closed and the lists empty. Setup aims the proxy at a port with no listener; single tests
 * instead use a server whose page holds none of the expected lists, or one that never answers
 * while the screens are torn down.
 */
package com.valnorix.hezipianfang;

import static com.valnorix.hezipianfang.Screens.SITE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static java.nio.charset.StandardCharsets.UTF_8;

import android.content.Intent;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Site unreachable, slow or answering an error page: every screen closes its wait dialog and keeps
 * its lists empty.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

	@Before
	public void proxyToClosedPort() throws Exception {
		// Port 0 gets a free port from the system; once this socket closes, nothing listens there,
		// so connections through the proxy fail.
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
		// The ad banner, once attached, reports that no fresh ad came, and the test expects the
		// screen to log that callback under this tag.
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

	@Test
	public void errorPageLeavesLauncherAndListingEmpty() throws Exception {
		HttpServer errorPage = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		errorPage.createContext("/", exchange -> {
			byte[] body = "<html><body><p>服务器维护中</p></body></html>".getBytes(UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			// Status 200 with a page lacking the site's list markup, so the screens get a
			// successful response that holds no entries.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		errorPage.start();
		Screens.proxyTo(errorPage.getAddress().getPort());
		try {
			FlypianfangActivity launcher = Screens.launcher();
			Screens.loaded(launcher.thread);
			assertFalse(Screens.waiting());
			assertEquals(0, launcher.lvfk.getCount());
			pianfanginfo listing = Screens.open(pianfanginfo.class, SITE + "fuke_2.htm", "妇科偏方");
			Screens.loaded(listing.thread);
			assertFalse(Screens.waiting());
			assertTrue(listing.list.isEmpty());
		} finally {
			// Stopping in finally frees the port even when an assertion fails.
			errorPage.stop(0);
		}
	}

	@Test
	public void closingWhileLoadingClosesTheWaitDialog() throws Exception {
		Intent intent = new Intent().putExtra("posthref", SITE + "fuke_2.htm").putExtra("posttitle", "妇科偏方");
		FlypianfangActivity launcher;
		pianfanginfo listing;
		pianfangcontent detail;
		try (ServerSocket slow = Screens.silentSite()) {
			// Each screen is set up and at once paused, stopped and destroyed while its request
			// still hangs; right after, no wait dialog may be showing.
			launcher = Robolectric.buildActivity(FlypianfangActivity.class, intent).setup().pause().stop().destroy().get();
			assertFalse(Screens.waiting());
			listing = Robolectric.buildActivity(pianfanginfo.class, intent).setup().pause().stop().destroy().get();
			assertFalse(Screens.waiting());
			detail = Robolectric.buildActivity(pianfangcontent.class, intent).setup().pause().stop().destroy().get();
			assertFalse(Screens.waiting());
		}
		// Leaving the block closed the silent socket, so the hung requests fail and the three
		// worker threads can be joined.
		Screens.loaded(launcher.thread);
		Screens.loaded(listing.thread);
		Screens.loaded(detail.thread);
	}
}
