/*
 * Handles the inventory query result for the preferences activity. It records whether "premium" is
 * owned in the shared adsDisabled flag. Without it, it preloads an interstitial, appends a
 * buy_premium entry wired to BuyPremiumClickListener, and adds and loads a banner in the parent of
 * the content view. With it, it enables the custom_bg and touch_vibrate entries.
 * PrefsPurchaseListener later reverses the ad branch after a purchase.
 */
package com.quanotra.naginoasukara;

import android.view.ViewGroup;

import com.android.vending.billing.util.IabHelper.QueryInventoryFinishedListener;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

class PrefsInventoryListener implements QueryInventoryFinishedListener {
	final WallpaperPrefsActivity activity;
	PrefsInventoryListener(WallpaperPrefsActivity activity)
	{
		this.activity=activity;
	}
	@Override
	public void a(IabResult result, Inventory inv) {
		// A null billingHelper means the screen has been torn down, so the result is ignored.
		if (WallpaperPrefsActivity.billingHelper == null)
			return;

		// When result.c() is true, adsDisabled keeps its earlier value and neither branch runs.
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
			IconPreferenceScreen buyPref = new IconPreferenceScreen(WallpaperPrefsActivity.activity,
					null);
			// PrefsPurchaseListener finds and removes this entry by the key buy_premium, so the
			// two must match.
			buyPref.setKey("buy_premium");
			buyPref.setTitle(R.string.buy_premium);
			buyPref.setSummary(R.string.buy_premium_summary);
			buyPref.setIcon(activity.getResources().getDrawable(
					R.drawable.ic_premium));
			// The click listener reaches this object's activity to get the purchaseListener.
			buyPref.setOnPreferenceClickListener(new BuyPremiumClickListener(
					this));
			activity.getPreferenceScreen().addPreference(buyPref);
			//add advertisement
			WallpaperPrefsActivity.bannerAdView = new AdView(WallpaperPrefsActivity.activity);
			WallpaperPrefsActivity.bannerAdView.setAdUnitId(WallpaperPrefsActivity.bannerAdUnitId);
			WallpaperPrefsActivity.bannerAdView.setAdSize(AdSize.BANNER);
			// The banner goes into the parent of android.R.id.content, outside the preference
			// list; PrefsPurchaseListener casts that parent to LinearLayout when removing the
			// banner.
			ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getParent();	        	
           	layout.addView(WallpaperPrefsActivity.bannerAdView);
			// The request is kept in the static adRequest field and marks deviceId as a test
			// device.
			WallpaperPrefsActivity.adRequest = new AdRequest.Builder().addTestDevice(WallpaperPrefsActivity.deviceId).build();
			WallpaperPrefsActivity.bannerAdView.loadAd(WallpaperPrefsActivity.adRequest);
		} else//user have already purchased, enable premium items
		{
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
