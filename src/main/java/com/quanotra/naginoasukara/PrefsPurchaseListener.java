/*
 * Handles a finished purchase for the preferences activity. When the purchase's b() value equals
 * "premium", it sets adsDisabled, detaches the banner from its LinearLayout parent, removes the
 * buy_premium entry, and enables custom_bg and touch_vibrate with their normal icons, matching the
 * owner branch of PrefsInventoryListener.
 */
package com.quanotra.naginoasukara;

import android.preference.Preference;
import android.widget.LinearLayout;

import com.android.vending.billing.util.IabHelper.OnIabPurchaseFinishedListener;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;

class PrefsPurchaseListener implements OnIabPurchaseFinishedListener {
	final WallpaperPrefsActivity activity;

	PrefsPurchaseListener(WallpaperPrefsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(IabResult result, Purchase info) {
		// A cleared billingHelper means teardown has happened, so the result is ignored.
		if (WallpaperPrefsActivity.billingHelper == null)
			return;
		// When result.c() is true, ads and the buy entry stay as they are.
		if (result.c())
			return;

		if (info.b().equals("premium")) {
			//premium purchased, disable ads and premium item
			WallpaperPrefsActivity.adsDisabled = true;

			//remove advertise
			if(WallpaperPrefsActivity.bannerAdView!=null)
			{
				((LinearLayout) WallpaperPrefsActivity.bannerAdView.getParent()).removeView(WallpaperPrefsActivity.bannerAdView);
			}
			
			//remove premium purchase item
			Preference pref = activity.findPreference("buy_premium");
			// The entry was added to the root screen under the key buy_premium by
			// PrefsInventoryListener.
			activity.getPreferenceScreen().removePreference(pref);

			//enable and change icon for premium item in prefs menu
			IconPreferenceScreen prefScreen = (IconPreferenceScreen)activity.findPreference("custom_bg");
			prefScreen.setIcon(activity.getResources().getDrawable(R.drawable.ic_custom_bg));
			prefScreen.setEnabled(true);
			prefScreen.setSelectable(true);
			IconCheckBoxPreference check = (IconCheckBoxPreference)activity.findPreference("touch_vibrate");
			check.setIcon(activity.getResources().getDrawable(R.drawable.ic_touch_vibrate));
			check.setEnabled(true);
			check.setSelectable(true);			
		}

	}

}
