/*
 * Stand-in for the ad service's interstitial ad: it counts as loaded once it is asked to load,
 * and showing it opens a plain grey dialog. Nothing is fetched.
 */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class InterstitialAd {
	private final Context context;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	/** Loads an ad. */
	public void loadAd(AdRequest request) {
		loaded = true;
	}

	/** Whether an ad is loaded. */
	public boolean isLoaded() {
		return loaded;
	}

	/** Shows the loaded ad. */
	public void show() {
		// This shows even when no ad is loaded; the real ad then shows nothing.
		View ad = new View(context);
		ad.setBackgroundColor(Color.GRAY);
		Dialog dialog = new Dialog(context);
		dialog.setContentView(ad);
		dialog.show();
		loaded = false;
	}
}
