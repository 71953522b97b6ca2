package com.solreren.aircallreceive;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class callgads {

	public static class classsonce {
		public static int _once = 1;

		public static void setonce(int once) {
			_once = once;
		}
	}

	public void funccallgads(Context context) {
		InterstitialAd interstitial = new InterstitialAd(context);
		interstitial.loadAd(new AdRequest.Builder().build());
		interstitial.show();
	}
}
