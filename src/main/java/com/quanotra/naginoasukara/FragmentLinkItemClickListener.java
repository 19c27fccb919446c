package com.quanotra.naginoasukara;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the address of the tapped row of the link dialog.
 */
class FragmentLinkItemClickListener implements AdapterView.OnItemClickListener {
	final FragmentLinkClickListener linkListener;

	FragmentLinkItemClickListener(FragmentLinkClickListener linkListener) {
		this.linkListener = linkListener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		openLink(position);
	}

	/**
	 * Views the address of the link at that position of the link_urls array.
	 */
	static void openLink(int position) {
		// WallpaperPrefsActivity.activity must be set; the position indexes link_urls directly, so
		// that array needs an address for each row of the dialog.
		String[] urls = WallpaperPrefsActivity.activity.getResources().getStringArray(
			R.array.link_urls);
		WallpaperPrefsActivity.activity.startActivity(new Intent(Intent.ACTION_VIEW,
			Uri.parse(urls[position])));
	}
}
