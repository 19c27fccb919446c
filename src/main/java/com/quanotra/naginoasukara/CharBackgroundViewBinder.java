/*
 * SimpleAdapter binder that puts Bitmap values into ImageView rows; returning false for anything
 * else, such as the name text or a null thumbnail, leaves that view to the adapter's default
 * binding.
 */
package com.quanotra.naginoasukara;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

class CharBackgroundViewBinder implements SimpleAdapter.ViewBinder {
    final CharBackgroundFragment fragment;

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

    CharBackgroundViewBinder(CharBackgroundFragment fragment) {
        this.fragment = fragment;
    }
}
