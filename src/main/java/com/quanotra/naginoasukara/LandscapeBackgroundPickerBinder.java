/*
 * Row binder for LandscapeBackgroundPicker's SimpleAdapter: Bitmap data bound to an ImageView is
 * shown through setImageBitmap and reported as handled, and every other view or value returns
 * false for the adapter's default binding.
 */
package com.quanotra.naginoasukara;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

class LandscapeBackgroundPickerBinder implements SimpleAdapter.ViewBinder {
    final LandscapeBackgroundPicker picker;

    public boolean setViewValue(View view, Object data, String textRepresentation)
    {
        if ((view instanceof ImageView) && (data instanceof Bitmap))
        {
            ((ImageView) view).setImageBitmap((Bitmap) data);
            return true;
        } else
        {
            return false;
        }
    }

    LandscapeBackgroundPickerBinder(LandscapeBackgroundPicker picker) {
        this.picker = picker;
    }
}
