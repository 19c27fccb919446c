/*
 * Preference click handler for the activity screen that passes the activity, the item id
 * "premium", request code 10001, the activity's purchaseListener and a fixed string to
 * billingHelper.a, then returns true so the click counts as handled.
 */
package com.quanotra.naginoasukara;

import android.preference.Preference;

class BuyPremiumClickListener  implements Preference.OnPreferenceClickListener {
	final PrefsInventoryListener inventoryListener;
	BuyPremiumClickListener(PrefsInventoryListener inventoryListener)
	{
		this.inventoryListener=inventoryListener;
	}
	@Override
	public boolean onPreferenceClick(Preference preference) {
		WallpaperPrefsActivity.billingHelper.a(WallpaperPrefsActivity.activity, "premium",
				10001, inventoryListener.activity.purchaseListener,
				"bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
		return true;
	}
}
