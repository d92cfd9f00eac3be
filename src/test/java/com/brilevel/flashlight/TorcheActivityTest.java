/*
 * Tests TorcheActivity, whose screen is a TorcheSurface drawn on a canvas rather than built from
 * views. start() builds the activity, keeps its surface and draws it once on a 480x800 canvas.
 * That draw fixes the positions the tests then check and touch: the button and the battery text.
 * Touches and battery broadcasts reuse the helpers from NewTorcheActivityTest. The hint flags and
 * the LEARNED preference are read directly from the surface and the activity.
 */
package com.brilevel.flashlight;

import static com.brilevel.flashlight.NewTorcheActivityTest.sendBattery;
import static com.brilevel.flashlight.NewTorcheActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class TorcheActivityTest {

	private ActivityController<TorcheActivity> controller;
	private TorcheSurface surface;
	/**
	 * JUnit makes a new instance for each test, so every test draws on a fresh canvas.
	 */
	private Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));

	@After
	public void destroy() {
		// Ends the screen after each test; a test that restarts ends the earlier one itself.
		controller.pause().stop().destroy();
	}

	/** Starts the screen and draws its surface once on a 480x800 canvas, as the device would. */
	private void start() {
		controller = Robolectric.buildActivity(TorcheActivity.class).setup();
		surface = controller.get().ts;
		// The button position checked below is read after this draw on the known canvas size.
		surface.draw(canvas);
	}

	private int image() {
		// The resource id the button bitmap was decoded from tells on from off.
		return shadowOf(surface.button.getBitmap()).getCreatedFromResId();
	}

	@Test
	public void surfaceDrawsCentredButtonBatteryTextAndBannerBelow() {
		sendBattery(7, 8);
		start();
		// The button sits at x 160, y 320. Touches at x 200 and 280 fall inside it; x 10 falls
		// outside.
		assertEquals(160f, surface.button.getX(), 0);
		assertEquals(320f, surface.button.getY(), 0);
		ShadowCanvas drawn = shadowOf(canvas);
		// The last text drawn is the battery line: 7 / 8 gives 87%, drawn at y 160.
		ShadowCanvas.TextHistoryEvent text = drawn.getDrawnTextEvent(drawn.getTextHistoryCount() - 1);
		assertEquals("Battery 87%", text.text);
		assertEquals(160f, text.y, 0);

		// The surface sits in a wrapper that is the content's first child, with the banner AdView
		// as the wrapper's second child.
		ViewGroup wrapper = (ViewGroup) surface.getParent();
		assertSame(wrapper, ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0));
		assertTrue(wrapper.getChildAt(1) instanceof AdView);
	}

	@Test
	public void touchUpOnLeftHalfSwitchesOnRightHalfOffOutsideNothing() {
		start();
		// x 10 is outside the button, so no camera opens.
		touch(surface, MotionEvent.ACTION_UP, 10, 400);
		assertNull(surface.camera);

		// x 200, in the button's left half, turns the torch on.
		touch(surface, MotionEvent.ACTION_UP, 200, 400);
		Camera camera = surface.camera;
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		assertEquals(R.drawable.on, image());

		// x 280, in the right half, turns the torch off and releases the camera.
		touch(surface, MotionEvent.ACTION_UP, 280, 400);
		assertTrue(shadowOf(camera).isReleased());
		assertEquals(R.drawable.off, image());
	}

	@Test
	public void fingerHintEndsOnTouchDownInsideButtonAndStaysOffOnceLearned() {
		start();
		// Both hint flags are set on a first start.
		assertTrue(surface.showFinger && surface.animation);
		// A touch down outside the button leaves the hint showing.
		touch(surface, MotionEvent.ACTION_DOWN, 10, 400);
		assertTrue(surface.showFinger);
		// A touch down inside the button ends the hint immediately, on DOWN rather than on UP.
		touch(surface, MotionEvent.ACTION_DOWN, 200, 400);
		assertFalse(surface.showFinger || surface.animation);
		assertEquals("true", controller.get().getSharedPreferences("LEARNING_ANIMATION", Context.MODE_PRIVATE)
				.getString("LEARNED", null));

		// Restarting reads LEARNED back, so both flags stay off.
		destroy();
		start();
		assertFalse(surface.showFinger || surface.animation);
	}
}
