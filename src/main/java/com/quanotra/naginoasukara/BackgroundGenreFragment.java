/*
 * Shows the background genre preference screen, stored in the "wallpaperSettings" file that
 * LiveWallpaperEngine reads and listens to. onCreateView appends a back button to the
 * framework-built layout. It also wires the "char_bg" and "landscape_bg" entries to listeners that
 * open the matching picker and finish BackgroundPicker.activity.
 */
package com.quanotra.naginoasukara;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public class BackgroundGenreFragment extends PreferenceFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the entries are loaded so they bind to the file the wallpaper engine reads.
		getPreferenceManager().setSharedPreferencesName("wallpaperSettings");
	 	addPreferencesFromResource(R.xml.bg_genre_pref);
	}
	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, 
		Bundle savedInstanceState) {
		LinearLayout view = (LinearLayout) super.onCreateView(inflater, container, 
			savedInstanceState);
		Button backButton = new Button(BackgroundPicker.activity);
		backButton.setText(getResources().getString(R.string.back));
		backButton.setOnClickListener(new BackgroundGenreBackListener(this));
		view.addView(backButton);
		// findPreference returns null when a key is missing from bg_genre_pref, so both keys must
		// exist there.
		Preference charPreference = findPreference("char_bg");
		charPreference.setOnPreferenceClickListener(new OpenCharPickerListener(this));
		Preference landscapePreference = findPreference("landscape_bg");
		landscapePreference.setOnPreferenceClickListener(new OpenLandscapeListener(this));
		return view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
