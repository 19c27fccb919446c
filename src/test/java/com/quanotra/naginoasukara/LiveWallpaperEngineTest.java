/*
 * Robolectric tests that drive LiveWallpaperEngine through WallpaperHost and check what it draws,
 * plays and stores. Each test sets values in the wallpaperSettings preferences, attaches or
 * creates an engine, then reads the shadow canvas's description text, the preferences, or private
 * engine fields through ReflectionHelpers. WallpaperHost.frames runs a number of frames and
 * returns what was drawn as text lines, which the assertions match by prefix, suffix or line
 * count. The sprites list and voicePlayer are static in the engine, so the tests read them between
 * frames.
 */
package com.quanotra.naginoasukara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.opengl.GLES10;
import android.os.Looper;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperEngineTest {
	/**
	 * The same preferences file the pickers write and the engine reads.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("wallpaperSettings",
			Context.MODE_PRIVATE);
	}

	/** Writes a PNG of that size, as the pickers store one. */
	static String imageFile(String name, int width, int height) throws Exception {
		// Written in the app's files folder; the name matters, since the engine chooses voices by
		// the file's base name (char1 to char8, none for photo).
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A blank ARGB_8888 bitmap; PNG is lossless, so the quality of 100 has no effect.
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
				.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	/**
	 * Static list in draw order; these tests take index 0 as a flower and index 1 as a petal.
	 */
	static List<?> sprites() {
		return ReflectionHelpers.getStaticField(LiveWallpaperEngine.class, "sprites");
	}

	/**
	 * The part of a background's description that gives its scaled size; these tests expect the
	 * screen's pixel size here.
	 */
	static String wallpaperSize() {
		DisplayMetrics screen = Resources.getSystem().getDisplayMetrics();
		return "scaled to " + screen.widthPixels + " x " + screen.heightPixels + " ";
	}

	@Test
	public void drawsTheBackgroundAndFlowersAndPetalsThatFallAndScroll() throws Exception {
		// After attach, the first frame draws only the char1 background at the wallpaper size.
		LiveWallpaperEngine engine = WallpaperHost.attach();

		String frame = WallpaperHost.frames(engine, 1);
		assertTrue(frame, frame.startsWith(
			"Bitmap for resource:com.quanotra.naginoasukara:drawable/char1"));
		assertTrue(frame, frame.contains(wallpaperSize()));
		// One line per frame for 48 frames: nothing but the background is drawn yet.
		assertEquals(48, WallpaperHost.frames(engine, 48).split("\n").length);

		// The fiftieth frame adds a scaled flower and a petal cut from a 35 by 35 region, three
		// lines in all.
		String[] fiftieth = WallpaperHost.frames(engine, 1).split("\n");
		assertEquals(3, fiftieth.length);
		assertTrue(fiftieth[1], fiftieth[1].startsWith("Bitmap scaled to"));
		assertTrue(fiftieth[2], fiftieth[2].contains("taken from Rect(0, 0 - 35, 35)"));
		Object flower = sprites().get(0);
		BaseSprite petal = (BaseSprite) sprites().get(1);

		WallpaperHost.frames(engine, 0);
		// An x pixel offset of -100 moves the background to x -100 and each sprite 100 pixels left
		// of its own x.
		engine.onOffsetsChanged(0.5f, 0, 0.5f, 0, -100, 0);
		String[] scrolled = WallpaperHost.drawn(engine).split("\n");
		assertTrue(scrolled[0], scrolled[0].endsWith(" at (-100,0)"));
		assertTrue(scrolled[2], scrolled[2].contains("at (" + (petal.getX() - 100) + ","));

		// A flower falls 2 pixels a frame, a petal 1: after 300 more frames the first flower is
		// below the 470-pixel surface and dropped, the first petal not yet.
		WallpaperHost.frames(engine, 300);
		assertFalse(sprites().contains(flower));
		assertTrue(sprites().contains(petal));
	}

	@Test
	public void touchEffectDrawsACircleOrABitmapAtTheFingerUntilLifted() throws Exception {
		LiveWallpaperEngine engine = WallpaperHost.attach();
		// The effect is read from preferences at touch time, so changing it needs no re-attach.
		prefs().edit().putString("touch_effect", "circle").commit();
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
		// A down event at (100,200) draws one circle centred on the finger.
		assertEquals(1, shadowOf(WallpaperHost.canvas(engine)).getCirclePaintHistoryCount());
		assertEquals(100f, shadowOf(WallpaperHost.canvas(engine)).getDrawnCircle(0).centerX, 0);
		assertEquals(200f, shadowOf(WallpaperHost.canvas(engine)).getDrawnCircle(0).centerY, 0);
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 200, 0));
		WallpaperHost.frames(engine, 1);
		// After the finger lifts, the next frame has no circle.
		assertEquals(0, shadowOf(WallpaperHost.canvas(engine)).getCirclePaintHistoryCount());

		// sakura_1 is 48 pixels square, so it is drawn 24 pixels up and left of the finger.
		prefs().edit().putString("touch_effect", "sakura_1").commit();
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
		String drawn = shadowOf(WallpaperHost.canvas(engine)).getDescription();
		assertTrue(drawn, drawn.endsWith("drawable/sakura_1 at (76,176)"));

		// With "none" a touch draws only the background line and no circle.
		prefs().edit().putString("touch_effect", "none").commit();
		WallpaperHost.frames(engine, 0);
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
		String background = WallpaperHost.drawn(engine);
		assertEquals(background, 1, background.split("\n").length);
		assertEquals(0, shadowOf(WallpaperHost.canvas(engine)).getCirclePaintHistoryCount());
	}

	@Test
	public void tapVibratesAndPlaysEachVoiceOnceBeforeAnyRepeats() throws Exception {
		// Every clip reports 300 ms, so idling 400 ms lets a clip end.
		ShadowMediaPlayer.setMediaInfoProvider(
			dataSource -> new ShadowMediaPlayer.MediaInfo(300, 0));
		prefs().edit().putBoolean("touch_vibrate", true).putBoolean("touch_voice", true).commit();
		LiveWallpaperEngine engine = WallpaperHost.attach();

		engine.onCommand(WallpaperManager.COMMAND_TAP, 10, 10, 0, null, false);
		Vibrator vibrator = RuntimeEnvironment.getApplication().getSystemService(Vibrator.class);
		// A tap vibrates for 50 ms when touch_vibrate is on.
		assertEquals(50, shadowOf(vibrator).getMilliseconds());
		Object first = shadowOf(LiveWallpaperEngine.voicePlayer).getDataSource();
		assertTrue(shadowOf(LiveWallpaperEngine.voicePlayer).isReallyPlaying());
		Object playing = LiveWallpaperEngine.voicePlayer;
		engine.onCommand(WallpaperManager.COMMAND_TAP, 10, 10, 0, null, false);
		// A tap while a clip plays keeps the same player, so no second clip starts over it.
		assertSame(playing, LiveWallpaperEngine.voicePlayer);

		// char1 has two clips, manaka_1 and chisaki_1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		// Once the clip ends the player is cleared, and the next tap must pick char1's other clip.
		assertNull(LiveWallpaperEngine.voicePlayer);
		engine.onCommand(WallpaperManager.COMMAND_TAP, 10, 10, 0, null, false);
		assertNotEquals(first, shadowOf(LiveWallpaperEngine.voicePlayer).getDataSource());

		// Choosing another character stops the clip that is playing.
		playing = LiveWallpaperEngine.voicePlayer;
		prefs().edit().putString("char_bg", imageFile("char2.png", 20, 20)).commit();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		// Writing char_bg stops and releases the playing clip: END is the state after release.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf((MediaPlayer) playing).getState());
		// An empty landscape_bg makes landscape the current genre, where a tap plays no voice.
		prefs().edit().putString("landscape_bg", "").commit();
		engine.onCommand(WallpaperManager.COMMAND_TAP, 10, 10, 0, null, false);
		assertNull(LiveWallpaperEngine.voicePlayer);
	}

	@Test
	public void drawsEachGenresBackgroundAtTheWallpaperSize() throws Exception {
		LiveWallpaperEngine engine = WallpaperHost.attach();
		// The bundled landscape is wider than the wallpaper, so its sides are cut.
		prefs().edit().putString("landscape_bg", "").commit();
		String frame = WallpaperHost.frames(engine, 1);
		assertTrue(frame, frame.startsWith("Bitmap for resource:com.quanotra.naginoasukara:"
			+ "drawable/landscape1 at (197,0) with width 245 and height 360 " + wallpaperSize()));
		// The genre whose key was last written is recorded as currentBgGenre.
		assertEquals("landscape_bg", prefs().getString("currentBgGenre", null));

		String[][] stored = { { "landscape_bg", "landscape2.png" }, { "char_bg", "char4.png" },
			{ "custom_bg", "photo.png" } };
		// Each write of a genre's path makes that genre current, and its file is drawn scaled to
		// the wallpaper size.
		for (String[] genre : stored) {
			String path = imageFile(genre[1], 200, 100);
			prefs().edit().putString(genre[0], path).commit();
			frame = WallpaperHost.frames(engine, 1);
			assertTrue(frame, frame.startsWith("Bitmap for file:" + path + " " + wallpaperSize()));
			assertEquals(genre[0], prefs().getString("currentBgGenre", null));
		}

		// With no path there is no background, and the frame is cleared instead.
		prefs().edit().putString("custom_bg", "").commit();
		// custom_bg was the last genre written, so its empty path clears the frame rather than
		// falling back to another genre.
		assertEquals("draw color " + Color.BLACK, WallpaperHost.frames(engine, 1));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aStoredImageThatIsGoneLeavesTheBackgroundEmpty() throws Exception {
		// Real decoding is needed here: it gives no bitmap for a file that is not there.
		File deleted = new File(imageFile("char4.png", 20, 20));
		prefs().edit().putString("char_bg", deleted.getPath()).commit();
		deleted.delete();
		WallpaperHost.attach();
		// The engine keeps no background bitmap when its stored file can't be decoded.
		assertNull(ReflectionHelpers.getStaticField(LiveWallpaperEngine.class, "background"));
	}

	@Test
	public void flowerDropsStyleChangesTheSpriteBitmaps() throws Exception {
		LiveWallpaperEngine engine = WallpaperHost.attach();
		// 50 frames bring the first sprites out, as in the first test, so they use the new style.
		prefs().edit().putString("flowerdrops_style", "sakurapink").commit();
		WallpaperHost.frames(engine, 50);
		FloatingSprite flower = (FloatingSprite) sprites().get(0);
		SpriteAnimation petal = (SpriteAnimation) sprites().get(1);
		// The flower's centre pixel and the petal's corner pixel must each be one of two set
		// colours.
		int flowerColor = flower.source.getPixel(flower.source.getWidth() / 2,
			flower.source.getHeight() / 2);
		assertTrue(Integer.toHexString(flowerColor), flowerColor == Color.rgb(255, 105, 180)
			|| flowerColor == Color.rgb(255, 192, 203));
		int petalColor = petal.bitmap.getPixel(0, 0);
		assertTrue(Integer.toHexString(petalColor), petalColor == Color.rgb(219, 112, 147)
			|| petalColor == Color.rgb(255, 182, 193));
	}

	@Test
	public void aspectNamesTakeTheUpperEdgeOfTheirRange() {
		// Each pair sits on a boundary: at height 500, width 300 is narrow and 301 normal; at
		// height 400, 520 is normal, 521 wide, 640 wide and 641 xwide, so each name holds its
		// upper edge.
		String[][] cases = { { "w300dp-h500dp", "narrow" }, { "w301dp-h500dp", "normal" },
			{ "w520dp-h400dp", "normal" }, { "w521dp-h400dp", "wide" },
			{ "w640dp-h400dp", "wide" }, { "w641dp-h400dp", "xwide" } };
		for (String[] aspect : cases) {
			RuntimeEnvironment.setQualifiers(aspect[0]);
			// A fresh service for each qualifier, so its engine reads the new configuration.
			WallpaperService service = Robolectric.setupService(WallpaperService.class);
			assertEquals(aspect[0], aspect[1],
				ReflectionHelpers.getField(service.onCreateEngine(), "aspectName"));
		}
	}

	/**
	 * Reports 100 for any integer the engine asks GLES10 for, which the engine takes as its
	 * texture size limit.
	 */
	@Implements(GLES10.class)
	public static class SmallTextures {
		@Implementation
		protected static void glGetIntegerv(int pname, int[] params, int offset) {
			params[offset] = 100;
		}
	}

	@Test
	@Config(shadows = SmallTextures.class)
	public void anImageLargerThanTheTextureLimitIsDecodedAtAPowerOfTwoSample() throws Exception {
		// char1 is 360x640; with a limit of 100 it takes a sample size of 8, giving 45x80.
		LiveWallpaperEngine engine = WallpaperHost.attach();
		String frame = WallpaperHost.frames(engine, 1);
		assertTrue(frame, frame.contains(
			"drawable/char1 with options inSampleSize=8 at (0,7) with width 45 and height 66"));
	}

	@Test
	public void eachCharacterKeyLoadsItsVoicesAndOtherFilesNone() throws Exception {
		prefs().edit().putBoolean("touch_voice", true).commit();
		// Expected names in sorted order, since a TreeSet collects them; a non-character file
		// gives null.
		String[][] voices = { { "char1", "[chisaki_1, manaka_1]" }, { "char2", "[miuna_1]" },
			{ "char3", "[chisaki_1, manaka_1]" },
			{ "char4", "[chisaki_1, manaka_1, miuna_1, sayu_1]" },
			{ "char5", "[chisaki_1, hikari_1, kaname_1, manaka_1, tsumugu_1]" },
			{ "char6", "[manaka_1]" }, { "char7", "[hikari_1, kaname_1, tsumugu_1]" },
			{ "char8", "[chisaki_1, hikari_1, kaname_1, manaka_1, tsumugu_1]" },
			{ "photo", "null" } };
		// The engine is created but never attached; it still updates voiceIds as char_bg changes.
		LiveWallpaperEngine engine = (LiveWallpaperEngine) Robolectric.setupService(
			WallpaperService.class).onCreateEngine();
		for (String[] voice : voices) {
			prefs().edit().putString("char_bg", imageFile(voice[0] + ".png", 20, 20)).commit();
			List<Integer> ids = ReflectionHelpers.getField(engine, "voiceIds");
			// Stays null when the engine has no voice list, so String.valueOf gives "null" to
			// match.
			TreeSet<String> names = null;
			if (ids != null) {
				names = new TreeSet<String>();
				for (int id : ids) {
					names.add(RuntimeEnvironment.getApplication().getResources()
						.getResourceEntryName(id));
				}
			}
			assertEquals(voice[0], voice[1], String.valueOf(names));
		}
	}
}
