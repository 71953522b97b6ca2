/* Stand-in for the Google Mobile Ads SDK's AdRequest: it carries nothing. */
package com.google.android.gms.ads;

public class AdRequest {
	static final String LOG_TAG = "Ads";

	/**
	 * This builder takes no settings, unlike the SDK's.
	 */
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
