package android.app.wallpaper;

/**
 * Host shim, not app code: Robolectric's WallpaperManager shadow refers to this class, which the
 * SDK 35 jar lacks; with it, WallpaperManager.getInstance loads.
 */
public class WallpaperDescription {
}
