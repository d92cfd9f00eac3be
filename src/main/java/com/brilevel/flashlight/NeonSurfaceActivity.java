/*
 * Full-screen activity that shows the neon_painter layout and adds a "Get More" menu item that
 * opens MoreAppActivity. Its lifecycle methods pass destroy, resume and pause on to adView inside
 * try blocks that swallow any Throwable, then call the superclass.
 */
package com.brilevel.flashlight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;

public class NeonSurfaceActivity extends Activity {
	AdView adView;
	public static void trace(String str1, String str2) {
		Log.i(str1, str2);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView; requesting it afterwards
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.neon_painter);
	
		
	}
	
	@Override
	protected void onDestroy() {

		try {
			adView.destroy();
		} catch (Throwable t) {
		}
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

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Item id 0 is the id that onOptionsItemSelected matches.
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

		// For any other id this returns false, so the item is reported as not handled.
		return b;
	}
}
