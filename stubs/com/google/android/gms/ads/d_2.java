/*
 * Stand-in for the ad service's ad request builder.
 */
package com.google.android.gms.ads;

public class d_2 {
	/** Adds a test device; the stand-in has no other devices to tell it from. */
	public d_2 b(String deviceId) {
		return this;
	}

	/** Builds the request. */
	public c_2 a() {
		return new c_2();
	}
}
