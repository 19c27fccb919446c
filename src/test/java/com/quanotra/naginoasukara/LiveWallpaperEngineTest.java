package com.quanotra.naginoasukara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperEngineTest {
	@Test
	public void drawsTheBundledBackgroundAndAFlowerAndAPetalEveryFiftyFrames() throws Exception {
		LiveWallpaperEngine engine = WallpaperHost.attach();
		DisplayMetrics screen = Resources.getSystem().getDisplayMetrics();

		String frame = WallpaperHost.frames(engine, 1);
		assertTrue(frame, frame.startsWith(
			"Bitmap for resource:com.quanotra.naginoasukara:drawable/char1"));
		assertTrue(frame, frame.contains(
			"scaled to " + screen.widthPixels + " x " + screen.heightPixels));
		assertEquals(48, WallpaperHost.frames(engine, 48).split("\n").length);

		String[] fiftieth = WallpaperHost.frames(engine, 1).split("\n");
		assertEquals(3, fiftieth.length);
		assertTrue(fiftieth[1], fiftieth[1].startsWith("Bitmap scaled to"));
		assertTrue(fiftieth[2], fiftieth[2].contains("taken from Rect(0, 0 - 35, 35)"));
	}
}
