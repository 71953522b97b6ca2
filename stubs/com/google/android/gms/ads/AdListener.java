/* Stand-in for the Google Mobile Ads SDK's AdListener: told when an ad has loaded. */
package com.google.android.gms.ads;

/**
 * Only onAdLoaded exists here; the SDK class has other callbacks as well.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}
}
