/*
 * Row tap handler bound to FlowerDropsPicker that saves the chosen row's key as flowerdrops_style
 * in the wallpaperSettings preferences, then finishes the picker.
 */
package com.quanotra.naginoasukara;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

class FlowerDropsStyleListener implements AdapterView.OnItemClickListener {
    final FlowerDropsPicker picker;
    private final String[] flowerDropsKeys;

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The position indexes the key array, so the prefix array must follow the same order as the
        // names array.
        String key = flowerDropsKeys[position];
        SharedPreferences myPrefs = FlowerDropsPicker.activity.getSharedPreferences("wallpaperSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor myPrefsEditor = myPrefs.edit();
        myPrefsEditor.putString("flowerdrops_style", key);
        // commit returns only after the write, so the style is stored before finish closes the
        // activity, and a repeated tap overwrites the previous key.
        myPrefsEditor.commit();
        FlowerDropsPicker.activity.finish();
    }

    FlowerDropsStyleListener(FlowerDropsPicker picker, String[] flowerDropsKeys) {
        this.picker = picker;
        this.flowerDropsKeys = flowerDropsKeys;
    }
}
