/*
 * Checks the launcher's four tabs, their clicks and its exit prompt against the local site server.
 * Setup sends the home page request through a gate socket that accepts only after the first
 * layout, so the lists fill as they would on a device, and every test starts with them loaded. The
 * lists and grids arrays share one tab order, and each per-tab table of expected values in the
 * tests follows that order; teardown stops the server.
 */
package com.valnorix.hezipianfang;

import static com.valnorix.hezipianfang.Screens.SITE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import pianfangsite.PianfangSite;

/** The launcher screen against the site stand-in and its sample data. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	private PianfangSite site;
	private FlypianfangActivity activity;
	private ListView[] lists;
	private GridView[] grids;

	@Before
	public void start() throws Exception {
		site = PianfangSite.start();
		activity = Screens.launcher(site);
		lists = new ListView[] { activity.lvfk, activity.lvnk, activity.lvek, activity.lvpf };
		grids = new GridView[] { activity.gdys, activity.gdys1, activity.gdjb, activity.gdjb1 };
	}

	@After
	public void stop() {
		site.stop();
	}

	@Test
	public void tabsShowTheirCategoriesAndKeywords() {
		String[] firstTitles = { "红糖姜茶", "山药芡实粥", "葱白生姜水", "芦荟敷面" };
		String[] firstKeywords = { " 祛痘 |", " 月经 |", " 鼻炎 |", " 烧伤 |" };
		assertFalse(Screens.waiting());
		for (int tab = 0; tab < 4; tab++) {
			// At least two rows are required because the click test below opens the row at
			// position 1.
			assertTrue(lists[tab].getCount() >= 2);
			assertEquals(firstTitles[tab], lists[tab].getItemAtPosition(0));
			// Each grid holds eight keyword cells, each shown as the keyword between a leading
			// space and a trailing space and bar.
			assertEquals(8, grids[tab].getCount());
			assertEquals(firstKeywords[tab], grids[tab].getItemAtPosition(0));
		}
	}

	@Test
	public void titleOpensItsDetail() {
		String[] ids = { "fk02", "nk02", "ek02", "pf02" };
		for (int tab = 0; tab < 4; tab++) {
			// Position 1 with id 1 is the second row, and the started detail screen must carry
			// that row's text as its title.
			lists[tab].performItemClick(null, 1, 1);
			Screens.assertStarted(activity, pianfangcontent.class, SITE + ids[tab] + ".htm",
					lists[tab].getItemAtPosition(1));
		}
	}

	@Test
	public void moreOpensTheCategoryListing() {
		TextView[] more = { activity.txtfkgd, activity.txtnkgd, activity.txtekgd, activity.txtpfgd };
		String[] pages = { "fuke", "nanke", "erke", "pifu" };
		String[] names = { "妇科偏方", "男科偏方", "儿科偏方", "皮肤偏方" };
		for (int tab = 0; tab < 4; tab++) {
			more[tab].performClick();
			// Listing pages are numbered from 2, so _2 is a category's first page; the server
			// answers 404 for numbers below 2.
			Screens.assertStarted(activity, pianfanginfo.class, SITE + pages[tab] + "_2.htm", names[tab]);
		}
	}

	@Test
	public void keywordOpensItsListing() {
		String[] pages = { "fengxiong", "zhuangyang", "kesou", "xiaochuan" };
		for (int tab = 0; tab < 4; tab++) {
			grids[tab].performItemClick(null, 1, 1);
			Screens.assertStarted(activity, pianfanginfo.class, SITE + pages[tab] + "_2.htm",
					grids[tab].getItemAtPosition(1));
		}
	}

	@Test
	public void menusAndBackKeyAskBeforeExit() {
		Screens.assertHelpAndAbout(activity, "点击你要查看的内容，进入详情页面，也可以选择下面的类目");

		shadowOf(activity).clickMenuItem(2);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否退出", shadowOf(prompt).getMessage());
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs the dialog's click handling before the process is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// The back key builds a fresh prompt rather than reusing the menu's, and the screen stays
		// open until it is answered.
		assertNotSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(activity.isFinishing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Only the positive answer kills the process.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
