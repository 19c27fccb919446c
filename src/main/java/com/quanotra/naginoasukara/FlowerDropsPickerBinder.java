package com.quanotra.naginoasukara;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

/**
 * Binds Bitmap values to ImageViews in the flower drops list, leaving all other values to default
 * binding.
 */
class FlowerDropsPickerBinder implements SimpleAdapter.ViewBinder {
    final FlowerDropsPicker picker;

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

    FlowerDropsPickerBinder(FlowerDropsPicker flowerdropspicker) {
        this.picker = flowerdropspicker;
    }
}
