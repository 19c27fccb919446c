/*
 * Closes the background genre screen when its back button is clicked, by finishing the static
 * BackgroundPicker activity.
 */
package com.quanotra.naginoasukara;

import android.view.View;

class BackgroundGenreBackListener implements View.OnClickListener {
		final BackgroundGenreFragment fragment;

		BackgroundGenreBackListener(BackgroundGenreFragment fragment) {
			this.fragment = fragment;
		}

		public void onClick(View view) {
			BackgroundPicker.activity.finish();
		}
}
