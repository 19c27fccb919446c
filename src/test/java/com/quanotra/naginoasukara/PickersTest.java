/*
 * Robolectric tests that follow each picker as a user reaches it: from the settings screen,
 * through the genre picker, the crop and the stored preference, to what the wallpaper engine then
 * draws. The helpers chain activities the way Android would: fromSettings clicks a settings entry,
 * startNext builds the activity from the intent the previous one recorded, and crop runs
 * CropImageActivity on the recorded request and hands its result back. Preferences and images come
 * from LiveWallpaperEngineTest, so both classes share the wallpaperSettings file.
 */
package com.quanotra.naginoasukara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceFragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.util.IabHelper;
import com.soundcloud.crop.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {
	/** Starts the activity that the settings entry of that key sends for. */
	static Activity fromSettings(String key) throws Exception {
		WallpaperSettingsTest settings = new WallpaperSettingsTest();
		// Premium is set owned only when the key is custom_bg.
		settings.unpaid();
		IabHelper.setOwned("premium", key.equals("custom_bg"));
		settings.start();
		settings.click(key);
		// The settings activity that the click was made in; its next started intent names the
		// picker.
		return startNext(settings.controller.get());
	}

	/** Starts the activity that this one sent for, as Android does. */
	@SuppressWarnings("unchecked")
	static Activity startNext(Activity from) throws Exception {
		// The recorded intent is taken and passed to the new activity, so its extras reach it;
		// setup runs it through to resumed.
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity((Class<Activity>) Class.forName(
			intent.getComponent().getClassName()), intent).setup().get();
	}

	/** Runs the crop that the picker started and hands its result back to the picker. */
	static void crop(Activity picker) {
		// The request must use code 200, which the pickers check; the crop gets the same intent,
		// so the aspect, size and output extras apply.
		IntentForResult request = shadowOf(picker).getNextStartedActivityForResult();
		assertEquals(200, request.requestCode);
		CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class,
			request.intent).setup().get();
		shadowOf(picker).receiveResult(request.intent, shadowOf(crop).getResultCode(),
			shadowOf(crop).getResultIntent());
	}

	static PreferenceFragment fragment(Activity activity) {
		return (PreferenceFragment) activity.getFragmentManager()
			.findFragmentById(android.R.id.content);
	}

	static SharedPreferences prefs() {
		return LiveWallpaperEngineTest.prefs();
	}

	/** Opens the character (0) or landscape (1) picker from the genre picker. */
	static Activity fromGenre(int choice) throws Exception {
		// The genre picker's entries are keyed char_bg and landscape_bg; choice 0 picks the first,
		// any other the second.
		Activity genre = fromSettings("bg_genre");
		WallpaperSettingsTest.click(fragment(genre), choice == 0 ? "char_bg" : "landscape_bg");
		return startNext(genre);
	}

	/** Hands the custom picker the image picked at that path, or a cancelled pick. */
	static void pick(Activity picker, String path) {
		// The custom picker must have asked with ACTION_GET_CONTENT; a null path answers
		// RESULT_CANCELED with no data, any other a file Uri, whose path getFilePathFromUri
		// returns as is.
		IntentForResult request = shadowOf(picker).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
		if (path == null) {
			shadowOf(picker).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		} else {
			shadowOf(picker).receiveResult(request.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(new java.io.File(path))));
		}
	}

	static ListView list(Activity picker) {
		return (ListView) picker.findViewById(R.id.list_bg);
	}

	/** Checks each row's name and that its thumbnail shows. */
	static void assertRows(Activity picker, int namesId) {
		String[] names = picker.getResources().getStringArray(namesId);
		ListView list = list(picker);
		// One row for each name in the array.
		assertEquals(names.length, list.getAdapter().getCount());
		for (int i = 0; i < names.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.name)).getText().toString());
			// A null drawable here means the thumbnail failed to load.
			assertNotNull(((ImageView) row.findViewById(R.id.thumb)).getDrawable());
		}
	}

	static void assertWallpaperShaped(String path) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		// Decodes only the bounds, so no bitmap is made.
		BitmapFactory.decodeFile(path, bounds);
		DisplayMetrics screen = Resources.getSystem().getDisplayMetrics();
		// The image must fit the screen and share its ratio to within 0.01, e.g. 540 x 960 on a
		// 1080 x 1920 screen.
		assertTrue(bounds.outWidth <= screen.widthPixels && bounds.outHeight <= screen.heightPixels);
		assertEquals((float) screen.widthPixels / screen.heightPixels,
			(float) bounds.outWidth / bounds.outHeight, 0.01f);
	}

	@Test
	public void genrePickerOpensTheCharacterAndLandscapePickersAndBackCloses() throws Exception {
		String[] choices = { "char_bg", "landscape_bg" };
		Class<?>[] pickers = { CharBackgroundPicker.class, LandscapeBackgroundPicker.class };
		for (int i = 0; i < 2; i++) {
			Activity genre = fromSettings("bg_genre");
			WallpaperSettingsTest.click(fragment(genre), choices[i]);
			// The genre picker finishes as soon as a genre is chosen.
			assertTrue(genre.isFinishing());
			assertEquals(pickers[i], startNext(genre).getClass());
		}
		Activity genre = fromSettings("bg_genre");
		ViewGroup view = (ViewGroup) fragment(genre).getView();
		((Button) view.getChildAt(view.getChildCount() - 1)).performClick();
		assertTrue(genre.isFinishing());
	}

	@Test
	public void characterPickerStoresTheCroppedCharacterThatTheWallpaperShows() throws Exception {
		prefs().edit().putBoolean("touch_voice", true).commit();
		LiveWallpaperEngine engine = WallpaperHost.attach();
		Activity picker = fromGenre(0);
		assertRows(picker, R.array.char_bg_names);

		// Row 3 is the fourth character, so the stored file is char4.png, and the engine loads
		// char4's four voices.
		shadowOf(list(picker)).performItemClick(3);
		crop(picker);
		String path = prefs().getString("char_bg", null);
		assertTrue(path, path.endsWith("/char4.png"));
		assertWallpaperShaped(path);
		assertTrue(WallpaperHost.frames(engine, 1).startsWith("Bitmap for file:" + path));
		assertEquals(4, ReflectionHelpers.<java.util.List<?>>getField(engine, "voiceIds").size());
		assertTrue(picker.isFinishing());
	}

	@Test
	public void landscapePickerStoresTheCroppedLandscapeAndVoicesGoOff() throws Exception {
		prefs().edit().putBoolean("touch_voice", true).commit();
		LiveWallpaperEngine engine = WallpaperHost.attach();
		Activity picker = fromGenre(1);
		assertRows(picker, R.array.landscape_bg_names);

		// Row 1 is the second landscape, stored as landscape2.png.
		shadowOf(list(picker)).performItemClick(1);
		crop(picker);
		String path = prefs().getString("landscape_bg", null);
		assertTrue(path, path.endsWith("/landscape2.png"));
		assertWallpaperShaped(path);
		assertTrue(WallpaperHost.frames(engine, 1).startsWith("Bitmap for file:" + path));
		// The default of true shows that choosing a landscape stored false for touch_voice.
		assertFalse(prefs().getBoolean("touch_voice", true));
		assertTrue(picker.isFinishing());
	}

	@Test
	public void customPickerStoresAWallpaperShapedImageAtOnceAndCropsAnyOther() throws Exception {
		DisplayMetrics screen = Resources.getSystem().getDisplayMetrics();
		// An image already the screen's size is stored at its own path without a crop, and the
		// picker finishes at once.
		String exact = LiveWallpaperEngineTest.imageFile("exact.png", screen.widthPixels,
			screen.heightPixels);
		Activity picker = fromSettings("custom_bg");
		pick(picker, exact);
		assertEquals(exact, prefs().getString("custom_bg", null));
		assertTrue(picker.isFinishing());

		picker = fromSettings("custom_bg");
		// A 400 x 100 image is not wallpaper-shaped, so it goes to the crop and the result is
		// stored as photo.png.
		pick(picker, LiveWallpaperEngineTest.imageFile("photo.jpg", 400, 100));
		crop(picker);
		String path = prefs().getString("custom_bg", null);
		assertTrue(path, path.endsWith("/photo.png"));
		assertWallpaperShaped(path);
		// The cropped file's path is handed to the media scanner.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
		assertTrue(picker.isFinishing());
	}

	@Test
	public void flowerDropsPickerStoresTheStyleThatTheWallpaperDrops() throws Exception {
		LiveWallpaperEngine engine = WallpaperHost.attach();
		Activity picker = fromSettings("flowerdrops");
		assertRows(picker, R.array.flowerdrops_names);
		// Row 2 stores the snowwhite style, and the picker finishes without a crop.
		shadowOf(list(picker)).performItemClick(2);
		assertEquals("snowwhite", prefs().getString("flowerdrops_style", null));
		assertTrue(picker.isFinishing());
		// 50 frames bring out the first flower, which must now be drawn in one of two set colours.
		WallpaperHost.frames(engine, 50);
		FloatingSprite flower = (FloatingSprite) LiveWallpaperEngineTest.sprites().get(0);
		int color = flower.source.getPixel(flower.source.getWidth() / 2,
			flower.source.getHeight() / 2);
		assertTrue(Integer.toHexString(color), color == Color.WHITE
			|| color == Color.rgb(220, 220, 220));

		picker = fromSettings("flowerdrops");
		picker.findViewById(R.id.button_back).performClick();
		assertTrue(picker.isFinishing());
	}

	@Test
	public void backReturnsToTheGenrePickerAndCancelledOrFailedCropsStoreNothing()
		throws Exception {
		for (int choice = 0; choice < 2; choice++) {
			Activity picker = fromGenre(choice);
			// Back from the character or landscape picker starts the genre picker again.
			picker.findViewById(R.id.button_back).performClick();
			assertTrue(picker.isFinishing());
			assertEquals(BackgroundPicker.class, startNext(picker).getClass());

			picker = fromGenre(choice);
			shadowOf(list(picker)).performItemClick(0);
			IntentForResult request = shadowOf(picker).getNextStartedActivityForResult();
			// A cancelled crop still finishes the picker.
			shadowOf(picker).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
			assertTrue(picker.isFinishing());
		}
		// Neither cancelled crop stored a path.
		assertFalse(prefs().contains("char_bg") || prefs().contains("landscape_bg"));

		Activity picker = fromSettings("custom_bg");
		pick(picker, null);
		assertTrue(picker.isFinishing());
		// A picked file named without an extension that can't be read: the crop fails.
		picker = fromSettings("custom_bg");
		// The output Uri is named photo.png even for a name without an extension; the crop of an
		// unreadable file gives no OK result, so custom_bg stays unset.
		pick(picker, new java.io.File(picker.getFilesDir(), "photo").getPath());
		assertTrue(CustomBackgroundPicker.outputUri.getPath().endsWith("/photo.png"));
		crop(picker);
		assertFalse(prefs().contains("custom_bg"));
		assertTrue(picker.isFinishing());
	}
}
