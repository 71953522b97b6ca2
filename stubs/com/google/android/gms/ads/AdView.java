/* Stand-in for the Google Mobile Ads SDK's AdView: no network, no ad content; it only logs what was asked. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest adRequest) {
		Log.i(AdRequest.LOG_TAG, "banner ad requested");
	}
}
