/*
 * Handles a tap on a character background row by copying that row's drawable into a .jpg media
 * file, then launching CropImageActivity with that file as input and a .png media path as output.
 * The crop result returns to the fragment's onActivityResult under request code 200, which reads
 * CharBackgroundPicker.croppedUri, so that static field must be set before the crop starts.
 */
package com.quanotra.naginoasukara;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.soundcloud.crop.CropImageActivity;

import java.io.IOException;

class CharBackgroundDebugItemClickListener implements AdapterView.OnItemClickListener {
    final CharBackgroundFragment fragment;
    private final String[] charBgKeys;

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The position indexes the key array, so the key order must match the list rows built in
        // CharBackgroundFragment.
        String key = charBgKeys[position];
        if(CharBackgroundPicker.debugLogging) Log.d("Nagi no Asukara Live Wallpaper", "char_bg_key: " + key);
        Uri uri = CharBackgroundPicker.getMediaUri(key + ".jpg", 1);
        // getIdentifier looks the key up as a drawable name in this package and returns 0 when no
        // drawable has that name.
        int resId = CharBackgroundPicker.activity.getResources().getIdentifier(key, "drawable", CharBackgroundPicker.activity.getPackageName());

        try
        {
            CharBackgroundPicker.copyRawResource(resId, uri.getPath());
        }
        catch (IOException ioexception)
        {
            ioexception.printStackTrace();
            if(CharBackgroundPicker.debugLogging) Log.d("Nagi no Asukara Live Wallpaper", "Failed to copy image to SD card.");
            // Returning here means no crop is started on a file whose copy failed.
            return;
        }

        CharBackgroundPicker.croppedUri = CharBackgroundPicker.getMediaUri(key + ".png", 1);
        Intent intent = new Intent(CharBackgroundPicker.activity, CropImageActivity.class);
        intent.setDataAndType(uri, "image/*");
        // aspectX and aspectY give the crop the target's ratio, and maxX and maxY cap the output
        // at the target size, so ratio and pixel size both come from targetWidth and targetHeight.
        intent.putExtra("aspectX", CharBackgroundPicker.targetWidth);
        intent.putExtra("aspectY", CharBackgroundPicker.targetHeight);
        intent.putExtra("maxX", CharBackgroundPicker.targetWidth);
        intent.putExtra("maxY", CharBackgroundPicker.targetHeight);
        intent.putExtra("output", CharBackgroundPicker.croppedUri);
        fragment.startActivityForResult(intent, 200);
    }

    CharBackgroundDebugItemClickListener(CharBackgroundFragment fragment, String[] charBgKeys) {
        this.fragment = fragment;
        this.charBgKeys = charBgKeys;
    }
}
