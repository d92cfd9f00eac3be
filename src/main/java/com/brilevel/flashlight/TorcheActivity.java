/*
 * Activity that hosts a TorcheSurface from the mainscreen layout and moves it into a
 * RelativeLayout with a banner ad along the bottom. A battery receiver passes the level text to
 * the surface through setText. It also offers a "Get More" menu item. Battery fields are static
 * and shared by every instance of this class, and instance points to the last one created.
 */
package com.brilevel.flashlight;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class TorcheActivity extends Activity {

	private static boolean isGooglePlayADBuild = true;
	private static boolean isAmazoneADBuild = false;
	public static TorcheActivity instance;
	// Battery
	public static int m_batteryLevelPercent = -1;
	private static int m_batteryStatus = BatteryManager.BATTERY_STATUS_UNKNOWN;
	private static BroadcastReceiver m_batteryReceiver;
	TorcheSurface ts;
	public static int screenWidth = 200, screenHeight = 100;

	public static void trace(String str1, String str2) {
		Log.i(str1, str2);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.mainscreen);
		instance = this;
		// Must be looked up before the second setContentView replaces the layout, and before the
		// receiver is enabled, since calculateBatteryLevel writes through ts.
		ts = (TorcheSurface) findViewById(R.id.torche);
		// The surface moves into the wrapper that adds the banner below it.
		((ViewGroup) ts.getParent()).removeView(ts);
		// getViewWithAd adds ts to the wrapper. That works only because the line above detached
		// it, since addView throws for a view that still has a parent.
		setContentView(getViewWithAd());

		// Enable does nothing while the static receiver is set. Clearing it first forces a new
		// registration for this instance; forgetting the static level lets its surface show it.
		m_batteryLevelPercent = -1;
		enableBatteryReceiver(false);
		enableBatteryReceiver(true);
	}

	private void enableBatteryReceiver(boolean enable) {
		try {
			if (enable) {
				if (m_batteryReceiver == null) {
					m_batteryReceiver = new BroadcastReceiver() {

						@Override
						public void onReceive(Context context, Intent intent) {
							calculateBatteryLevel(intent);
						}
					};

					IntentFilter filter = new IntentFilter();
					filter.addAction(Intent.ACTION_BATTERY_CHANGED);

					// The returned sticky intent carries the current battery state, so the surface
					// gets text right away.
					Intent i = registerReceiver(m_batteryReceiver, filter);
					calculateBatteryLevel(i);
				}
			} else if (m_batteryReceiver != null) {
				BroadcastReceiver receiver = m_batteryReceiver;
				// Cleared first: a receiver that another instance registered can't be unregistered
				// here, and must not keep enable from registering this instance's own.
				m_batteryReceiver = null;
				unregisterReceiver(receiver);
			}
		} catch (Throwable t) {

		}
	}

	private void calculateBatteryLevel(Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
				int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
				int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
				// Integer percentage of the scale, e.g. level 37 and scale 50 give 74. A missing
				// level gives -1.
				int currentlevel = level * 100 / scale;
				int currentStatus = intent.getIntExtra(
						BatteryManager.EXTRA_STATUS,
						BatteryManager.BATTERY_STATUS_UNKNOWN);

				// Text is pushed to the surface only when level or status changed since the last
				// broadcast.
				if (m_batteryLevelPercent != currentlevel
						|| m_batteryStatus != currentStatus) {

					m_batteryLevelPercent = currentlevel;
					trace("Battery Level", "ACTION_BATTERY_CHANGED: "
							+ m_batteryLevelPercent);
					m_batteryStatus = currentStatus;
					trace("Battery Status", "ACTION_BATTERY_CHANGED: "
							+ m_batteryStatus);

					ts.setText("Battery " + m_batteryLevelPercent + "%");
				}

			}
	}

	RelativeLayout viewAds;
	AdView adView;

	@Override
	protected void onDestroy() {

		try {
			// adView stays null if banner creation failed; the exception is caught so the cleanup
			// below still runs.
			adView.destroy();
		} catch (Throwable t) {
		}
		enableBatteryReceiver(false);
		// Clearing the flag ends the surface's hint thread, which otherwise runs until a touch.
		ts.animation = false;
		super.onDestroy();

	}

	@Override
	protected void onResume() {

		try {
			adView.resume();
		} catch (Throwable t) {
		}
		super.onResume();
	}

	@Override
	protected void onPause() {

		try {
			adView.pause();
		} catch (Throwable t) {
		}
		super.onPause();
	}

	public RelativeLayout getViewWithAd() {

		viewAds = new RelativeLayout(this);
		RelativeLayout.LayoutParams lParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_BOTTOM);
		viewAds.setGravity(Gravity.BOTTOM);
		viewAds.setLayoutParams(lParam);
		// The surface is added first, so the banner added after it is drawn on top of it.
		viewAds.addView(ts);
		try {
			// The flag is initialised to true and not changed here, so the banner is built
			// whenever the ads library works.
			if (isGooglePlayADBuild) {
				adView = new AdView(this);
				adView.setAdSize(AdSize.BANNER);
				adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
				RelativeLayout.LayoutParams lvParam = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);

				// Pins the banner to the wrapper's bottom edge over the surface.
				lvParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

				viewAds.addView(adView, lvParam);
				AdRequest ad = new AdRequest.Builder().build();
				adView.loadAd(ad);

			}

			
		} catch (Throwable t) {
			// On failure the wrapper is still returned with the surface, just without a working
			// banner.
			trace("Issue Ads", "=" + t);

		}

		return viewAds;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Item id 0 is the id that onOptionsItemSelected matches to open MoreAppActivity.
		menu.add(0, 0, Menu.NONE, "Get More");
		return super.onCreateOptionsMenu(menu);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean b = false;

		switch (item.getItemId()) {
		case 0:
			Intent showMoreApp = new Intent(this, MoreAppActivity.class);
			startActivity(showMoreApp);
			b = true;
			break;

		}

		// Any other id returns false, so the item is reported as not handled.
		return b;
	}

}
