/*
 * Shows a list of eight character backgrounds, each row a name and a thumbnail, and handles the
 * crop that a row tap starts. onCreateView builds the row maps, the SimpleAdapter and the
 * listeners, and stores the items and adapter in CharBackgroundPicker's static fields; that
 * class's static activity must already be set. A row tap launches the crop with request code 200.
 * onActivityResult then saves the path of CharBackgroundPicker.croppedUri under char_bg in the
 * wallpaperSettings preferences on success, and finishes the activity whatever the outcome.
 */
package com.quanotra.naginoasukara;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class CharBackgroundFragment extends PreferenceFragment {

    public CharBackgroundFragment() {

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bg_list, container, false);

        CharBackgroundPicker.items = new ArrayList<HashMap<String, Object>>();
        String charBgNames[] = getResources().getStringArray(R.array.char_bg_names);
        String charBgKeys[] = getResources().getStringArray(R.array.char_bg_prefix);
        HashMap<String, Object> item;

        // The count is fixed at 8, so both string arrays need at least eight entries, and
        // thumbnails char1_thumb.jpg through char8_thumb.jpg are read; for i = 0 the path is
        // /res/drawable/char1_thumb.jpg.
        for (int i = 0; i < 8; i++){
            item = new HashMap<String, Object>();
            item.put("name", charBgNames[i]);
            // preview image in res/drawable and not res/drawable-hdpi etc
            try (InputStream thumb = getClass().getResourceAsStream("/res/drawable/char" + (i + 1) + "_thumb.jpg")) {
                // decodeStream returns null when the stream is null or cannot be decoded, and that
                // null is stored as the row image.
                item.put("image", BitmapFactory.decodeStream(thumb));
            } catch (IOException ioexception) {
                ioexception.printStackTrace();
            }
            CharBackgroundPicker.items.add(item);
        }

        // The keys name and image map to R.id.name and R.id.thumb. The view binder handles the
        // Bitmap values, which SimpleAdapter's default binding does not cover.
        CharBackgroundPicker.adapter = new SimpleAdapter(CharBackgroundPicker.activity, CharBackgroundPicker.items, R.layout.list_row,
                new String[] { "name", "image" }, new int[] { R.id.name, R.id.thumb });
        CharBackgroundPicker.adapter.setViewBinder(new CharBackgroundViewBinder(this));

        Button backButton = (Button) v.findViewById(R.id.button_back);
        backButton.setOnClickListener(new CharBackgroundBackListener(this));

        ListView bgList = (ListView) v.findViewById(R.id.list_bg);
        bgList.setAdapter(CharBackgroundPicker.adapter);
        bgList.setOnItemClickListener(new CharBackgroundDebugItemClickListener(this, charBgKeys));

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){

        // Only request 200, the crop started by the row listener, is handled here.
        if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK) {

                SharedPreferences myPrefs = CharBackgroundPicker.activity.getSharedPreferences("wallpaperSettings", Context.MODE_PRIVATE);
                SharedPreferences.Editor myPrefsEditor = myPrefs.edit();
                myPrefsEditor.putString("char_bg", CharBackgroundPicker.croppedUri.getPath());
                // commit writes synchronously, so the path is stored before finish runs below.
                myPrefsEditor.commit();

            } else if (resultCode == Activity.RESULT_CANCELED) {
                if(CharBackgroundPicker.debugLogging){ Log.d("Nagi no Asukara Live Wallpaper", "User cancelled the image crop"); }
            } else {
                if(CharBackgroundPicker.debugLogging){ Log.d("Nagi no Asukara Live Wallpaper", "Image crop failed, advise user"); }
            }
            // Finish runs after success, cancel and failure alike, so the picker closes after any
            // crop outcome.
            CharBackgroundPicker.activity.finish();
        }
    }
}
