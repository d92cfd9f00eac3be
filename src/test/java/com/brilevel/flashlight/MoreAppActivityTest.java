/*
 * Drives the more-apps screen under Robolectric and checks the link each row opens. startWithStore
 * builds the activity and can register a store package in its package manager. tap clicks a list
 * row, reads the VIEW intent it started and returns that intent's data URI. The tests compare this
 * URI with either a market: link or an http web link, depending on which store package, if any,
 * was registered.
 */
package com.brilevel.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreAppActivityTest {

	/**
	 * A null label installs no store package. Otherwise the package is installed after setup, so
	 * the store check must happen when a row is tapped, not when the screen starts.
	 */
	private static MoreAppActivity startWithStore(String label) {
		MoreAppActivity activity = Robolectric.setupActivity(MoreAppActivity.class);
		if (label != null) {
			PackageInfo store = new PackageInfo();
			store.packageName = "com.android.vending";
			store.applicationInfo = new ApplicationInfo();
			store.applicationInfo.packageName = store.packageName;
			// The label is what distinguishes the expected store from the same package under
			// another label, which storeLinkFallsBackToWebWithoutPlayStore passes as "Market".
			store.applicationInfo.nonLocalizedLabel = label;
			shadowOf(activity.getPackageManager()).installPackage(store);
		}
		return activity;
	}

	private static String tap(MoreAppActivity activity, int row) {
		ListView list = activity.findViewById(R.id.appList);
		// The click is passed a null view, so the row is handled from its position alone.
		list.performItemClick(null, row, 0);
		// getNextStartedActivity removes the intent it returns, so each tap reads only the intent
		// it caused.
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		return view.getDataString();
	}

	@Test
	public void listsEightAppsAndOpensTheStorePage() {
		MoreAppActivity activity = startWithStore("Google Play Store");
		ListView list = activity.findViewById(R.id.appList);
		// Eight rows, indexed 0 to 7; row 7 is the last one.
		assertEquals(8, list.getAdapter().getCount());
		View row = list.getAdapter().getView(7, null, list);
		assertEquals(R.drawable.bpuzzle, shadowOf(((ImageView) row.findViewById(R.id.app_icon)).getDrawable())
				.getCreatedFromResId());
		assertEquals("1980 Puzzle", ((TextView) row.findViewById(R.id.app_name)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.app_desc)).getText().toString().startsWith("Its puzzle game"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ad).getVisibility());

		// With the store under its expected label, row 7 opens a market: URI built from that app's
		// package.
		assertEquals("market://details?id=com.mightyland.bpuzzle", tap(activity, 7));
	}

	@Test
	public void storeLinkFallsBackToWebWithoutPlayStore() {
		// There are two web fallbacks: no store installed (row 4, this app's own page) and a store
		// with another label (row 0). Both give the http store URL.
		assertEquals("http://play.google.com/store/apps/details?id=com.brilevel.flashlight",
				tap(startWithStore(null), 4));
		assertEquals("http://play.google.com/store/apps/details?id=com.camftp", tap(startWithStore("Market"), 0));
	}
}
