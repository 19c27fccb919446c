/*
 * Stand-in for the ad service's ad size: its height in dp.
 */
package com.google.android.gms.ads;

public class e_2 {
	/** The standard banner. */
	public static final e_2 g = new e_2(50);
	final int height;

	e_2(int height) {
		this.height = height;
	}
}
