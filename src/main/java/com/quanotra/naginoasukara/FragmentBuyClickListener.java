/*
 * Fragment counterpart of BuyPremiumClickListener: it calls billingHelper.a with "premium", 10001
 * and a fixed string, reaching the fragment's purchaseListener through the stored inventory
 * listener, and returns true.
 */
package com.quanotra.naginoasukara;

import android.preference.Preference;

class FragmentBuyClickListener  implements Preference.OnPreferenceClickListener {
	final FragmentInventoryListener inventoryListener;
	FragmentBuyClickListener(FragmentInventoryListener inventoryListener)
	{
		this.inventoryListener=inventoryListener;
	}
	@Override
	public boolean onPreferenceClick(Preference preference) {
		WallpaperPrefsActivity.billingHelper.a(WallpaperPrefsActivity.activity, "premium",
				10001, inventoryListener.fragment.purchaseListener,
				"bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
		return true;
	}
}
