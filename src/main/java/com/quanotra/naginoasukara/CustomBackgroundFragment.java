/*
 * Lets the user pick any image as the custom background and crops it to the wallpaper's target
 * aspect when needed. onCreate opens the system content picker with request 100. That result
 * resolves the chosen content to a file path, reads only the image bounds, and either stores the
 * path at once or launches CropImageActivity with request 200, writing to a .png media path. The
 * crop result stores that output path under custom_bg and starts a media scan. State passes
 * between the two steps through CustomBackgroundPicker's static sourceUri and outputUri, and every
 * branch except the crop launch finishes the activity.
 */
package com.quanotra.naginoasukara;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.util.Log;

import com.soundcloud.crop.CropImageActivity;

import java.io.File;

public class CustomBackgroundFragment extends PreferenceFragment {

    public CustomBackgroundFragment() {

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks for an image that can be opened as a
        // stream, and the picker is launched as soon as the fragment is created.
        Intent nativeAppIntent = new Intent(Intent.ACTION_GET_CONTENT);
        nativeAppIntent.setType("image/*");
        nativeAppIntent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(nativeAppIntent, 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                // data is read only in the RESULT_OK branch. The returned path is wrapped in a
                // File, so it has to be a filesystem path rather than a content Uri.
                String path = CustomBackgroundPicker.getFilePathFromUri(CustomBackgroundPicker.activity, data.getData());
                File file = new File(path);
                CustomBackgroundPicker.sourceUri = Uri.fromFile(file);

                BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight
                // without allocating pixels, and it sets both to -1 on a decode error.
                bmpFactoryOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(CustomBackgroundPicker.sourceUri.getPath(), bmpFactoryOptions);

                int imageW = bmpFactoryOptions.outWidth;
                int imageH = bmpFactoryOptions.outHeight;

                if(CustomBackgroundPicker.debugLogging){ Log.d("Nagi no Asukara Live Wallpaper", "minimumWidth: " + CustomBackgroundPicker.targetWidth); }
                if(CustomBackgroundPicker.debugLogging){ Log.d("Nagi no Asukara Live Wallpaper", "minimumHeight: " + CustomBackgroundPicker.targetHeight); }
                if(CustomBackgroundPicker.debugLogging){ Log.d("Nagi no Asukara Live Wallpaper", "imageW: " + imageW); }
                if(CustomBackgroundPicker.debugLogging){ Log.d("Nagi no Asukara Live Wallpaper", "imageH: " + imageH); }

                // Example: a 540x960 image gives 0.5625, equal to a 1080x1920 target, so it is
                // stored as is without resizing, while 1080x1921 differs and goes to cropping; the
                // test is exact float equality.
                float imageAspect = (float) imageW / (float) imageH;
                float targetAspect = (float) CustomBackgroundPicker.targetWidth / (float) CustomBackgroundPicker.targetHeight;

                if(imageAspect == targetAspect){
                    // The image already has the target aspect ratio
                    SharedPreferences customBgPrefs = CustomBackgroundPicker.activity.getSharedPreferences("wallpaperSettings", Context.MODE_PRIVATE);
                    SharedPreferences.Editor customBgPrefsEditor = customBgPrefs.edit();
                    customBgPrefsEditor.putString("custom_bg", CustomBackgroundPicker.sourceUri.getPath());
                    customBgPrefsEditor.commit();
                    CustomBackgroundPicker.activity.finish();
                } else {
                    // The image does not have the target aspect ratio, so crop it
                    String imageNameWithExtension = file.getName();
                    String imageName = imageNameWithExtension;
                    // The extension is stripped only when a dot follows at least one character:
                    // photo.jpg becomes photo, while .hidden or a name without a dot stays whole.
                    int i = imageNameWithExtension.lastIndexOf(".");
                    if (i > 0) {
                        imageName = imageNameWithExtension.substring(0, i);
                    }

                    // The crop output is imageName.png, so picking photo.jpg yields photo.png, and
                    // a later pick with the same base name targets the same path.
                    CustomBackgroundPicker.outputUri = CustomBackgroundPicker.getMediaUri(imageName + ".png", 1);
                    Intent intent = new Intent(CustomBackgroundPicker.activity, CropImageActivity.class);
                    intent.setDataAndType(CustomBackgroundPicker.sourceUri, "image/*");
                    intent.putExtra("aspectX", CustomBackgroundPicker.targetWidth);
                    intent.putExtra("aspectY", CustomBackgroundPicker.targetHeight);
                    intent.putExtra("maxX", CustomBackgroundPicker.targetWidth);
                    intent.putExtra("maxY", CustomBackgroundPicker.targetHeight);
                    intent.putExtra("output", CustomBackgroundPicker.outputUri);
                    // The activity is not finished here; it stays open until the crop result
                    // arrives under request 200.
                    startActivityForResult(intent, 200);
                }

            } else if (resultCode == Activity.RESULT_CANCELED) {
                if(CustomBackgroundPicker.debugLogging){ Log.d("Nagi no Asukara Live Wallpaper", "User cancelled the image select"); }
                CustomBackgroundPicker.activity.finish();
            } else {
                if(CustomBackgroundPicker.debugLogging){ Log.d("Nagi no Asukara Live Wallpaper", "Image select failed, advise user"); }
                CustomBackgroundPicker.activity.finish();
            }
        }

        // This is a separate if rather than an else-if; because the two codes differ, only one
        // block runs per result.
        if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK) {

                // Scans the paths in CustomBackgroundPicker.scanPaths so the media store picks up
                // the files, and the listener is called as each path finishes scanning.
                MediaScannerConnection.scanFile(CustomBackgroundPicker.activity, CustomBackgroundPicker.scanPaths, null, new CustomBackgroundScanListener(this));

                SharedPreferences myPrefs = CustomBackgroundPicker.activity.getSharedPreferences("wallpaperSettings", Context.MODE_PRIVATE);
                SharedPreferences.Editor myPrefsEditor = myPrefs.edit();
                // The cropped output path, not the original source, becomes custom_bg.
                myPrefsEditor.putString("custom_bg", CustomBackgroundPicker.outputUri.getPath());
                myPrefsEditor.commit();

            } else if (resultCode == Activity.RESULT_CANCELED) {
                if(CustomBackgroundPicker.debugLogging){ Log.d("Nagi no Asukara Live Wallpaper", "User cancelled the image crop"); }
            } else {
                if(CustomBackgroundPicker.debugLogging){ Log.d("Nagi no Asukara Live Wallpaper", "Image crop failed, advise user"); }
            }
            CustomBackgroundPicker.activity.finish();
        }
    }
}
