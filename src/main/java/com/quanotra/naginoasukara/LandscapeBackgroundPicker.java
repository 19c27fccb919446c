/*
 * Shows the bundled landscapes as a list and turns a tapped one into a cropped wallpaper image.
 * Rows pair each landscape_bg_names entry with the landscape_bg_prefix key at the same index, and
 * the thumbnail is read from the class path. A tap copies that key's drawable to a .jpg media file
 * and starts CropImageActivity with request code 200, sized to the wallpaper. A result for that
 * code stores the cropped .png path as landscape_bg when it is OK, then finishes. The back button
 * reopens BackgroundPicker instead.
 */
package com.quanotra.naginoasukara;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.soundcloud.crop.CropImageActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the landscape backgrounds; the chosen image is copied out to a media file, cropped to the
 * wallpaper's shape and stored as "landscape_bg".
 */
public class LandscapeBackgroundPicker extends Activity
	implements AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * Prefix keys in row order; onItemClick turns a row position into a key, so the names array
	 * must be at least this long and in the same order.
	 */
	private String[] landscapeBgKeys;
	/**
	 * Set in onItemClick before the crop starts and read in onActivityResult, so the handler knows
	 * which file the crop wrote.
	 */
	private Uri croppedUri;
	private int targetWidth;
	private int targetHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bg_list);
		// Falls back to the screen's size for either side whose desired size is not positive.
		int[] size = CharBackgroundPicker.wallpaperSize(this);
		targetWidth = size[0];
		targetHeight = size[1];

		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		String landscapeBgNames[] = getResources().getStringArray(R.array.landscape_bg_names);
		landscapeBgKeys = getResources().getStringArray(R.array.landscape_bg_prefix);
		for (int i = 0; i < landscapeBgKeys.length; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("name", landscapeBgNames[i]);
			// Try-with-resources closes the stream; an IOException can only come from that close,
			// after the image is put, so the row is still added.
			try (InputStream thumb = getClass().getResourceAsStream(
				"/res/drawable/" + landscapeBgKeys[i] + "_thumb.jpg")) {
				item.put("image", BitmapFactory.decodeStream(thumb));
			} catch (IOException ioexception) {
				ioexception.printStackTrace();
			}
			items.add(item);
		}
		SimpleAdapter adapter = new SimpleAdapter(this, items, R.layout.list_row,
			new String[] { "name", "image" }, new int[] { R.id.name, R.id.thumb });
		adapter.setViewBinder(new LandscapeBackgroundPickerBinder(this));

		((Button) findViewById(R.id.button_back)).setOnClickListener(this);
		ListView bgList = (ListView) findViewById(R.id.list_bg);
		bgList.setAdapter(adapter);
		bgList.setOnItemClickListener(this);
	}

	/**
	 * Copies the tapped landscape to a media file and crops it to the wallpaper's shape.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position indexes the keys directly; e.g. row 1 gives the second prefix key.
		String key = landscapeBgKeys[position];
		// Type 1 is the only type that yields a Uri: a file under Pictures/LiveWallpaper, made if
		// absent.
		Uri uri = CharBackgroundPicker.getMediaUri(key + ".jpg", 1);
		try {
			// The raw bytes of the drawable named by the key are copied, so the crop reads a real
			// file rather than a resource.
			CharBackgroundPicker.copyRawResource(this, getResources().getIdentifier(key,
				"drawable", getPackageName()), uri.getPath());
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
			// On a failed copy no crop starts and the picker stays open.
			return;
		}
		// The crop writes a .png beside the .jpg of the same key, e.g. landscape2.jpg in and
		// landscape2.png out.
		croppedUri = CharBackgroundPicker.getMediaUri(key + ".png", 1);
		Intent intent = new Intent(this, CropImageActivity.class);
		intent.setDataAndType(uri, "image/*");
		// Aspect is given as the full pixel sizes, so e.g. 1080 and 1920 give a 9:16 crop, and max
		// caps the output at that same size.
		intent.putExtra("aspectX", targetWidth);
		intent.putExtra("aspectY", targetHeight);
		intent.putExtra("maxX", targetWidth);
		intent.putExtra("maxY", targetHeight);
		intent.putExtra("output", croppedUri);
		// 200 is the code onActivityResult checks.
		startActivityForResult(intent, 200);
	}

	/**
	 * The back button returns to the genre picker.
	 */
	public void onClick(View view) {
		// A new genre picker is started and this one finished, so back does not return here.
		startActivity(new Intent(this, BackgroundPicker.class));
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result for 200 finishes the picker; only RESULT_OK stores a path, so a cancelled
		// crop leaves landscape_bg as it was.
		if (requestCode == 200) {
			if (resultCode == RESULT_OK) {
				// commit writes at once, before finish, into the same wallpaperSettings file the
				// engine reads.
				getSharedPreferences("wallpaperSettings", Context.MODE_PRIVATE).edit()
					.putString("landscape_bg", croppedUri.getPath()).commit();
			}
			finish();
		}
	}
}
