/*
 * View binder for the fragment's link list: it sets a Bitmap value straight into an ImageView and
 * returns true, while any other view and value pair returns false so SimpleAdapter binds it the
 * default way.
 */
package com.quanotra.naginoasukara;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

class FragmentLinkViewBinder implements SimpleAdapter.ViewBinder {
	final FragmentLinkClickListener fragmentListener;
	FragmentLinkViewBinder(FragmentLinkClickListener fragmentListener) {
		this.fragmentListener = fragmentListener;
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
