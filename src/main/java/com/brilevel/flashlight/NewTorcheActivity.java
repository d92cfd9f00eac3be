/*
 * Main torch screen: a tap on the main button switches the camera flash on in torch mode or off
 * and swaps the button's on/off image. A neon button opens NeonSelectionActivity, and a battery
 * receiver writes the level into a text view. A banner and an interstitial ad are loaded; back
 * shows the interstitial when it is ready, and closing it ends the activity. Until the user has
 * toggled once, which is stored in shared preferences, a background thread blinks a finger hint
 * through a Handler. The battery fields are static, so every instance of this class shares them.
 */
package com.brilevel.flashlight;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class NewTorcheActivity extends Activity implements View.OnTouchListener {

	private static boolean isGooglePlayADBuild = true;
	private static boolean isAmazoneADBuild = false;
	public static NewTorcheActivity instance;
	// Battery
	public static int m_batteryLevelPercent = -1;
	/**
	 * Last status seen. Together with the level, it decides whether a broadcast changes the text.
	 */
	private static int m_batteryStatus = BatteryManager.BATTERY_STATUS_UNKNOWN;
	/**
	 * At most one receiver is held here; enableBatteryReceiver registers only while it is null.
	 */
	private static BroadcastReceiver m_batteryReceiver;
	private InterstitialAd mInterstitialAd;
	private ImageView mainButton,fingerButton;
	private TextView bLevel;
	Camera camera;
	private AdView adView;
	private Button neonButton;
	/**
	 * Means "the next tap switches on", not the current state. It starts true: the first tap
	 * lights the torch and sets it to false, and the second tap turns the torch off and sets it
	 * back to true.
	 */
	boolean IsLight = true;
	
	boolean OFF=false;
	boolean ON=false;
	boolean showFinger=true;
	boolean animation=true;
	/**
	 * Newest hint thread; an older thread sees that it no longer matches and leaves its loop.
	 */
	Thread hintThread;
	public static void trace(String str1, String str2) {
		Log.i(str1, str2);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.new_mainscreen);
		bLevel = (TextView) findViewById(R.id.batteryLevel);
		mainButton = (ImageView) findViewById(R.id.mainButton);
		fingerButton= (ImageView) findViewById(R.id.fingerButton);
		neonButton=(Button)findViewById(R.id.neonButton);
		// Only the main button uses this activity's touch handler; the neon button has its own
		// click listener.
		mainButton.setOnTouchListener(this);

		// Enable does nothing while the static receiver is set. Clearing it first makes enable
		// register a fresh receiver for this instance; forgetting the static level lets its text
		// view show it.
		m_batteryLevelPercent = -1;
		enableBatteryReceiver(false);
		enableBatteryReceiver(true);
		
			neonButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i=new Intent(NewTorcheActivity.this,NeonSelectionActivity.class);
					startActivity(i);
					
				}
			});
			loadAds();
	}
	private void loadAds(){
		
		try{
			// Any failure here, such as a missing view or ads library, is swallowed, so the screen
			// still works without a banner.
			adView = (AdView) findViewById(R.id.ad);
			AdRequest adRequest=new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			adView.setVisibility(View.VISIBLE);
		} catch (Throwable t){
			
		}
		// The interstitial is set up even if the banner failed; it is loaded later, in onResume.
		initIntAd();
	}

	/**
	 * Initialize interstitial ad
	 */
	private void initIntAd() {
		try {
			mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			mInterstitialAd.setAdListener(new IntAddListener());
		
		} catch (Throwable t) {

		}

	}

	/**
	 * Load interstitial ad
	 */
	private void loadIntAd() {
		try {
			AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		
			// If setup failed and mInterstitialAd is null, the exception is swallowed and no ad
			// loads.
			mInterstitialAd.loadAd(adRequestBuilder.build());
		
		} catch (Throwable t) {

		}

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

					// For this sticky broadcast, registerReceiver returns the current battery
					// intent, so the level is shown at once instead of after the next change.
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
				// Integer percentage of the scale, e.g. level 37 and scale 50 give 3700 / 50 = 74.
				// A missing level gives -1 * 100 / 100 = -1.
				int currentlevel = level * 100 / scale;
				int currentStatus = intent.getIntExtra(
						BatteryManager.EXTRA_STATUS,
						BatteryManager.BATTERY_STATUS_UNKNOWN);

				// Because onCreate resets the level to -1, a first real reading differs from it
				// and is shown.
				if (m_batteryLevelPercent != currentlevel
						|| m_batteryStatus != currentStatus) {

					m_batteryLevelPercent = currentlevel;
					trace("Battery Level", "ACTION_BATTERY_CHANGED: "
							+ m_batteryLevelPercent);
					m_batteryStatus = currentStatus;
					trace("Battery Status", "ACTION_BATTERY_CHANGED: "
							+ m_batteryStatus);

					bLevel.setText("Battery " + m_batteryLevelPercent + "%");
				}

			}
	}
	@Override
	protected void onDestroy() {
		try {
			// adView is null if the banner lookup failed; the exception is caught so the cleanup
			// below still runs.
			adView.destroy();
		} catch (Throwable t) {
		}
		enableBatteryReceiver(false);
		// Releases the camera if it is open; if it was never opened, the failure is swallowed.
		cameraReset();
		showFinger=false;
		animation=false;
		
		super.onDestroy();

	}

	@Override
	protected void onResume() {
		try {
			adView.resume();
		} catch (Throwable t) {
		}
		// The hint restarts on every resume until the user has learned to toggle. onPause clears
		// the flags, and the new thread replaces any earlier one, so that one stops.
		if(!isLearned()){
			animation=true;
			showFinger=true;
			
			startAnimation();
		}
		
		try {
			// A loaded ad is kept for the next back press; only a missing one is requested. A null
			// interstitial ends up in the catch.
			if (!mInterstitialAd.isLoaded()) {
				loadIntAd();
			}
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
		
		// Clearing either flag makes the hint thread leave its loop and hide the finger.
		animation=false;
		showFinger=false;
		super.onPause();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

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

		return b;
	}
	private void checkCamera() {
		try {
			if (IsLight) {
				mainButton.setBackgroundResource(R.drawable.on);
				cameraSet();

			} else {
				mainButton.setBackgroundResource(R.drawable.off);
				cameraReset();

			}

		} catch (Throwable t) {
			trace("Error camera ", " = " + t.toString());
		}

	}

	private void cameraSet() {
		try {
			// The flash mode is set to torch only when the camera reports one; a null flash mode
			// means the camera has no flash.
			camera = android.hardware.Camera.open();
			camera.startPreview();
			android.hardware.Camera.Parameters params = camera.getParameters();
			if (params.getFlashMode() != null) {
				params.setFlashMode(android.hardware.Camera.Parameters.FLASH_MODE_TORCH);
			}
			camera.setParameters(params);
		} catch (Throwable t) {
			TorcheActivity.trace("Issue ", " = " + t);
			// No light: the button shows off again and the next tap tries to switch on.
			IsLight=false;
			// With the flag now false, this shows the off image and releases the camera opened
			// above. onTouch then flips the flag back to true.
			checkCamera();
		}
	}

	private void cameraReset() {
		try {
			// If no camera was opened, the null reference throws here and the exception is
			// swallowed.
			camera.stopPreview();
			camera.release();

		} catch (Throwable t) {
		}
	}

	/**
	 * Detect for the animation learning if the user knows how to ON/OFF torch.
	 * 
	 * @return true once the user has toggled the torch
	 */
	public boolean isLearned() {
		// The flag is kept as the string "true"; when the key is missing the default "false" makes
		// this return false.
		SharedPreferences s = getSharedPreferences("LEARNING_ANIMATION",
				Context.MODE_PRIVATE);
		String learned = s.getString("LEARNED", "false");
		return learned.equalsIgnoreCase("true");
	}

	/**
	 * Remember that the user knows how to toggle the torch, so the hint animation stops
	 */
	public void iLearned() {
		try {
			SharedPreferences myPrefs = getSharedPreferences(
					"LEARNING_ANIMATION", Context.MODE_PRIVATE);
			SharedPreferences.Editor prefsEditor = myPrefs.edit();
			prefsEditor.putString("LEARNED", "true");
			// commit writes synchronously, so a running hint thread sees the new value on its next
			// isLearned check.
			prefsEditor.commit();
		} catch (Throwable t) {
		}

	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the release of a touch on the main button toggles. Every other event is consumed
		// without effect.
		if(event.getAction()==MotionEvent.ACTION_UP&&v==mainButton){
			// Acts on the current flag before flipping it; reversing the two lines would invert
			// what each tap does.
			checkCamera();
			IsLight=!IsLight;
			animation=false;
			showFinger=false;
			iLearned();
		}
			return true;
	}
	private void startAnimation(){
		
		// The learned state is checked again here, so a caller never starts a thread once the user
		// has learned.
		if(isLearned()) {
			animation=false;
			showFinger=false;
		}else{
			Thread t=new Thread(){
				@Override
				public void run() {
					try{
						// Short delay before the first blink.
						sleep(50);
						// The loop stops once either flag is cleared, the user has learned or a newer
						// thread has started. Each pass flips the finger's visibility, which gives a
						// blink every 500 ms.
						while(hintThread==this&&showFinger&&animation&&!isLearned()){
							try{
								// The view is changed through the Handler because only the UI
								// thread may touch it. A no-argument Handler binds to the looper
								// of the thread that creates it, here the main thread.
								handler.sendMessage(handler.obtainMessage());
								sleep(500);
							}catch(Throwable t){
								trace("issue"," = "+t.toString());
							}
							
						}
						
						// Runs after the loop ends for any reason, so the finger never stays
						// visible after the hint stops.
						stopHandler.sendMessage(stopHandler.obtainMessage());
						
						
					}catch(Throwable t){}
					
				}
				
			};
			hintThread=t;
			t.start();
		}
	}

	Handler handler=new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			
			
			// Each message flips visibility, so the finger is shown for one 500 ms pass and hidden
			// for the next.
			if(fingerButton.getVisibility()==View.VISIBLE){
				fingerButton.setVisibility(View.GONE);
			}else{
				fingerButton.setVisibility(View.VISIBLE);
			}
			
		}
		
	};
	Handler stopHandler=new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			
			fingerButton.setVisibility(View.GONE);
			
		}
		
	};	
	@Override
	public void onBackPressed() {		
		try {
			// The ad only shows here; the activity finishes once it is closed. Without a loaded
			// ad, or with a null interstitial, back finishes at once.
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			} else {
				finish();
			}
		} catch (Throwable t) {
			finish();

		}

	}

	/**
	 * To execute on ADMOB Interstitial Ad event like closed
	 */
	class IntAddListener extends AdListener {

		@Override
		public void onAdLoaded() {

		}

		@Override
		public void onAdClosed() {
			// Only onBackPressed shows the interstitial, so closing it completes the back press.
			finish();
		}

	}
	
}
