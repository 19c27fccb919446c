package com.quanotra.naginoasukara;

import android.content.Intent;
import android.preference.Preference;

/**
 * Listener for opening preferences of landscape background picker
 */
class OpenLandscapeListener implements Preference.OnPreferenceClickListener {
		final BackgroundGenreFragment fragment;

		/**
		 * Constructor for class which launches a new landscape preference screen
		 * @param fragment    The BackgroundGenreFragment that is calling this class
		 */
		OpenLandscapeListener(BackgroundGenreFragment fragment) {
			this.fragment = fragment;
		}

		/**
		 * Opens the landscape background picker when the landscape preference is clicked
		 * @param preference  The landscape Preference that has been clicked
		 * @return boolean  returns true to indicate the click has been handled
		 */
		public boolean onPreferenceClick(Preference preference) {
			// Starts the picker before finishing the host activity, which still provides the
			// context for the intent.
			Intent intent = new Intent(BackgroundPicker.activity, 
				LandscapeBackgroundPicker.class);
			fragment.startActivity(intent);
			BackgroundPicker.activity.finish();
			return true;
		}
}
