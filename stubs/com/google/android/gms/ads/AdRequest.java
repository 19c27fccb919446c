/*
 * Stand-in for the ad service's ad request; the stand-in ads need nothing from it.
 */
package com.google.android.gms.ads;

public class AdRequest {
	AdRequest() {
	}

	/** Stand-in for the ad request's builder. */
	public static class Builder {
		/** Adds a test device; the stand-in has no other devices to tell it from. */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		/** Builds the request. */
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
