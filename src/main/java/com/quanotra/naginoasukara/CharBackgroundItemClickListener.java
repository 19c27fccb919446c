/*
 * Runs the same copy-then-crop flow as the fragment's row listener, but is bound to a
 * CharBackgroundPicker. The tapped row's key names a drawable that is copied to key.jpg, and
 * CropImageActivity then crops it into key_cr.png at the picker's target size. The result reaches
 * the picker with request code 200.
 */
package com.quanotra.naginoasukara;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.soundcloud.crop.CropImageActivity;

import java.io.IOException;

class CharBackgroundItemClickListener implements AdapterView.OnItemClickListener {
    final CharBackgroundPicker picker;
    private final String[] charBgKeys;

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // position is used directly as an index, so the key array must list keys in row order; a
        // shorter array throws ArrayIndexOutOfBoundsException.
        String key = charBgKeys[position];
        Uri uri = CharBackgroundPicker.getMediaUri(key + ".jpg", 1);
        int resId = CharBackgroundPicker.activity.getResources().getIdentifier(key, "drawable", CharBackgroundPicker.activity.getPackageName());
        try
        {
            // If the copy fails, no crop is started on a file that may not exist.
            CharBackgroundPicker.copyRawResource(resId, uri.getPath());
        }
        catch (IOException ioexception)
        {
            ioexception.printStackTrace();
            if (CharBackgroundPicker.debugLogging)
            {
                Log.d("Nagi no Asukara Live Wallpaper", "Failed to copy image to SD card.");
            }
            return;
        }
        // croppedUri is a shared static field, and it is set before the crop launches so that the
        // result handler can read the output location.
        CharBackgroundPicker.croppedUri = CharBackgroundPicker.getMediaUri(key + "_cr.png", 1);
        Intent intent = new Intent(CharBackgroundPicker.activity, CropImageActivity.class);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("aspectX", CharBackgroundPicker.targetWidth);
        intent.putExtra("aspectY", CharBackgroundPicker.targetHeight);
        intent.putExtra("maxX", CharBackgroundPicker.targetWidth);
        intent.putExtra("maxY", CharBackgroundPicker.targetHeight);
        intent.putExtra("output", CharBackgroundPicker.croppedUri);
        picker.startActivityForResult(intent, 200);
    }

    CharBackgroundItemClickListener(CharBackgroundPicker picker, String[] charBgKeys) {
        this.picker = picker;
        this.charBgKeys = charBgKeys;
    }
}
