/*
 * Tests the main torch screen, NewTorcheActivity, and provides two helpers used by the other test
 * classes. sendBattery posts a sticky battery broadcast, and touch dispatches a single
 * MotionEvent. Each test keeps its ActivityController in controller so that the @After method can
 * end the screen. Tests that start a second screen end the first one themselves. The checks cover
 * the battery text, torch toggling, the finger hint and its LEARNED preference, navigation to
 * other screens, and back with and without an interstitial.
 */
package com.brilevel.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NewTorcheActivityTest {

	/**
	 * Every test must set this, because destroy() uses it after each test.
	 */
	private ActivityController<? extends Activity> controller;

	/** The torch screens keep their battery receiver in a static field: each test ends its screen. */
	@After
	public void destroy() {
		// Runs pause, stop and destroy in lifecycle order.
		controller.pause().stop().destroy();
	}

	/**
	 * A sticky broadcast still reaches receivers that register later. The screen shows the level
	 * divided by the scale as a percentage.
	 */
	static void sendBattery(int level, int scale) {
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
		battery.putExtra(BatteryManager.EXTRA_LEVEL, level);
		battery.putExtra(BatteryManager.EXTRA_SCALE, scale);
		RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
	}

	static void touch(View view, int action, float x, float y) {
		// Down time, event time and meta state are 0. The event goes straight to the view, with no
		// window involved.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private NewTorcheActivity start() {
		controller = Robolectric.buildActivity(NewTorcheActivity.class).setup();
		return (NewTorcheActivity) controller.get();
	}

	private static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void showsBatteryLevelAndFollowsItsChanges() {
		// Sent before start, so the first reading comes from the sticky broadcast: 45 / 50 shows
		// as 90%.
		sendBattery(45, 50);
		TextView level = start().findViewById(R.id.batteryLevel);
		assertEquals("Battery 90%", level.getText().toString());
		// 7 / 8 is 87.5%, shown as 87%, so the value is truncated rather than rounded.
		sendBattery(7, 8);
		// Idling the main looper delivers the broadcast to the screen's receiver.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Battery 87%", level.getText().toString());
		// The recreated instance reads the sticky value again and still shows 87%.
		controller.recreate();
		level = controller.get().findViewById(R.id.batteryLevel);
		assertEquals("Battery 87%", level.getText().toString());
	}

	@Test
	public void touchUpsSwitchTorchOnThenOff() {
		NewTorcheActivity activity = start();
		View button = activity.findViewById(R.id.mainButton);
		touch(button, MotionEvent.ACTION_DOWN, 10, 10);
		// ACTION_DOWN alone opens no camera and keeps the off image; only ACTION_UP toggles.
		assertNull(activity.camera);
		assertEquals(R.drawable.off, background(button));

		touch(button, MotionEvent.ACTION_UP, 10, 10);
		Camera camera = activity.camera;
		// The first UP opens the camera in torch mode.
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		assertEquals(R.drawable.on, background(button));

		// The second UP releases that same camera and restores the off image.
		touch(button, MotionEvent.ACTION_UP, 10, 10);
		assertTrue(shadowOf(camera).isReleased());
		assertEquals(R.drawable.off, background(button));
	}

	/**
	 * Polls up to 100 times, 20 ms apart, about 2 s in total. Each round idles the main looper,
	 * since the hint changes only as real time passes and queued tasks run.
	 */
	private static void waitFor(ImageView finger, int visibility) throws InterruptedException {
		for (int i = 0; i < 100 && finger.getVisibility() != visibility; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(visibility, finger.getVisibility());
	}

	@Test
	public void fingerHintBlinksUntilFirstToggleAndNotOnceLearned() throws Exception {
		NewTorcheActivity activity = start();
		ImageView finger = activity.findViewById(R.id.fingerButton);
		// Seeing VISIBLE and then GONE shows that the hint blinks rather than just appearing.
		waitFor(finger, View.VISIBLE);
		waitFor(finger, View.GONE);

		touch(activity.findViewById(R.id.mainButton), MotionEvent.ACTION_UP, 10, 10);
		// The first toggle stores LEARNED as the string "true" in the LEARNING_ANIMATION
		// preferences.
		assertEquals("true", activity.getSharedPreferences("LEARNING_ANIMATION", Context.MODE_PRIVATE)
				.getString("LEARNED", null));

		// The preferences outlive the activity, so a fresh screen must keep the hint hidden.
		destroy();
		finger = start().findViewById(R.id.fingerButton);
		// Gives the hint time to show before checking that it stays GONE.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, finger.getVisibility());
	}

	@Test
	public void neonButtonOpensNeonSelection() {
		NewTorcheActivity activity = start();
		activity.findViewById(R.id.neonButton).performClick();
		assertEquals(NeonSelectionActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void getMoreMenuOpensMoreAppsFromEachScreen() {
		// A raw Class array, so each entry is assigned to Class<? extends Activity> without a
		// checked cast.
		for (Class<? extends Activity> screen : new Class[] {NewTorcheActivity.class, TorcheActivity.class,
				NeonSurfaceActivity.class}) {
			// The loop ends each earlier screen itself; @After ends only the last one.
			if (controller != null) {
				destroy();
			}
			controller = Robolectric.buildActivity(screen).setup();
			// Menu item 0 is expected to open more apps on all three screens.
			shadowOf(controller.get()).clickMenuItem(0);
			assertEquals(MoreAppActivity.class.getName(),
					shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void backShowsLoadedInterstitialAndFinishesOnItsClose() {
		NewTorcheActivity activity = start();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ad).getVisibility());
		// Back shows the loaded interstitial. Its show() calls onAdClosed at once, so the activity
		// is already finishing when onBackPressed returns.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backWithoutInterstitialFinishesAtOnce() {
		// Only create() runs, not the later steps that setup() adds. Back is expected to finish
		// without showing an interstitial.
		controller = Robolectric.buildActivity(NewTorcheActivity.class).create();
		controller.get().onBackPressed();
		assertTrue(controller.get().isFinishing());
	}
}
