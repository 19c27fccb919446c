/*
 * Replacement for the image cropper that the pickers start: it cuts the largest centred region
 * of the aspectX:aspectY shape from the image at the intent's data Uri, scales it down to at most
 * maxX x maxY, writes it as PNG to the "output" Uri and finishes with RESULT_OK, or with
 * RESULT_FIRST_USER when the image can't be read or written. It asks the user nothing.
 */
package com.soundcloud.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Uri output = intent.getParcelableExtra("output");
		try {
			Bitmap source;
			InputStream in = getContentResolver().openInputStream(intent.getData());
			try {
				source = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
			if (source == null) {
				throw new IOException("Not an image: " + intent.getData());
			}
			Bitmap cropped = crop(source, intent.getIntExtra("aspectX", 0),
				intent.getIntExtra("aspectY", 0), intent.getIntExtra("maxX", 0),
				intent.getIntExtra("maxY", 0));
			OutputStream out = getContentResolver().openOutputStream(output);
			try {
				cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
			setResult(RESULT_OK, new Intent().setData(output));
		} catch (IOException e) {
			setResult(RESULT_FIRST_USER);
		}
		finish();
	}

	/**
	 * Cuts the largest centred region of the aspectX:aspectY shape (the whole image when either is
	 * zero or less) and scales it down, keeping its shape, to fit maxX x maxY when both are set.
	 */
	static Bitmap crop(Bitmap source, int aspectX, int aspectY, int maxX, int maxY) {
		int width = source.getWidth();
		int height = source.getHeight();
		if (aspectX > 0 && aspectY > 0) {
			if ((long) width * aspectY > (long) height * aspectX) {
				width = (int) ((long) height * aspectX / aspectY);
			} else {
				height = (int) ((long) width * aspectY / aspectX);
			}
		}
		Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
			(source.getHeight() - height) / 2, width, height);
		if (maxX > 0 && maxY > 0 && (width > maxX || height > maxY)) {
			float scale = Math.min((float) maxX / width, (float) maxY / height);
			cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)),
				Math.max(1, Math.round(height * scale)), true);
		}
		return cropped;
	}
}
