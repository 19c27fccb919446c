package com.quanotra.naginoasukara;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * Lets the user pick an image of their own as the background.
 */
public class CustomBackgroundPicker extends Activity {
	static CustomBackgroundPicker activity;
	static boolean debugLogging = false;
	static Uri sourceUri;
	static Uri outputUri;
	/**
	 * The media files to scan once a crop has written them.
	 */
	static String[] scanPaths;
	static int targetWidth;
	static int targetHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		int[] size = CharBackgroundPicker.wallpaperSize(this);
		targetWidth = size[0];
		targetHeight = size[1];
		getFragmentManager().beginTransaction()
			.replace(android.R.id.content, new CustomBackgroundFragment()).commit();
	}

	static Uri getMediaUri(String name, int type) {
		Uri uri = CharBackgroundPicker.getMediaUri(name, type);
		// The path is kept for the media scanner; CharBackgroundPicker.getMediaUri gives null for
		// any type but 1, so only type 1 may be passed here.
		scanPaths = new String[] { uri.getPath() };
		return uri;
	}

	/**
	 * The file path of a picked image: a file Uri's path, or a content Uri's data column.
	 */
	static String getFilePathFromUri(Context context, Uri uri) {
		// A file Uri carries its path directly, with no resolver query.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri,
			new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		try {
			// Only the first row's DATA column is used.
			cursor.moveToFirst();
			return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
		} finally {
			cursor.close();
		}
	}
}
