/*
 * Click handler that finishes the preferences activity held in WallpaperPrefsActivity's static
 * activity field.
 */
package com.quanotra.naginoasukara;

import android.view.View;

class BackButtonListener implements View.OnClickListener
{
	final WallpaperPrefsActivity activity;
	
	BackButtonListener(WallpaperPrefsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		WallpaperPrefsActivity.activity.finish();
	}
}
