// Stand-in for Google Mobile Ads' listener. The stand-in ads never load, so nothing calls it.
package com.google.android.gms.ads;

public class AdListener {

	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
