/*
 * Loads a fresh interstitial ad on each call and shows it as soon as the load finishes. ShowOnce
 * holds a shared static counter that other code can read and reset.
 */
package com.solreren.aircallreceive;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAds {

	public static class ShowOnce {
		public static int once = 1;

		public static void setOnce(int once) {
			ShowOnce.once = once;
		}
	}

	public void loadAndShow(Context context) {
		final InterstitialAd interstitial = new InterstitialAd(context);
		interstitial.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// show does nothing before the load completes, so it is called only from the
				// loaded callback.
				interstitial.show();
			}
		});
		interstitial.loadAd(new AdRequest.Builder().build());
	}
}
