// Stand-in for Google Mobile Ads' banner sizes; only the size that Single asks for.
package com.google.android.gms.ads;

public class AdSize {

	/**
	 * No width or height here, unlike the real SMART_BANNER.
	 */
	public static final AdSize SMART_BANNER = new AdSize();
}
