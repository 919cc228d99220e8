// Stand-in for Google's AdSize (Google Mobile Ads is not served here): only the size the app asks for.
package com.google.android.gms.ads;

public class AdSize {
	/**
	 * Carries no width or height, unlike Google's SMART_BANNER.
	 */
	public static final AdSize SMART_BANNER = new AdSize();
}
