package com.quanotra.naginoasukara;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

class PreviewImageBinder implements SimpleAdapter.ViewBinder {
		final CharBackgroundPicker picker;

		/**
		 * Class constructor for PreviewImageBinder called when selecting Character Backgrounds
		 * @param picker      The CharBackgroundPicker that is calling this class
		 */
		PreviewImageBinder(CharBackgroundPicker picker) {
			this.picker = picker;
		}

		/**
		 * Handler method for setting the view when Character Background is being previewed
		 * @param view      The View that needs to be changed
		 * @param data      The data with which to update the View
		 * @param textRep   The text representation of data
		 * @return boolean  True if View change has been handled
		 */
		public boolean setViewValue(View view, Object data, String textRep) {
			boolean viewChanged = false;

			// Only Bitmap data in an ImageView is handled here; returning false makes
			// SimpleAdapter do its default binding for other views.
			if (view instanceof ImageView && data instanceof Bitmap) {
				((ImageView)view).setImageBitmap((Bitmap) data);
				viewChanged = true;
			}

			return viewChanged;
		}
}
