/*
 * Returns from the character background picker to the genre picker. A click starts
 * BackgroundPicker from the static character picker activity, then finishes that activity.
 */
package com.quanotra.naginoasukara;

import android.content.Intent;
import android.view.View;

class BackToPickerListener implements View.OnClickListener {
		final CharBackgroundPicker picker;

		BackToPickerListener(CharBackgroundPicker picker) {
			this.picker = picker;
		}

		public void onClick(View view) {
			Intent intent = new Intent(CharBackgroundPicker.activity, 
				BackgroundPicker.class);
			picker.startActivity(intent);
			CharBackgroundPicker.activity.finish();
		}
}
