// Stand-in for Google Mobile Ads' full-screen ad. There is no ad server here, so no ad ever loads:
// isLoaded() stays false and the listener is never called (Single asks again on each failure).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

	private String adUnitId;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
	}

	public void loadAd(AdRequest request) {
		Log.i("InterstitialAd", "no ad server: " + adUnitId + " does not load");
	}

	public boolean isLoaded() {
		return false;
	}

	/**
	 * Does nothing here; the real show() opens the loaded ad full screen.
	 */
	public void show() {
	}
}
