/*
 * Billing setup callback for the settings fragment: unless billingHelper has been cleared, and
 * only when info.b() is true, it passes the fragment's inventoryListener to billingHelper.a.
 */
package com.quanotra.naginoasukara;

import com.android.vending.billing.util.IabHelper.OnIabSetupFinishedListener;
import com.android.vending.billing.util.IabResult;

class FragmentSetupListener implements OnIabSetupFinishedListener {
	final WallpaperSettingsFragment fragment;

	FragmentSetupListener(WallpaperSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(IabResult info) {
		if (WallpaperPrefsActivity.billingHelper == null)
			return;
		// A false b() stops here, so no inventory listener is handed on and no ads or premium
		// entries are set up.
		if (!info.b()) {
			return;
		}
		WallpaperPrefsActivity.billingHelper.a(fragment.inventoryListener);
	}

}
