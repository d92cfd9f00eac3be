/*
 * Presents a grid of colored light choices and starts the full-screen display for the one tapped,
 * with a short brightness hint and a banner ad. prepareGrid binds NeonAdapter, which fills each
 * cell from thumbs and thumbName by position, and installs the click handler. The chosen drawable
 * ID is passed to LightDisplayActivity as the "ImageId" extra. The ad view set in loadAds is
 * shared with the pause, resume and destroy callbacks.
 */
package com.brilevel.flashlight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class NeonSelectionActivity extends Activity{

	GridView gridView;
	AdView adView;
	/**
	 * There are ten drawable IDs, index-aligned with thumbName. The click handler treats the last
	 * entry as a placeholder, so it must stay last.
	 */
	private int []thumbs = {R.drawable.blue, 
			               R.drawable.cyan,
			               R.drawable.green, 
			               R.drawable.magenta, 
			               R.drawable.orange, 
			               R.drawable.red,
			               R.drawable.voilet, 
			               R.drawable.white, 
			               R.drawable.yellow,
			               R.drawable.more};
	
	/**
	 * These are the labels shown under each thumbnail, one for each thumbs entry in the same
	 * order.
	 */
	private String []thumbName = {"Blue", 
			                      "Cyan",
			                      "Green", 
			                      "Magenta", 
			                      "Orange", 
			                      "Red",
			                      "Voilet", 
			                      "White", 
			                      "Yellow",
			                      "Coming Soon.."}; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.neon_selection);
		prepareGrid();
		try{
		Toast t = Toast.makeText(this, "Keep mobiles screen brightness to highest for batter display of neon lights.",Toast.LENGTH_SHORT);
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();
		}catch(Throwable t){}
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
				// The ad view is made visible only once an ad has loaded.
				adView.setVisibility(View.VISIBLE);
			}
			});
		}catch(Throwable t){}
	}
	@Override
	protected void onDestroy() {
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



	private void prepareGrid(){
		gridView = (GridView) findViewById(R.id.neon_grid);
		gridView.setAdapter(new NeonAdapter());
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long arg3) {
				try{
				// With ten entries, position 9 is the placeholder, and tapping it only shows a
				// toast. Every other position sends its drawable ID under the key
				// LightDisplayActivity reads.
				if (position == (thumbs.length-1)){
					Toast t = Toast.makeText(NeonSelectionActivity.this, "More Lights Coming Soon..", Toast.LENGTH_SHORT);
					t.setGravity(Gravity.CENTER, 0, 0);
					t.show();
				} else {
					Intent i = new Intent(NeonSelectionActivity.this, LightDisplayActivity.class);
					i.putExtra("ImageId", thumbs[position]);
					startActivity(i);
				}
				} catch(Throwable t){}
				
			}
		});
	}
	    public class NeonAdapter extends BaseAdapter{

			@Override
			public int getCount() {
				return thumbs.length;
			}

			@Override
			public Object getItem(int arg0) {
				// Cells are told apart only by position; no item object or stable ID is supplied.
				return null;
			}

			@Override
			public long getItemId(int arg0) {
				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView      imageView = null;
				TextView       imageViewName = null; 
				// A recycled convertView already holds the neon_row layout, so only the child
				// lookups run again. A null one is inflated first.
				if (convertView == null){
					 convertView = getLayoutInflater().inflate(R.layout.neon_row, null);
					 imageView = (ImageView) convertView.findViewById(R.id.neon_image);
					 imageViewName = (TextView) convertView.findViewById(R.id.neon_name);
				} else {
					 imageView = (ImageView)convertView.findViewById(R.id.neon_image);
					 imageViewName = (TextView) convertView.findViewById(R.id.neon_name);
				}
				imageView.setImageResource(thumbs[position]);
				imageViewName.setText(thumbName[position]);
				return convertView;
			}
	    	
	    }
}
