/*
 * Preference fragment for the wallpaper settings, backed by the "wallpaperSettings" shared
 * preferences file. onCreateView wires the link dialog, adds a back button, sets the touch_voice
 * entry from the current background genre, and creates a billing helper whose setup callback leads
 * through FragmentSetupListener to FragmentInventoryListener. Lifecycle methods pause, resume and
 * destroy the shared banner and clear the helper. Preference changes may show an interstitial and
 * recheck touch_voice when the genre changes. Most state lives in WallpaperPrefsActivity's static
 * fields, shared with the listener classes.
 */
package com.quanotra.naginoasukara;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabHelper.OnIabPurchaseFinishedListener;
import com.android.vending.billing.util.IabHelper.QueryInventoryFinishedListener;

public class WallpaperSettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * FragmentBuyClickListener reaches this listener through inventoryListener.fragment.
	 */
	OnIabPurchaseFinishedListener purchaseListener = new FragmentPurchaseListener(this);
	/**
	 * FragmentSetupListener hands this listener to billingHelper.a once setup reports success.
	 */
	QueryInventoryFinishedListener inventoryListener = new FragmentInventoryListener(this);
	/**
	 * Static so FragmentInventoryListener can append the banner to the same layout that holds the
	 * list and back button; assigned in onCreateView.
	 */
	static LinearLayout contentView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before addPreferencesFromResource so the inflated preferences use the named
        // file rather than the default one.
        getPreferenceManager().setSharedPreferencesName("wallpaperSettings");
        addPreferencesFromResource(R.xml.wallpaper_prefs);
        
        // Paired with the unregister call in onDestroy.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cast requires the fragment's root view to be a LinearLayout, since the back button
		// and later the banner are appended to it.
		contentView = (LinearLayout) super.onCreateView(inflater, container, savedInstanceState);
	    Preference pref = findPreference("pref_link");
        pref.setOnPreferenceClickListener(new FragmentLinkClickListener(this));
        //add a back button programmatically to the prefs preference
        Button back = new Button(WallpaperPrefsActivity.activity);
   	 	back.setText(getResources().getString(R.string.back));
   	 	back.setOnClickListener(new FragmentBackListener(this));
   	 	contentView.addView(back);
   	 	//disable touch voice unless the character background is chosen
   	 	String curGenre = getPreferenceManager().getSharedPreferences().getString("currentBgGenre", "char_bg");
   	 	if(!"char_bg".equals(curGenre))
   	 	{
   	 		Preference prefScreen = findPreference("touch_voice");
   	 		prefScreen.setIcon(R.drawable.ic_touch_voice_disable);
   	 		prefScreen.setEnabled(false);
   	 		prefScreen.setSelectable(false);	
   	 	}else {//enable touch voice
			Preference prefScreen = findPreference("touch_voice");
			prefScreen.setIcon(R.drawable.ic_touch_voice);
			prefScreen.setEnabled(true);
			prefScreen.setSelectable(true);
   	 	}
   	 	// A new helper replaces the static one each time the view is created; onDestroy calls its
   	 	// a() and sets it to null, after which every billing callback returns early.
   	 	WallpaperPrefsActivity.billingHelper = new IabHelper(WallpaperPrefsActivity.activity, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
		WallpaperPrefsActivity.billingHelper.a(new FragmentSetupListener(this));
		return contentView;
	}

	@Override
	public void onDestroy() {
		// The banner only exists when ads were not disabled, so the flag is checked before
		// touching it.
		if (!WallpaperPrefsActivity.adsDisabled)
			if (WallpaperPrefsActivity.bannerAdView != null)
				WallpaperPrefsActivity.bannerAdView.destroy();
		if (WallpaperPrefsActivity.billingHelper != null)
		{
			WallpaperPrefsActivity.billingHelper.a();
			WallpaperPrefsActivity.billingHelper = null;
		}
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}
	@Override
	public void onPause() {
		// The banner is paused before the superclass call and resumed in onResume, both only while
		// ads are on.
		if (!WallpaperPrefsActivity.adsDisabled && WallpaperPrefsActivity.bannerAdView != null)
			WallpaperPrefsActivity.bannerAdView.pause();
		super.onPause();
	}
	
	@Override
	public void onResume() {
		if (!WallpaperPrefsActivity.adsDisabled && WallpaperPrefsActivity.bannerAdView != null)
			WallpaperPrefsActivity.bannerAdView.resume();
		super.onResume();
	}
	@Override
	public void onStop() {
		// Leaving the screen with ads on arms the interstitial for the next preference change.
		if (!WallpaperPrefsActivity.adsDisabled)
			WallpaperPrefsActivity.shouldShowAd = true;
		super.onStop();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPrefs, String key) {
		// Each preference change while ads are on is counted; owners skip all interstitial logic.
		if (!WallpaperPrefsActivity.adsDisabled) {
			// isLoaded keeps the ad from being shown before the load started by loadInterstitialAd
			// completes.
			if (WallpaperPrefsActivity.shouldShowAd && WallpaperPrefsActivity.interstitialAd.isLoaded()) {
				WallpaperPrefsActivity.interstitialAd.show();
				WallpaperPrefsActivity.shouldShowAd = false;
			}
			WallpaperPrefsActivity.changeCounter++;
			// Example: the counter goes from 4 to 5, and 5 % 5 == 0, so a new interstitial is
			// loaded and shouldShowAd is set; at change 6 it is shown if loaded, and changes 7 to
			// 9 are only counted.
			if (WallpaperPrefsActivity.changeCounter % 5 == 0) {
				WallpaperPrefsActivity.loadInterstitialAd();
				WallpaperPrefsActivity.shouldShowAd = true;
			}
		}
		// Only a genre change rechecks touch_voice; other keys leave it as it is.
		if (key.equals("currentBgGenre")) {
       	 	// The empty default means a removed genre key disables touch_voice, unlike the char_bg
       	 	// default in onCreateView.
       	 	String curGenre = getPreferenceManager().getSharedPreferences().getString("currentBgGenre", "");
       	 	if(!"char_bg".equals(curGenre))
       	 	{
       	 		Preference prefScreen = findPreference("touch_voice");
       	 		prefScreen.setIcon(R.drawable.ic_touch_voice_disable);
       	 		prefScreen.setEnabled(false);
       	 		prefScreen.setSelectable(false);	
       	 	}
       	 	else {//enable touch voice
				Preference prefScreen = findPreference("touch_voice");
				prefScreen.setIcon(R.drawable.ic_touch_voice);
				prefScreen.setEnabled(true);
				prefScreen.setSelectable(true);
       	 	}
		}
	}
}
