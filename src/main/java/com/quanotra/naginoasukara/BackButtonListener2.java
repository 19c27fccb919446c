package com.quanotra.naginoasukara;

import android.view.View;

class BackButtonListener2 implements View.OnClickListener {
		final BackgroundGenreFragment fragment;

		BackButtonListener2(BackgroundGenreFragment fragment) {
			this.fragment = fragment;
		}

		/**
		 * Closes the whole picker activity, not only this fragment.
		 */
		public void onClick(View view) {
			BackgroundPicker.activity.finish();
		}
}
