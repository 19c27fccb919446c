/*
 * View binder for the activity's link list: a Bitmap value going to an ImageView is set directly
 * and reported as handled; any other pair returns false for default binding.
 */
package com.quanotra.naginoasukara;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

class LinkListViewBinder implements SimpleAdapter.ViewBinder {
	final LinkDialogClickListener owner;
	LinkListViewBinder(LinkDialogClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean setViewValue(View view, Object data,
			String textRepresentation) {
		if((view instanceof ImageView) && (data instanceof Bitmap)) {
			((ImageView) view).setImageBitmap((Bitmap) data);
			return true;
		}
		return false;
	}
}
