/*
 * Runs the launcher against the local site server, waits for its load, then walks the tab host one
 * tab at a time and prints each tab's label and the contents of its view tree to standard output.
 * It asserts nothing.
 */
package com.valnorix.hezipianfang;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTabHost;

import pianfangsite.PianfangSite;

/**
 * The start, not a test: runs the app's launcher screen under Robolectric, its host here, against
 * the site stand-in, and prints what each tab shows. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		PianfangSite site = Screens.site();
		FlypianfangActivity activity = Screens.launcher();
		Screens.loaded(activity.thread);
		TabHost tabs = activity.getTabHost();
		// The number of tabs is taken as the number of children of the tabcontent frame.
		int count = ((ViewGroup) activity.findViewById(android.R.id.tabcontent)).getChildCount();
		for (int tab = 0; tab < count; tab++) {
			tabs.setCurrentTab(tab);
			ShadowTabHost.ShadowTabSpec spec = shadowOf(shadowOf(tabs).getCurrentTabSpec());
			System.out.println("== " + spec.getIndicatorLabel());
			show(activity.findViewById(spec.getContentViewId()));
		}
		site.stop();
	}

	private static void show(View view) {
		// AdapterView is tested before ViewGroup because it is itself a ViewGroup; its items come
		// from the adapter instead of from its child views.
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getCount(); i++) {
				System.out.println("   " + list.getItemAtPosition(i));
			}
		} else if (view instanceof TextView) {
			System.out.println(" " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				show(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
