// Stand-in for the Google Mobile Ads SDK: fetches no ads. Only the banner size is named.
package com.google.android.gms.ads;

public class AdSize {

	public static final AdSize BANNER = new AdSize();
}
