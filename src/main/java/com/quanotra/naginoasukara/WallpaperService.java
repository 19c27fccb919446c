package com.quanotra.naginoasukara;

/**
 * The live wallpaper service that Android binds; each engine it creates draws the wallpaper.
 */
public class WallpaperService extends android.service.wallpaper.WallpaperService {
	/**
	 * Turns on the debug logging of the engine and its listeners.
	 */
	static boolean debug = false;

	@Override
	public Engine onCreateEngine() {
		// Each call gives a new engine, as Android may run a preview and the set wallpaper at
		// once.
		return new LiveWallpaperEngine(this);
	}
}
