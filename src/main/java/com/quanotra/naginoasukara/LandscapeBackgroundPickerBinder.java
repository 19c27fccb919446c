package com.quanotra.naginoasukara;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

/**
 * Binds Bitmap values into ImageViews for the landscape background list. Returning false passes
 * non-Bitmap values to the default binding.
 */
class LandscapeBackgroundPickerBinder implements SimpleAdapter.ViewBinder {
    final LandscapeBackgroundPicker picker;

    public boolean setViewValue(View view, Object obj, String s)
    {
        if ((view instanceof ImageView) & (obj instanceof Bitmap))
        {
            ImageView imageview = (ImageView)view;
            Bitmap bitmap = (Bitmap)obj;
            imageview.setImageBitmap(bitmap);
            return true;
        } else
        {
            return false;
        }
    }

    LandscapeBackgroundPickerBinder(LandscapeBackgroundPicker landscapebackgroundpicker) {
        this.picker = landscapebackgroundpicker;
    }
}
