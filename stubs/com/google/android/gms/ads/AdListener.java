// Stand-in for the Google Mobile Ads SDK: fetches no ads. Ad events, for the app to override.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
