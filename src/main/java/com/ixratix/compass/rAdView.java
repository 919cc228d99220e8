package com.ixratix.compass;

import com.google.android.gms.ads.AdView;

/**
 * Holds the ad unit ID and the single banner. MainActivity creates, pauses, resumes and destroys
 * it.
 */
public class rAdView {
	// The Adunit ID to use with this application.
	public static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	// The AdView to show 
	public static AdView adView;
}
