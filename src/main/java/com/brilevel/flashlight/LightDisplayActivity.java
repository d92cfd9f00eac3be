/*
 * Shows one image, chosen by the caller, in five full-screen image views with a banner ad. The
 * drawable resource ID arrives as the "ImageId" extra put by NeonSelectionActivity. onCreate
 * applies it to every view and then calls loadAds. The pause, resume and destroy callbacks forward
 * to the ad view that loadAds found.
 */
package com.brilevel.flashlight;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class LightDisplayActivity extends Activity{

	AdView adView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView, so this and the fullscreen
		// flag come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.neon_lights);
		try{
		// If the intent has no extras or a view is missing, the throw is caught and the views keep
		// whatever the layout gives them; ads still load after it.
		int id = getIntent().getExtras().getInt("ImageId");
		ImageView one   = (ImageView)findViewById(R.id.neon_one);
		ImageView two   = (ImageView)findViewById(R.id.neon_two);
		ImageView three = (ImageView)findViewById(R.id.neon_three);
		ImageView four  = (ImageView)findViewById(R.id.neon_four);
		ImageView five  = (ImageView)findViewById(R.id.neon_five);
		one.setImageResource(id);
		two.setImageResource(id);
		three.setImageResource(id);
		four.setImageResource(id);
		five.setImageResource(id);
		
		} catch(Throwable t){}
		loadAds();
	}
	
	private void loadAds(){
		try{
			adView = (AdView) findViewById(R.id.ad);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// The ad view is made visible only once an ad has actually arrived.
				adView.setVisibility(View.VISIBLE);
			}
			});
		}catch(Throwable t){}
	}
	@Override
	protected void onDestroy() {
		// The catch covers an ad view that loadAds never set; the superclass call still runs.
		try{adView.destroy();}catch (Throwable t) {}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		try{adView.resume();}catch (Throwable t) {}
		super.onResume();
	}

	@Override
	protected void onPause() {
		try{adView.pause();}catch(Throwable t){}
		super.onPause();
	}
	
	

}
