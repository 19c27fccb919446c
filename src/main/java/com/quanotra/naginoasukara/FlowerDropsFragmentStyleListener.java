/*
 * Row tap handler for the flower drops fragment: it stores the tapped row's key under
 * flowerdrops_style in wallpaperSettings and then closes the picker.
 */
package com.quanotra.naginoasukara;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

class FlowerDropsFragmentStyleListener implements AdapterView.OnItemClickListener {
    final FlowerDropsFragment fragment;
    private final String[] flowerDropsKeys;
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The position doubles as the key index, so the prefix array must follow the row order
        // built in FlowerDropsFragment.
        String key = flowerDropsKeys[position];
        SharedPreferences myPrefs = FlowerDropsPicker.activity.getSharedPreferences("wallpaperSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor myPrefsEditor = myPrefs.edit();
        myPrefsEditor.putString("flowerdrops_style", key);
        // commit writes synchronously, so the style is stored before finish closes the activity.
        myPrefsEditor.commit();
        FlowerDropsPicker.activity.finish();
    }
    FlowerDropsFragmentStyleListener(FlowerDropsFragment fragment, String[] flowerDropsKeys) {
        this.fragment = fragment;
        this.flowerDropsKeys = flowerDropsKeys;
    }
}
