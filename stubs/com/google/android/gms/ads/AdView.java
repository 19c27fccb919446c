/*
 * Stand-in for the ad service's banner view: a plain grey box of the ad size. Nothing is fetched.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	/**
	 * Ignored here; the real view requires the id before loadAd.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	/** The box spans its parent's width at the ad's height. */
	public void setAdSize(AdSize adSize) {
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
			(int) (adSize.height * getResources().getDisplayMetrics().density)));
	}

	/** Loads an ad: the box shows. */
	public void loadAd(AdRequest request) {
		setBackgroundColor(Color.GRAY);
	}

	/** Destroys the banner. */
	public void destroy() {
	}

	/** Pauses the banner. */
	public void pause() {
	}

	/** Resumes the banner. */
	public void resume() {
	}
}
