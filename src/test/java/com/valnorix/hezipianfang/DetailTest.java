/*
 * Checks the detail screen for one entry served by the local site server: setup points the JVM
 * proxy at that server, opens the screen with the href and title extras the app's own screens
 * pass, and waits for the worker thread and then the main looper before any test reads the views.
 */
package com.valnorix.hezipianfang;

import static com.valnorix.hezipianfang.Screens.SITE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pianfangsite.PianfangSite;

/** The detail screen, opened for one entry of the sample data. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

	private PianfangSite site;
	private pianfangcontent activity;

	@Before
	public void start() throws Exception {
		site = Screens.site();
		activity = Screens.open(pianfangcontent.class, SITE + "ek02.htm", "冰糖炖梨");
		Screens.loaded(activity.thread);
	}

	@After
	public void stop() {
		site.stop();
	}

	@Test
	public void showsThePageText() {
		assertFalse(Screens.waiting());
		assertEquals("冰糖炖梨", activity.txtcontenttitle.getText().toString());
		assertEquals(1, activity.listpf.getCount());
		// The single row holds the page's h1 title and its paragraph text joined by one space.
		assertEquals("冰糖炖梨 梨去核，放入冰糖隔水炖半小时，吃梨喝汤。", activity.listpf.getItemAtPosition(0));
	}

	@Test
	public void menusHelpAboutAndBack() {
		Screens.assertHelpAndAbout(activity, "该页面为内容的详情");
		shadowOf(activity).clickMenuItem(2);
		assertTrue(activity.isFinishing());
	}
}
