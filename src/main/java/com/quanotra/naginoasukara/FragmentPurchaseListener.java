/*
 * Handles a finished purchase for the settings fragment. When the purchase's b() value equals
 * "premium", it sets the shared adsDisabled flag, detaches the banner from its LinearLayout
 * parent, removes the buy_premium entry, and enables custom_bg and touch_vibrate with their normal
 * icons, the same end state FragmentInventoryListener gives an owner.
 */
package com.quanotra.naginoasukara;

import android.preference.Preference;
import android.widget.LinearLayout;

import com.android.vending.billing.util.IabHelper.OnIabPurchaseFinishedListener;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;

class FragmentPurchaseListener implements OnIabPurchaseFinishedListener {
	final WallpaperSettingsFragment fragment;

	FragmentPurchaseListener(WallpaperSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(IabResult result, Purchase info) {
		// WallpaperSettingsFragment.onDestroy sets billingHelper to null, so a result arriving
		// after teardown is dropped.
		if (WallpaperPrefsActivity.billingHelper == null)
			return;
		// When result.c() is true nothing changes, and the screen keeps its ads and buy entry.
		if (result.c())
			return;

		if (info.b().equals("premium")) {
			// premium purchased, disable ads and premium
			// item
			WallpaperPrefsActivity.adsDisabled = true;

			// remove advertise
			if (WallpaperPrefsActivity.bannerAdView != null) {
				((LinearLayout) WallpaperPrefsActivity.bannerAdView.getParent())
						.removeView(WallpaperPrefsActivity.bannerAdView);
			}

			// remove premium purchase item
			Preference pref = fragment.findPreference("buy_premium");
			// The entry is found by the key FragmentInventoryListener gave it, buy_premium.
			fragment.getPreferenceScreen().removePreference(pref);

			// enable and change icon for premium item in prefs menu
			Preference prefScreen = fragment.findPreference("custom_bg");
			prefScreen.setIcon(R.drawable.ic_custom_bg);
			prefScreen.setEnabled(true);
			prefScreen.setSelectable(true);
			Preference check = fragment.findPreference("touch_vibrate");
			check.setIcon(R.drawable.ic_touch_vibrate);
			check.setEnabled(true);
			check.setSelectable(true);

		}

	}

}
