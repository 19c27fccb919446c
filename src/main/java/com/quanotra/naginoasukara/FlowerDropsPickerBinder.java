/*
 * Binder for the list owned by FlowerDropsPicker: it sets Bitmap data on ImageView rows and
 * returns true, and otherwise returns false so SimpleAdapter binds the value itself.
 */
package com.quanotra.naginoasukara;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

class FlowerDropsPickerBinder implements SimpleAdapter.ViewBinder {
    final FlowerDropsPicker picker;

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

    FlowerDropsPickerBinder(FlowerDropsPicker picker) {
        this.picker = picker;
    }
}
