/*
 * Checks the listing screen for a twelve-entry category: the first page shows ten rows, the
 * next-page link appends the other two, and another tap finds an empty page. Each test starts from
 * a loaded first page; loads run on activity.thread, so tests join it and idle the main looper
 * before reading rows.
 */
package com.valnorix.hezipianfang;

import static com.valnorix.hezipianfang.Screens.SITE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.net.ServerSocket;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import pianfangsite.PianfangSite;

/** The listing screen, opened for the 妇科 category (twelve entries in the sample data). */
@RunWith(RobolectricTestRunner.class)
public class ListingTest {

	private PianfangSite site;
	private pianfanginfo activity;
	private ListView rows;

	@Before
	public void start() throws Exception {
		site = Screens.site();
		activity = Screens.open(pianfanginfo.class, SITE + "fuke_2.htm", "妇科偏方");
		Screens.loaded(activity.thread);
		rows = activity.listgdinfo;
	}

	@After
	public void stop() {
		site.stop();
	}

	/**
	 * Rows are maps, and the title sits under the key title.
	 */
	private String title(int row) {
		return (String) ((Map<?, ?>) rows.getItemAtPosition(row)).get("title");
	}

	@Test
	public void showsThePageRowsAndOpensOne() {
		assertEquals("妇科偏方", activity.txtgdtitle.getText().toString());
		// getCount includes footer views, so they are subtracted to leave only the data rows.
		assertEquals(10, rows.getCount() - rows.getFooterViewsCount());
		View first = rows.getAdapter().getView(0, null, rows);
		assertEquals("红糖姜茶", ((TextView) first.findViewById(R.id.txtnewtitle)).getText().toString());
		assertEquals("缓解经期腹部发凉", ((TextView) first.findViewById(R.id.txtnewcontent)).getText().toString());

		rows.performItemClick(null, 3, 3);
		Screens.assertStarted(activity, pianfangcontent.class, SITE + "fk04.htm", "山楂红糖饮");
	}

	@Test
	public void nextPageAppendsAndScrollsToItsFirstRow() throws Exception {
		activity.txtnext.performClick();
		// The user closes the wait dialog and taps a row while the new page's rows come in.
		ShadowDialog.getLatestDialog().cancel();
		// Joining without idling leaves the new rows queued on the main looper, so the touch below
		// lands before they are shown.
		activity.thread.join();
		long now = SystemClock.uptimeMillis();
		rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		Screens.loaded(activity.thread);
		assertEquals(12, rows.getCount() - rows.getFooterViewsCount());
		assertEquals("薏米红豆汤", title(9));
		assertEquals("枸杞菊花茶", title(10));
		// The next page starts at offset (3 - 2) * 10 = 10; rows 0 to 9 came from the first page,
		// so row 10 is the first appended one.
		assertEquals(10, rows.getSelectedItemPosition());

		activity.txtnext.performClick();
		Screens.loaded(activity.thread);
		// The following page starts at offset 20, past the twelve entries, so nothing is appended
		// and the wait dialog still closes.
		assertEquals(12, rows.getCount() - rows.getFooterViewsCount());
		assertFalse(Screens.waiting());
	}

	@Test
	public void tapWhileLoadingStartsNoSecondLoad() throws Exception {
		// The server never answers, so the first load stays pending; closing the socket at the end
		// of the block ends it with an error.
		try (ServerSocket slow = Screens.silentSite()) {
			activity.txtnext.performClick();
			ShadowDialog.getLatestDialog().cancel();
			activity.txtnext.performClick();
			// No wait dialog is showing, so the second tap opened no new one.
			assertFalse(Screens.waiting());
		}
		Screens.loaded(activity.thread);
		assertEquals(10, rows.getCount() - rows.getFooterViewsCount());
	}

	@Test
	public void menusHelpAboutAndBack() {
		Screens.assertHelpAndAbout(activity, "点击你要查看的内容，或者选择下一页查看更多内容");
		shadowOf(activity).clickMenuItem(2);
		assertTrue(activity.isFinishing());
	}
}
