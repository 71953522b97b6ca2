/* Stand-in for the Google Mobile Ads SDK's InterstitialAd: no network, no ad content; it only logs what was asked. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void loadAd(AdRequest adRequest) {
		Log.i(AdRequest.LOG_TAG, "interstitial ad requested");
	}

	public void show() {
		Log.i(AdRequest.LOG_TAG, "interstitial ad shown");
	}
}
