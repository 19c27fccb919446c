package com.quanotra.naginoasukara;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Reports when the media scanner has taken in a cropped custom background.
 */
class CustomBackgroundScanListener implements MediaScannerConnection.OnScanCompletedListener {
	final CustomBackgroundFragment fragment;

	CustomBackgroundScanListener(CustomBackgroundFragment fragment) {
		this.fragment = fragment;
	}

	public void onScanCompleted(String path, Uri uri) {
		// Logs only when debugLogging is on; the scan's result changes no state.
		if (CustomBackgroundPicker.debugLogging) Log.d("Nagi no Asukara Live Wallpaper",
			"Scanned " + path + ": " + uri);
	}
}
