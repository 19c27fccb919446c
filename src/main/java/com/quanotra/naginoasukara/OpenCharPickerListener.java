/*
 * Opens the character background picker from the genre screen. It starts CharBackgroundPicker
 * through the fragment, finishes the static BackgroundPicker activity, and reports the click as
 * handled.
 */
package com.quanotra.naginoasukara;

import android.content.Intent;
import android.preference.Preference;

class OpenCharPickerListener implements Preference.OnPreferenceClickListener {
		final BackgroundGenreFragment fragment;

		OpenCharPickerListener(BackgroundGenreFragment fragment) {
			this.fragment = fragment;
		}

		public boolean onPreferenceClick(Preference item) {
			Intent intent = new Intent(BackgroundPicker.activity, 
				CharBackgroundPicker.class);
			fragment.startActivity(intent);
			BackgroundPicker.activity.finish();
			return true;
		}
}
