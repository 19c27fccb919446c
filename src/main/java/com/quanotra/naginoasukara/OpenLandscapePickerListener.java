/*
 * Opens the landscape background picker. It starts LandscapeBackgroundPicker through the given
 * picker, finishes the static BackgroundPicker activity, and returns true so the click counts as
 * handled.
 */
package com.quanotra.naginoasukara;

import android.content.Intent;
import android.preference.Preference;

class OpenLandscapePickerListener implements Preference.OnPreferenceClickListener {
		final BackgroundPicker picker;

		OpenLandscapePickerListener(BackgroundPicker picker) {
			this.picker = picker;
		}

		public boolean onPreferenceClick(Preference item) {
			Intent intent = new Intent(BackgroundPicker.activity, 
				LandscapeBackgroundPicker.class);
			picker.startActivity(intent);
			BackgroundPicker.activity.finish();
			return true;
		}
}
