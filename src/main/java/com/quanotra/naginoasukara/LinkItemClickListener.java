package com.quanotra.naginoasukara;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the address of the tapped row of the link dialog.
 */
class LinkItemClickListener implements AdapterView.OnItemClickListener {
	final LinkDialogClickListener owner;

	LinkItemClickListener(LinkDialogClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Shares openLink, so this dialog's rows also follow link_urls.
		FragmentLinkItemClickListener.openLink(position);
	}
}
