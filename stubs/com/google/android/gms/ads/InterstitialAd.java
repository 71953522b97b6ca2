/* Stand-in for the Google Mobile Ads SDK's InterstitialAd: no network, no ad content; it only logs what was asked. A load needs an ad unit ID and ends later on the main thread; show does nothing before that. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		if (adUnitId == null) {
			throw new IllegalStateException("no ad unit ID set before loadAd");
		}
		Log.i(AdRequest.LOG_TAG, "interstitial ad requested");
		// A load always succeeds on a later main-loop turn; in the SDK a load can fail.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				loaded = true;
				if (adListener != null) {
					adListener.onAdLoaded();
				}
			}
		});
	}

	public void show() {
		if (loaded) {
			Log.i(AdRequest.LOG_TAG, "interstitial ad shown");
		}
	}
}
