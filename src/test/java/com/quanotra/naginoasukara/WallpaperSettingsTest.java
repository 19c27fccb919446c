package com.quanotra.naginoasukara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.Button;

import com.android.vending.billing.util.IabHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingsTest {
	@Before
	public void unpaid() {
		IabHelper.setOwned("premium", false);
		IabHelper.setPaid(false);
		WallpaperPrefsActivity.adsDisabled = false;
		WallpaperPrefsActivity.shouldReloadAd = false;
		WallpaperPrefsActivity.changeCounter = 0;
	}

	static WallpaperSettingsFragment start() {
		WallpaperPrefsActivity activity = Robolectric.setupActivity(WallpaperPrefsActivity.class);
		return (WallpaperSettingsFragment) activity.getFragmentManager()
			.findFragmentById(android.R.id.content);
	}

	static Button backButton() {
		for (int i = 0; i < WallpaperSettingsFragment.contentView.getChildCount(); i++) {
			View child = WallpaperSettingsFragment.contentView.getChildAt(i);
			if (child instanceof Button && "Back".equals(((Button) child).getText().toString())) {
				return (Button) child;
			}
		}
		return null;
	}

	@Test
	public void showsThePreferencesOfWallpaperSettingsAndBackCloses() {
		PreferenceFragment fragment = start();
		assertEquals("wallpaperSettings",
			fragment.getPreferenceManager().getSharedPreferencesName());
		for (String key : new String[] { "bg_genre", "custom_bg", "flowerdrops", "touch_effect",
			"touch_voice", "touch_vibrate", "pref_link" }) {
			assertNotNull(key, fragment.findPreference(key));
		}
		backButton().performClick();
		assertTrue(WallpaperPrefsActivity.activity.isFinishing());
	}
}
