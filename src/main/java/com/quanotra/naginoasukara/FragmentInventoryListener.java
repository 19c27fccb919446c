package com.quanotra.naginoasukara;

import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.android.vending.billing.util.IabHelper.QueryInventoryFinishedListener;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Applies the owned-items query to the fragment: ads and a buy item, or unlocked premium
 * preferences.
 */
class FragmentInventoryListener implements
QueryInventoryFinishedListener {
	final WallpaperSettingsFragment fragment;
	FragmentInventoryListener(WallpaperSettingsFragment fragment)
	{
		this.fragment=fragment;
	}
	@Override
	public void a(IabResult result, Inventory inv) {
		// Returns early when the fragment has already released the billing helper.
		if (WallpaperPrefsActivity.billingHelper == null)
			return;

		if (result.c()) {
			return;
		}

		//check if premium have already been purhcased by current user
		WallpaperPrefsActivity.adsDisabled = inv.a("premium");
		if (!WallpaperPrefsActivity.adsDisabled)//user has not purchased (show ads)
		{
			//preload the interstitial ad for later use
			WallpaperPrefsActivity.loadInterstitialAd();
			//add prefs item for purchase premium
			Preference buyPref = new Preference(WallpaperPrefsActivity.activity);
			// FragmentPurchaseListener uses this key to remove the item after purchase.
			buyPref.setKey("buy_premium");
			buyPref.setTitle(R.string.buy_premium);
			buyPref.setSummary(R.string.buy_premium_summary);

			buyPref.setIcon(R.drawable.ic_premium);
			PreferenceScreen prefScreen = fragment.getPreferenceScreen();
			buyPref.setOnPreferenceClickListener(new FragmentBuyClickListener(this));
			prefScreen.addPreference(buyPref);
			//add advertisement
			WallpaperPrefsActivity.bannerAdView = new AdView(WallpaperPrefsActivity.activity);
			WallpaperPrefsActivity.bannerAdView.setAdUnitId(WallpaperPrefsActivity.bannerAdUnitId);
			WallpaperPrefsActivity.bannerAdView.setAdSize(AdSize.BANNER);
			// Relies on contentView having been set in onCreateView before billing setup started.
			WallpaperSettingsFragment.contentView.addView(WallpaperPrefsActivity.bannerAdView);
			WallpaperPrefsActivity.adRequest = new AdRequest.Builder().addTestDevice(WallpaperPrefsActivity.deviceId).build();
			WallpaperPrefsActivity.bannerAdView.loadAd(WallpaperPrefsActivity.adRequest);
		} else//user have already purchased, enable premium items
		{
			//enable and change icon for premium item in prefs menu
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
