/* Stand-in for the Google Mobile Ads SDK's AdView: no network, no ad content; it only logs what was asked. Like the SDK, it takes its ad size and ad unit ID from the layout and loads nothing without them. */
package com.google.android.gms.ads;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private final String adSize;
	private final String adUnitId;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		adSize = attribute(context, attrs, "adSize");
		adUnitId = attribute(context, attrs, "adUnitId");
	}

	private static String attribute(Context context, AttributeSet attrs, String name) {
		int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
		TypedArray values = context.obtainStyledAttributes(attrs, new int[] { id });
		String value = values.getString(0);
		values.recycle();
		return value;
	}

	public void loadAd(AdRequest adRequest) {
		if (adSize == null || adUnitId == null) {
			throw new IllegalStateException("no ad size and ad unit ID set before loadAd");
		}
		// Loads nothing and only logs, where the SDK fetches and shows an ad.
		Log.i(AdRequest.LOG_TAG, "banner ad requested");
	}
}
