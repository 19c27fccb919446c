/*
 * SimpleAdapter binder for the flower drops list: a Bitmap bound to an ImageView is set directly
 * and reported as handled, while any other pairing returns false so the adapter binds it the
 * default way.
 */
package com.quanotra.naginoasukara;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

class FlowerDropsFragmentBinder implements SimpleAdapter.ViewBinder {
    final FlowerDropsFragment fragment;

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

    FlowerDropsFragmentBinder(FlowerDropsFragment fragment) {
        this.fragment = fragment;
    }
}
