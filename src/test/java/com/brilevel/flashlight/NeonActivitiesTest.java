/*
 * Covers the neon screens: the selection grid, the light display and the finger-drawn neon
 * surface. Clicking a grid tile starts LightDisplayActivity with the tile's drawable id in the
 * ImageId extra. The display tests feed that same extra in and read back the five image views
 * listed in NEON_VIEWS. The painter test reuses touch from NewTorcheActivityTest to draw two
 * strokes, then inspects the calls recorded on a canvas.
 */
package com.brilevel.flashlight;

import static com.brilevel.flashlight.NewTorcheActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowPath;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NeonActivitiesTest {

	/**
	 * The five image views of the light display; shownLights reads them in this order.
	 */
	private static final int[] NEON_VIEWS = {R.id.neon_one, R.id.neon_two, R.id.neon_three, R.id.neon_four,
			R.id.neon_five};

	@Test
	public void selectionGridOpensChosenLightAndLastTileOnlyToasts() {
		NeonSelectionActivity activity = Robolectric.setupActivity(NeonSelectionActivity.class);
		// The brightness toast is expected as soon as the grid starts, before any tap.
		assertEquals("Keep mobiles screen brightness to highest for batter display of neon lights.",
				ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ad).getVisibility());
		GridView grid = activity.findViewById(R.id.neon_grid);
		// Ten tiles: index 2 is Green, and index 9, the last, opens nothing.
		assertEquals(10, grid.getAdapter().getCount());
		View tile = grid.getAdapter().getView(2, null, grid);
		assertEquals(R.drawable.green, shadowOf(((ImageView) tile.findViewById(R.id.neon_image)).getDrawable())
				.getCreatedFromResId());
		assertEquals("Green", ((TextView) tile.findViewById(R.id.neon_name)).getText().toString());

		grid.performItemClick(tile, 2, 0);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(LightDisplayActivity.class.getName(), started.getComponent().getClassName());
		// The extra carries the drawable resource id itself, so the display needs no lookup from
		// position.
		assertEquals(R.drawable.green, started.getIntExtra("ImageId", 0));

		// The last tile only toasts. assertNull holds because the green tile's intent was already
		// taken off the queue above.
		grid.performItemClick(null, 9, 0);
		assertEquals("More Lights Coming Soon..", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	private static int[] shownLights(LightDisplayActivity activity) {
		int[] ids = new int[NEON_VIEWS.length];
		for (int i = 0; i < ids.length; i++) {
			// getCreatedFromResId reports which drawable resource each view was set from, so the
			// checks compare resource ids, not pixels.
			ids[i] = shadowOf(((ImageView) activity.findViewById(NEON_VIEWS[i])).getDrawable()).getCreatedFromResId();
		}
		return ids;
	}

	@Test
	public void lightDisplayShowsChosenLightInAllFiveViews() {
		// Magenta differs from the white that the layout shows without an extra, so every view
		// must have been changed.
		Intent intent = new Intent().putExtra("ImageId", R.drawable.magenta);
		LightDisplayActivity activity = Robolectric.buildActivity(LightDisplayActivity.class, intent).setup().get();
		for (int id : shownLights(activity)) {
			assertEquals(R.drawable.magenta, id);
		}
	}

	@Test
	public void lightDisplayWithoutExtraKeepsLayoutImagesAndLoadsBanner() {
		// Without ImageId, each view keeps the white drawable from the layout.
		LightDisplayActivity activity = Robolectric.setupActivity(LightDisplayActivity.class);
		for (int id : shownLights(activity)) {
			assertEquals(R.drawable.white, id);
		}
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ad).getVisibility());
	}

	@Test
	public void neonPainterKeepsStrokesAndDrawsThemAsRedGlowOverBlack() {
		NeonSurfaceActivity activity = Robolectric.setupActivity(NeonSurfaceActivity.class);
		// The surface is the content view's first child, so it fills the whole screen.
		NeonSurface surface = (NeonSurface) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		touch(surface, MotionEvent.ACTION_DOWN, 10, 20);
		touch(surface, MotionEvent.ACTION_MOVE, 30, 40);
		touch(surface, MotionEvent.ACTION_UP, 30, 40);
		// The second stroke gets no ACTION_UP, yet its points are expected in the same path as the
		// first stroke.
		touch(surface, MotionEvent.ACTION_DOWN, 50, 60);
		touch(surface, MotionEvent.ACTION_MOVE, 70, 80);
		// The 800-pixel height fixes the line count checked at the end.
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		surface.draw(canvas);
		ShadowCanvas drawn = shadowOf(canvas);
		// The background is filled black before the strokes are drawn.
		assertTrue(drawn.getDescription().contains("draw color " + Color.BLACK));
		// Every DOWN adds a moveTo and every MOVE adds a lineTo, all in one path: 10,20 to 30,40,
		// then 50,60 to 70,80.
		assertEquals("[Point(10.0,20.0,MOVE_TO), Point(30.0,40.0,LINE_TO), Point(50.0,60.0,MOVE_TO),"
				+ " Point(70.0,80.0,LINE_TO)]", ((ShadowPath) shadowOf(drawn.getDrawnPath(0))).getPoints().toString());
		// The path paint is red at alpha 235 out of 255.
		assertEquals(Color.argb(235, 255, 0, 0), drawn.getDrawnPathPaint(0).getColor());
		// 800 / 10 - 1 = 79 line draws, derived from the canvas height.
		assertEquals(800 / 10 - 1, drawn.getLinePaintHistoryCount());
	}
}
