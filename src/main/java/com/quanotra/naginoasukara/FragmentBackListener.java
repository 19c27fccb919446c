/*
 * Back-button handler for the settings fragment that finishes the activity in
 * WallpaperPrefsActivity's static field on click.
 */
package com.quanotra.naginoasukara;

import android.view.View;

class FragmentBackListener implements View.OnClickListener
{
	final WallpaperSettingsFragment fragment;
	FragmentBackListener(WallpaperSettingsFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		WallpaperPrefsActivity.activity.finish();		
	}
}
