package com.quanotra.naginoasukara;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

/**
 * Saves the chosen flower drops style key to the shared "wallpaperSettings" preferences and closes
 * the picker.
 */
class FlowerDropsStyleListener implements AdapterView.OnItemClickListener {
    final FlowerDropsPicker picker;
    private final String[] flowerDropsKeys;

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Position i indexes the key array, so the prefix array must follow the same order as the
        // names array.
        String s = flowerDropsKeys[i];
        SharedPreferences myPrefs = FlowerDropsPicker.activity.getSharedPreferences("wallpaperSettings", Context.MODE_PRIVATE);
        SharedPreferences.Editor myPrefsEditor = myPrefs.edit();
        myPrefsEditor.putString("flowerdrops_style", s);
        // commit writes synchronously, so the value is stored before finish().
        myPrefsEditor.commit();
        FlowerDropsPicker.activity.finish();
    }

    FlowerDropsStyleListener(FlowerDropsPicker flowerdropspicker, String as[]) {
        this.picker = flowerdropspicker;
        this.flowerDropsKeys = as;
    }
}
