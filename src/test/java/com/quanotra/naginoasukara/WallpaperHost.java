package com.quanotra.naginoasukara;

import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays Android's part for the wallpaper: binds WallpaperService and attaches an engine through
 * the service's binder, as the system does, then shows it.
 */
class WallpaperHost extends IWallpaperConnection.Stub {
	/**
	 * Set by attachEngine once the service has created its engine; null until then.
	 */
	IWallpaperEngine wrapper;

	static LiveWallpaperEngine attach() throws Exception {
		WallpaperService service = Robolectric.buildService(WallpaperService.class).create().get();
		IBinder binder = service.onBind(new Intent(WallpaperService.SERVICE_INTERFACE));
		WallpaperHost host = new WallpaperHost();
		IWallpaperService.Stub.asInterface(binder).attach(host, new Binder(),
			WindowManager.LayoutParams.TYPE_WALLPAPER, false, 0, 0, new Rect(),
			Display.DEFAULT_DISPLAY, WallpaperManager.FLAG_SYSTEM, null);
		// The service posts engine creation to the main looper, so wrapper stays null and mEngine
		// unset until this runs.
		shadowOf(Looper.getMainLooper()).idle();
		// Reads the wrapper's private mEngine by name; an engine of another class fails this
		// assignment with ClassCastException.
		LiveWallpaperEngine engine = ReflectionHelpers.getField(host.wrapper, "mEngine");
		// The attached engine reports itself hidden here; the host shows it.
		engine.onVisibilityChanged(true);
		return engine;
	}

	/**
	 * Lets that many 40 ms frames pass and returns what was drawn meanwhile, a line a draw.
	 */
	static String frames(LiveWallpaperEngine engine, int count) {
		shadowOf(canvas(engine)).resetCanvasHistory();
		// Advances the clock by count times 40 ms; for example, count 5 runs 200 ms of posted
		// frames.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40L * count));
		return drawn(engine);
	}

	/**
	 * What was drawn since the last frames call, a line a draw.
	 */
	static String drawn(LiveWallpaperEngine engine) {
		return shadowOf(canvas(engine)).getDescription();
	}

	/**
	 * The canvas that the engine's surface hands out for every frame.
	 */
	static Canvas canvas(LiveWallpaperEngine engine) {
		SurfaceHolder holder = engine.getSurfaceHolder();
		Canvas canvas = holder.lockCanvas();
		// Posting straight back leaves the surface unlocked for the engine's own frames.
		holder.unlockCanvasAndPost(canvas);
		return canvas;
	}

	@Override public void attachEngine(IWallpaperEngine engine, int displayId) {
		wrapper = engine;
	}
	@Override public void engineShown(IWallpaperEngine engine) { }
	@Override public android.os.ParcelFileDescriptor setWallpaper(String name) { return null; }
	@Override public void onWallpaperColorsChanged(android.app.WallpaperColors colors, int d) { }
	@Override public void onLocalWallpaperColorsChanged(android.graphics.RectF area,
		android.app.WallpaperColors colors, int d) { }
}
