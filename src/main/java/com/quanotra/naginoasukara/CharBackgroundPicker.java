package com.quanotra.naginoasukara;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.SimpleAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the character backgrounds; the chosen image is copied out to a media file and cropped to
 * the wallpaper's shape.
 */
public class CharBackgroundPicker extends Activity {
	/**
	 * Set in onCreate; the one-argument copyRawResource reads resources through it.
	 */
	static CharBackgroundPicker activity;
	static ArrayList<HashMap<String, Object>> items;
	static SimpleAdapter adapter;
	static boolean debugLogging = false;
	static Uri croppedUri;
	static int targetWidth;
	static int targetHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		int[] size = wallpaperSize(this);
		targetWidth = size[0];
		targetHeight = size[1];
		getFragmentManager().beginTransaction()
			.replace(android.R.id.content, new CharBackgroundFragment()).commit();
	}

	/**
	 * The wallpaper's desired size, or the screen's where none is set, as the engine works it out.
	 */
	static int[] wallpaperSize(Context context) {
		DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
		WallpaperManager wallpaperManager = WallpaperManager.getInstance(
			context.getApplicationContext());
		// A desired size of 0 or less means none is set.
		int desiredWidth = wallpaperManager.getDesiredMinimumWidth();
		int desiredHeight = wallpaperManager.getDesiredMinimumHeight();
		// Each side falls back on its own; a desired width of 0 on a 1080-pixel-wide display gives
		// 1080.
		return new int[] {
			(desiredWidth > 0) ? desiredWidth : displayMetrics.widthPixels,
			(desiredHeight > 0) ? desiredHeight : displayMetrics.heightPixels };
	}

	/**
	 * A file Uri for an image (type 1) of that name in the app's folder under the external
	 * Pictures folder, which is made when missing; null for any other type.
	 */
	static Uri getMediaUri(String name, int type) {
		// Only type 1, an image, gives a Uri.
		if (type != 1) {
			return null;
		}
		File folder = new File(Environment.getExternalStoragePublicDirectory(
			Environment.DIRECTORY_PICTURES), "LiveWallpaper");
		// Makes the folder and any missing parents before a file is written into it.
		folder.mkdirs();
		return Uri.fromFile(new File(folder, name));
	}

	static void copyRawResource(int resId, String path) throws IOException {
		// activity must have been set by onCreate first.
		copyRawResource(activity, resId, path);
	}

	/**
	 * Copies the bytes of a resource to the file at path.
	 */
	static void copyRawResource(Context context, int resId, String path) throws IOException {
		InputStream in = context.getResources().openRawResource(resId);
		try {
			// Opened inside the outer try, so the resource stream is closed even when the file
			// can't be created.
			OutputStream out = new FileOutputStream(path);
			try {
				byte[] buffer = new byte[8192];
				int count;
				// read blocks until it has at least one byte or returns -1 at the end, so the loop
				// stops only at the end.
				while ((count = in.read(buffer)) > 0) {
					out.write(buffer, 0, count);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
