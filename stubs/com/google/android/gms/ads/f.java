/*
 * Stand-in for the ad service's banner view: a plain grey box of the ad size. Nothing is fetched.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class f extends View {
	public f(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	/** The box spans its parent's width at the ad's height. */
	public void setAdSize(e_2 adSize) {
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
			(int) (adSize.height * getResources().getDisplayMetrics().density)));
	}

	/** Loads an ad: the box shows. */
	public void a(c_2 request) {
		setBackgroundColor(Color.GRAY);
	}

	/** Destroys the banner. */
	public void a() {
	}

	/** Pauses the banner. */
	public void b() {
	}

	/** Resumes the banner. */
	public void c() {
	}
}
