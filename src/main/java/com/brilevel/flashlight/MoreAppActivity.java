/*
 * Lists other apps, each with an icon, a name and a description, and opens the store page of the
 * one tapped; a banner ad is shown as well. onCreate builds the list through initId and then calls
 * loadAds. The click handler picks a package by list position and asks isGooglePlayInstalled
 * whether to use the store app's market scheme or a web page. The ad view found in loadAds is
 * shared with the pause, resume and destroy callbacks.
 */
package com.brilevel.flashlight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MoreAppActivity extends Activity {

	ListView 		listview;
	AdView adView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This runs before super.onCreate and, as it must, before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_apps);
		initId();	
		loadAds();
	}

	/**
	 * This function initializes the components and it's id's
	 */
	private void initId() {
		
		listview 		= (ListView) findViewById(R.id.appList);
		
		// appNames, appicons and appDesc are parallel, so entry i of each describes the same app.
		// The click switch below assumes the same order, so adding, removing or reordering an app
		// means changing all three arrays and the switch together.
		String appNames[] = {"Camera-XL", 
				             "Remote PC Share", 
				             "Remote PCS Share(Paid)",
				             "My Art", 
				             "Neon Flash Light", 
				             "Popup",
				             "Humming Bird", 
				             "1980 Puzzle"};
		
		int appicons[] = { R.drawable.cameraxl,
				           R.drawable.rps_free,
				           R.drawable.rps_paid,
				           R.drawable.myart,
				           R.drawable.neonflashlight,
				           R.drawable.popup,
				           R.drawable.humming,
                           R.drawable.bpuzzle,
				         };
		
		String appDesc[] = {"Design camera picture before capture, Apply different styles, effect & decorate with cool frames and gadgets",
				            "Remotly connect with coumputer using android mobile, Connect with any GUI based operating system.",
				            "Remotly connect with coumputer using android mobile, Connect with any GUI based operating system.",
				            "Create fancy collage of facebook album pictures, Share with friends / email /MMS etc", 
                            "Use mobile as a torche, use your device's camera LED / flash as a torch",
                            "See preview of important Text messages immediately on screen without unlocking the phone, it's non-widget application.",
                            "Use your wings and guide your little flying friend past the cactus weeds who have taken over the sky and leave. Be careful not to fly too close to the cactus or they will poison you and your trail will come to an end.",
                            "Its puzzle game which was used to play a lot in 1980 in Asian countries by 80\u2019s kid, in this game needs to arrange blocks in sequence, as block get s their correct position a puzzled picture gets its correct shape."};
		
		
		
		// MyAdapter receives the activity and the three arrays and builds one row per app from
		// them.
		MyAdapter adapter = new MyAdapter(MoreAppActivity.this, appicons, appNames, appDesc);
		listview.setAdapter(adapter);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int position, long id){
			   try{
				Intent goMarket = new Intent(Intent.ACTION_VIEW);
				// The store check is repeated on every tap, before any address is chosen.
				boolean isPlay = isGooglePlayInstalled(MoreAppActivity.this);
				// Cases 0 to 7 follow the array order, and any other position matches no case, so
				// nothing opens. Each case uses a market details URI for one package when the
				// store is present. Otherwise it uses the web details page for the same package.
				// In both cases the URI is opened through ACTION_VIEW.
				switch(position){
				case 0:
					   if (isPlay){
					   goMarket.setData(Uri.parse("market://details?id=com.camftp"));
					   startActivity(goMarket);
				   }else { 
					   goMarket.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.camftp"));
					   startActivity(goMarket);}
				break;
				case 1:
					   if (isPlay){
					   goMarket.setData(Uri.parse("market://details?id=com.remotemouse"));
					   startActivity(goMarket);
				   }else {
					   goMarket.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.remotemouse"));
					   startActivity(goMarket);
				   }
				break;
				case 2:
					   if (isPlay){
					   goMarket.setData(Uri.parse("market://details?id=com.remotemousepaid"));
					   startActivity(goMarket);
				   }else {
					   goMarket.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.remotemousepaid"));
					   startActivity(goMarket);
				   }
				break;
				case 3:
					   if (isPlay){
					   goMarket.setData(Uri.parse("market://details?id=com.facebookart"));
					   startActivity(goMarket);
				   }else {
					   goMarket.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.facebookart"));
					   startActivity(goMarket);
				   }
				break;
				case 4:
					   if (isPlay){
					   goMarket.setData(Uri.parse("market://details?id=com.brilevel.flashlight"));
					   startActivity(goMarket);
				   }else {
					   goMarket.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.brilevel.flashlight"));
					   startActivity(goMarket);
				   }
				break;
				case 5:
					if (isPlay){
					   goMarket.setData(Uri.parse("market://details?id=com.popup"));
					   startActivity(goMarket);
				   }else {
					   goMarket.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.popup"));
					   startActivity(goMarket);
				   }
				break;
				case 6:
					if (isPlay){
					   goMarket.setData(Uri.parse("market://details?id=com.mightyland.hummy"));
					   startActivity(goMarket);
				   }else {
					   goMarket.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.mightyland.hummy"));
					   startActivity(goMarket);
				   }
				break;
				case 7:
					if (isPlay){
					   goMarket.setData(Uri.parse("market://details?id=com.mightyland.bpuzzle"));
					   startActivity(goMarket);
				   }else {
					   goMarket.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.mightyland.bpuzzle"));
					   startActivity(goMarket);
				   }
				break;
				}
			} catch (Throwable t){}}
		});
		

	}
	
	@Override
	protected void onPause() {
		// The catch covers an ad view left null when loadAds failed; the superclass call still
		// runs.
		try{adView.pause();}catch(Throwable t){}
		super.onPause();
	}

	@Override
	protected void onResume() {
		try{adView.resume();}catch (Throwable t) {}
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		try{adView.destroy();}catch (Throwable t) {}
		super.onDestroy();
	}
	
	
	/**
	 * Returns true only when the store package is found and its label is non-null and not equal to
	 * "Market". A missing package raises NameNotFoundException, which gives false. For example, on
	 * a device without the store every tap opens the web page instead.
	 */
	public boolean isGooglePlayInstalled(Context context) {
	    PackageManager pm = context.getPackageManager();
	    boolean app_installed = false;
	    try {
	        PackageInfo info = pm.getPackageInfo("com.android.vending", PackageManager.GET_ACTIVITIES);
	        String label = (String) info.applicationInfo.loadLabel(pm);
	        app_installed = (label != null && !label.equals("Market")) ? true : false;
	    } catch (PackageManager.NameNotFoundException e) {
	        app_installed = false;
	    }
	    return app_installed;
	}
	private void loadAds(){
		try{
			adView = (AdView) findViewById(R.id.ad);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			// Unlike the other screens, this one makes the ad view visible at once rather than
			// waiting for an ad to load.
			adView.setVisibility(View.VISIBLE);
		}catch(Throwable t){}
	}
}
