package com.quanotra.naginoasukara;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

/**
 * Binds Bitmap values straight into ImageViews. Returning false leaves every other pair to
 * SimpleAdapter's default binding.
 */
class CharBackgroundViewBinder implements SimpleAdapter.ViewBinder {
    final CharBackgroundFragment fragment;

    public boolean setViewValue(View view, Object obj, String s)
    {
        // The non-short-circuit & is harmless here because instanceof has no side effects.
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

    CharBackgroundViewBinder(CharBackgroundFragment charbackgroundfragment1) {
        this.fragment = charbackgroundfragment1;
    }
}
