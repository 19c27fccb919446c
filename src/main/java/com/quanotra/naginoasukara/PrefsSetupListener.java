/*
 * Billing setup callback for the preferences activity: unless billingHelper has been cleared, it
 * passes the activity's inventoryListener to billingHelper.a.
 */
package com.quanotra.naginoasukara;

import com.android.vending.billing.util.IabHelper.OnIabSetupFinishedListener;
import com.android.vending.billing.util.IabResult;

class PrefsSetupListener  implements OnIabSetupFinishedListener {
	final WallpaperPrefsActivity activity;
	PrefsSetupListener(WallpaperPrefsActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void a(IabResult info) {
		if (WallpaperPrefsActivity.billingHelper == null)
			return;
		if (!info.b()) {
		}
		WallpaperPrefsActivity.billingHelper.a(activity.inventoryListener);
	}
}
