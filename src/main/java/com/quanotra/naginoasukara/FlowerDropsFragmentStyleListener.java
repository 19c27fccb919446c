package com.quanotra.naginoasukara;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the selected style key under "flowerdrops_style" and closes the activity hosting this
 * fragment.
 */
class FlowerDropsFragmentStyleListener implements AdapterView.OnItemClickListener {
    final FlowerDropsFragment fragment;
    private final String[] flowerDropsKeys;
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The row position indexes the flowerdrops_prefix array, which must follow the same order
        // as flowerdrops_names.
        String s = flowerDropsKeys[i];
        SharedPreferences myPrefs = FlowerDropsPicker.activity.getSharedPreferences("wallpaperSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor myPrefsEditor = myPrefs.edit();
        myPrefsEditor.putString("flowerdrops_style", s);
        myPrefsEditor.commit();
        FlowerDropsPicker.activity.finish();
    }
    FlowerDropsFragmentStyleListener(FlowerDropsFragment flowerdropsfragment1, String as[]) {
        this.fragment = flowerdropsfragment1;
        this.flowerDropsKeys = as;
    }
}
