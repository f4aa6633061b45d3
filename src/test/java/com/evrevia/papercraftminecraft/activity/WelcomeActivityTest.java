/*
 * Starts the launcher activity from the package's launch intent and follows it through the failed
 * ad load and the first touch. Its loading dialog must show at create and close once the ad load
 * fails. The first touch must start the editor and finish the activity, and a second touch must
 * start nothing. The options menu must also be created.
 */
package com.evrevia.papercraftminecraft.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@Test
	public void launcherWaitsForTheAdThenFirstTouchOpensTheEditorOnce() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());

		// Only create() runs here, so the loading dialog can be checked before the ad load's
		// failure is delivered.
		ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class, launch).create();
		WelcomeActivity activity = controller.get();
		assertTrue(activity.loadingDialog.isShowing());
		controller.start().resume().visible();
		// The failure is posted to the main looper, so idling delivers it.
		shadowOf(Looper.getMainLooper()).idle();
		// No ad can be had, so its failure closes the loading dialog.
		assertFalse(activity.loadingDialog.isShowing());

		touch(activity);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		// The activity is already finishing, so this touch must not start a second editor.
		touch(activity);
		assertNull(shadowOf(activity).getNextStartedActivity());

		// The PopupMenu only supplies an empty Menu for onCreateOptionsMenu, which must return
		// true.
		PopupMenu popup = new PopupMenu(activity, activity.getWindow().getDecorView());
		assertTrue(activity.onCreateOptionsMenu(popup.getMenu()));
	}

	private static void touch(WelcomeActivity activity) {
		long now = SystemClock.uptimeMillis();
		// A single ACTION_DOWN at (10, 10), with equal down and event times, is enough to count as
		// a touch.
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
	}
}
