/*
 * Robolectric tests of the wallpaper's preferences screen. Before each test, unpaid resets the
 * billing and ad statics. start then builds WallpaperPrefsActivity and takes the settings fragment
 * from the content frame. Tests drive the screen by tapping list rows, writing preferences
 * directly and calling the billing listeners by hand. They check which preferences are enabled,
 * the content view's children, dialogs and started activities. The first test also attaches the
 * wallpaper engine through WallpaperHost, so a setting chosen on the screen can be checked in the
 * engine's drawing.
 */
package com.quanotra.naginoasukara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.google.android.gms.ads.AdView;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingsTest {
	ActivityController<WallpaperPrefsActivity> controller;
	WallpaperSettingsFragment fragment;

	@Before
	public void unpaid() {
		IabHelper.setOwned("premium", false);
		IabHelper.setPaid(false);
		WallpaperPrefsActivity.adsDisabled = false;
		WallpaperPrefsActivity.shouldShowAd = false;
		WallpaperPrefsActivity.changeCounter = 0;
		WallpaperPrefsActivity.bannerAdView = null;
	}

	/**
	 * setup() runs the activity through create, start and resume. Tests may call this again after
	 * controller.destroy() to get a fresh screen and fragment.
	 */
	void start() {
		controller = Robolectric.buildActivity(WallpaperPrefsActivity.class).setup();
		fragment = (WallpaperSettingsFragment) controller.get().getFragmentManager()
			.findFragmentById(android.R.id.content);
	}

	static SharedPreferences prefs() {
		return LiveWallpaperEngineTest.prefs();
	}

	void click(String key) {
		click(fragment, key);
	}

	/** Taps the preference's row in the fragment's list. */
	static void click(PreferenceFragment fragment, String key) {
		ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
		ListAdapter adapter = list.getAdapter();
		// Rows are matched by key rather than position, so the tests don't depend on preference
		// order. A missing key fails the test instead of passing silently.
		for (int i = 0; i < adapter.getCount(); i++) {
			if (key.equals(((Preference) adapter.getItem(i)).getKey())) {
				shadowOf(list).performItemClick(i);
				return;
			}
		}
		throw new AssertionError("no row " + key);
	}

	/**
	 * Returns the first child of the given type in the fragment's static contentView, or null when
	 * there is none.
	 */
	View child(Class<?> type) {
		for (int i = 0; i < WallpaperSettingsFragment.contentView.getChildCount(); i++) {
			View child = WallpaperSettingsFragment.contentView.getChildAt(i);
			if (type.isInstance(child)) {
				return child;
			}
		}
		return null;
	}

	/**
	 * Unlocked means both premium preferences are enabled, the buy row is gone and there is no
	 * banner; locked means the reverse of each.
	 */
	void assertPremium(boolean unlocked) {
		assertEquals(unlocked, fragment.findPreference("custom_bg").isEnabled());
		assertEquals(unlocked, fragment.findPreference("touch_vibrate").isEnabled());
		assertEquals(unlocked, fragment.findPreference("buy_premium") == null);
		assertEquals(unlocked, child(AdView.class) == null);
	}

	@Test
	public void showsThePreferencesForTheWallpaperAndBackCloses() throws Exception {
		prefs().edit().putString("currentBgGenre", "landscape_bg").commit();
		LiveWallpaperEngine engine = WallpaperHost.attach();
		start();
		assertEquals("wallpaperSettings",
			fragment.getPreferenceManager().getSharedPreferencesName());
		for (String key : new String[] { "bg_genre", "custom_bg", "flowerdrops", "touch_effect",
			"touch_voice", "touch_vibrate", "pref_link" }) {
			assertNotNull(key, fragment.findPreference(key));
		}

		((ListPreference) fragment.findPreference("touch_effect")).setValue("circle");
		// With the circle effect set on the screen, a down touch at (10, 10) draws one circle on
		// the engine's canvas.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(1, shadowOf(WallpaperHost.canvas(engine)).getCirclePaintHistoryCount());

		assertFalse(fragment.findPreference("touch_voice").isEnabled());
		// Writing char_bg straight to the preferences enables touch_voice while the screen is
		// open, so the fragment follows changes made outside it.
		prefs().edit().putString("char_bg", "").commit();
		assertTrue(fragment.findPreference("touch_voice").isEnabled());
		click("touch_voice");
		assertTrue(prefs().getBoolean("touch_voice", false));

		((Button) child(Button.class)).performClick();
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void linkDialogShowsBothLinksAndOpensTheTappedOne() {
		start();
		click("pref_link");
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		String[] names = { "Website", "More wallpapers" };
		for (int i = 0; i < 2; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.name)).getText().toString());
			assertNotNull(((ImageView) row.findViewById(R.id.thumb)).getDrawable());
		}
		// Tapping row 1 must start ACTION_VIEW on entry 1 of link_urls.
		shadowOf(list).performItemClick(1);
		Intent view = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse(controller.get().getResources().getStringArray(
			R.array.link_urls)[1]), view.getData());
	}

	@Test
	public void premiumIsLockedUntilOwnedOrPaid() {
		start();
		assertPremium(false);
		click("buy_premium");
		assertPremium(false);

		IabHelper.setPaid(true);
		click("buy_premium");
		assertPremium(true);
		controller.destroy();

		// A fresh screen must unlock from the owned inventory it queries on start, not only from a
		// purchase made on the same screen.
		IabHelper.setOwned("premium", true);
		start();
		assertPremium(true);
	}

	@Test
	public void everyFifthChangeLoadsAnInterstitialThatTheNextChangeShows() {
		start();
		Dialog before = ShadowDialog.getLatestDialog();
		for (int change = 1; change <= 5; change++) {
			prefs().edit().putInt("change", change).commit();
		}
		assertSame(before, ShadowDialog.getLatestDialog());
		assertTrue(WallpaperPrefsActivity.interstitialAd.isLoaded());
		prefs().edit().putInt("change", 6).commit();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(WallpaperPrefsActivity.interstitialAd.isLoaded());
	}

	@Test
	public void failedBillingResultsAndCallbacksAfterTheScreenIsGoneChangeNothing() {
		start();
		int count = fragment.getPreferenceScreen().getPreferenceCount();
		// Failed setup, inventory and purchase results must leave the rows and the locked state
		// unchanged, even with an inventory that owns premium.
		IabResult failed = new IabResult(IabResult.ERROR);
		Inventory premium = new Inventory(Collections.singleton("premium"));
		new FragmentSetupListener(fragment).a(failed);
		fragment.inventoryListener.a(failed, premium);
		fragment.purchaseListener.a(failed, null);
		assertEquals(count, fragment.getPreferenceScreen().getPreferenceCount());
		assertPremium(false);

		// After destroy, billingHelper is null. Successful callbacks that arrive then, including a
		// premium purchase, must not turn ads off.
		controller.destroy();
		assertNull(WallpaperPrefsActivity.billingHelper);
		IabResult ok = new IabResult(IabResult.OK);
		new FragmentSetupListener(fragment).a(ok);
		fragment.inventoryListener.a(ok, premium);
		fragment.purchaseListener.a(ok, new Purchase("premium"));
		assertFalse(WallpaperPrefsActivity.adsDisabled);
	}
}
