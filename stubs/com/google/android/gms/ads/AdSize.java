/*
 * Stand-in for the ad service's ad size: its height in dp.
 */
package com.google.android.gms.ads;

public class AdSize {
	/** The standard banner. */
	public static final AdSize BANNER = new AdSize(50);
	/**
	 * Width is dropped here; the real BANNER is 320 by 50 dp.
	 */
	final int height;

	AdSize(int height) {
		this.height = height;
	}
}
