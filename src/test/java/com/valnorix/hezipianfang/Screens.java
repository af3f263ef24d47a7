package com.valnorix.hezipianfang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pianfangsite.PianfangSite;

/** Starts the app's screens as Android does, and waits for their page loads. */
final class Screens {

	static final String SITE = "http://tools.2345.com/pianfang/";

	/** Points the JVM's proxy settings at a port on this machine, so no request leaves it. */
	static void proxyTo(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** A site that takes the app's requests and never answers them until it closes. */
	static ServerSocket silentSite() throws IOException {
		ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		proxyTo(silent.getLocalPort());
		return silent;
	}

	/** Starts the site stand-in and points the proxy settings at it. */
	static PianfangSite site() throws IOException {
		PianfangSite site = PianfangSite.start();
		proxyTo(site.port());
		return site;
	}

	/** Starts the activity that the manifest's MAIN/LAUNCHER intent names, up to its first layout. */
	static FlypianfangActivity launcher() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return (FlypianfangActivity) Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Starts the launcher as a device meets it, where the site answers after the screen's first
	 * layout: a gate on a local port takes the app's request only then, and relays it to the site.
	 */
	static FlypianfangActivity launcher(PianfangSite site) throws Exception {
		try (ServerSocket gate = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			gate.setSoTimeout(20000);
			proxyTo(gate.getLocalPort());
			FlypianfangActivity activity = launcher();
			Socket app = gate.accept();
			Socket upstream = new Socket(InetAddress.getLoopbackAddress(), site.port());
			relay(app, upstream);
			relay(upstream, app);
			loaded(activity.thread);
			return activity;
		}
	}

	private static void relay(Socket from, Socket to) {
		Thread copy = new Thread(() -> {
			try {
				from.getInputStream().transferTo(to.getOutputStream());
			} catch (IOException e) {
				// the other side closed
			}
		});
		copy.setDaemon(true);
		copy.start();
	}

	/** Starts a screen with the extras that the app's own screens give it. */
	static <T extends Activity> T open(Class<T> type, String href, String title) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
				.putExtra("posthref", href).putExtra("posttitle", title);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Waits for a screen's worker thread, then lets the main thread handle what it sent. */
	static void loaded(Thread worker) throws InterruptedException {
		worker.join();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Whether the newest wait dialog is still up. */
	static boolean waiting() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing();
	}

	/** Checks the toasts of the help and about menu items. */
	static void assertHelpAndAbout(Activity activity, String help) {
		shadowOf(activity).clickMenuItem(0);
		assertEquals(help, ShadowToast.getTextOfLatestToast());
		shadowOf(activity).clickMenuItem(1);
		assertEquals("该应用在完善中，希望大家提出宝贵建议！QQ：123456789", ShadowToast.getTextOfLatestToast());
	}

	/** Checks the screen that this one started last, and the extras it gave. */
	static void assertStarted(Activity activity, Class<?> screen, String href, Object title) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals(href, intent.getStringExtra("posthref"));
		assertEquals(title, intent.getStringExtra("posttitle"));
	}
}
