package com.quanotra.naginoasukara;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

/**
 * Binds Bitmap values into ImageViews for the fragment's list. Returning false lets SimpleAdapter
 * handle the name text.
 */
class FlowerDropsFragmentBinder implements SimpleAdapter.ViewBinder {
    final FlowerDropsFragment fragment;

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

    FlowerDropsFragmentBinder(FlowerDropsFragment flowerdropsfragment) {
        this.fragment = flowerdropsfragment;
    }
}
