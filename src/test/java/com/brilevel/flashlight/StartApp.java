package com.brilevel.flashlight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric, as a device would: the sticky battery broadcast, the
 * manifest's launch intent, the activity's lifecycle and, for a second and a half, its main
 * looper. Prints what the screen shows each time it changes. Run it with:
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		NewTorcheActivityTest.sendBattery(80, 100);
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
		String shown = "";
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			String screen = describe(activity.findViewById(android.R.id.content), "  ");
			if (!screen.equals(shown)) {
				System.out.print("Screen: " + activity.getClass().getSimpleName() + "\n" + screen);
				shown = screen;
			}
			Thread.sleep(50);
		}
	}

	private String describe(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		String line = indent + view.getClass().getSimpleName();
		if (view.getId() != View.NO_ID) {
			line += " " + view.getResources().getResourceEntryName(view.getId());
		}
		if (view instanceof TextView) {
			line += " \"" + ((TextView) view).getText() + "\"";
		}
		line += "\n";
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				line += describe(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
		return line;
	}
}
