package com.quanotra.naginoasukara;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabHelper.OnIabPurchaseFinishedListener;
import com.android.vending.billing.util.IabHelper.QueryInventoryFinishedListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The wallpaper's settings activity; it shows WallpaperSettingsFragment and holds the billing
 * and ad state that the fragment and its listeners share.
 */
public class WallpaperPrefsActivity extends PreferenceActivity {
	/**
	 * Set in onCreate; openLink and loadInterstitialAd reach the running settings through it.
	 */
	static WallpaperPrefsActivity activity;
	static IabHelper billingHelper;
	static boolean adsDisabled;
	static AdView bannerAdView;
	static InterstitialAd interstitialAd;
	static boolean shouldShowAd;
	static int changeCounter;
	static String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
	static AdRequest adRequest;
	static String deviceId = "YOUR_TEST_DEVICE_ID";
	/**
	 * Field initialisers run at construction, so both listeners hold this instance from the start.
	 */
	OnIabPurchaseFinishedListener purchaseListener = new PrefsPurchaseListener(this);
	QueryInventoryFinishedListener inventoryListener = new PrefsInventoryListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		getFragmentManager().beginTransaction()
			.replace(android.R.id.content, new WallpaperSettingsFragment()).commit();
	}

	/**
	 * Starts loading a new interstitial, shown at a later preference change.
	 */
	static void loadInterstitialAd() {
		// Replaces any earlier interstitial; activity must be set first, as the ad is built on it.
		interstitialAd = new InterstitialAd(activity);
		// The request marks deviceId as a test device.
		interstitialAd.loadAd(new AdRequest.Builder().addTestDevice(deviceId).build());
	}
}
