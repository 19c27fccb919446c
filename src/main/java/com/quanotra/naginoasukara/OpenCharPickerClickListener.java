/*
 * Preference click handler that starts CharBackgroundPicker through the stored picker, then
 * finishes the activity held in BackgroundPicker's static field, returning true as handled.
 */
package com.quanotra.naginoasukara;

import android.content.Intent;
import android.preference.Preference;

class OpenCharPickerClickListener implements Preference.OnPreferenceClickListener {
	
	final BackgroundPicker picker;
	OpenCharPickerClickListener(BackgroundPicker picker) {
		this.picker = picker;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		Intent intent = new Intent(BackgroundPicker.activity, CharBackgroundPicker.class);
        picker.startActivity(intent);
        BackgroundPicker.activity.finish();
		return true;
	}
}
