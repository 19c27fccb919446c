/*
 * Animates a live wallpaper: a background bitmap with falling flower or snow sprites, an optional
 * touch marker, and optional vibration and character voice clips on taps. Settings live in the
 * "wallpaperSettings" preferences. The constructor registers the engine as their listener and
 * replays the relevant keys, so onSharedPreferenceChanged loads bitmaps and flags the same way at
 * start-up and on later edits. The frame loop is draw, which posts FrameRunnable 40 ms later while
 * visible; FrameRunnable then calls stepFrame and draw again. Bitmaps, the sprite list, paint,
 * preferences and the voice player are static, so every engine instance shares them and a newly
 * constructed engine replaces them.
 */
package com.quanotra.naginoasukara;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.opengl.GLES10;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

public class LiveWallpaperEngine extends WallpaperService.Engine 
	implements SharedPreferences.OnSharedPreferenceChangeListener {
	private static WallpaperService wallpaperService;
	private static SharedPreferences preferences;
	/**
	 * Bound to the constructing thread's looper; every frame post goes through this one handler so
	 * removeCallbacks can cancel the pending frame.
	 */
	private final Handler handler = new Handler();
	private final Runnable frameRunnable;
	private final Random random = new Random();
	private static Bitmap background;
	private static Bitmap flowerSmallBitmap;
	private static Bitmap flowerLargeBitmap;
	private static Bitmap petalBitmapA;
	private static Bitmap petalBitmapB;
	private static Bitmap touchBitmap;
	/**
	 * Active sprites in insertion order. stepFrame appends new ones and removes those past the
	 * surface bottom; drawFlowers paints them in this order, so later sprites land on top.
	 */
	private static ArrayList<BaseSprite> sprites;
	/**
	 * Non-null only while a clip is playing. onCommand starts a clip only when it is null, and
	 * VoiceCompletionListener or the touch_voice branch release it and reset it to null.
	 */
	static MediaPlayer voicePlayer;
	/**
	 * All voice clip ids for the current character, built by loadRawIds; null when voices are off
	 * or the character has no mapping.
	 */
	private ArrayList<Integer> voiceIds;
	/**
	 * Ids not yet played in the current round; onCommand refills it from voiceIds when empty and
	 * takes ids from its end.
	 */
	private LinkedList<Integer> voiceQueue;
	private boolean voiceEnabled;
	private boolean visible;
	private static Paint paint;
	private boolean isPreviewMode;
	/**
	 * Frames since the last spawn; when a timer reaches 50 it spawns one sprite and resets to 0.
	 */
	private int flowerTimer;
	private int petalTimer;
	/**
	 * Set by onSurfaceChanged and used for spawn ranges and culling; 0 until the first surface
	 * change.
	 */
	private int surfaceWidth;
	private int surfaceHeight;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Size every background is scaled to.
	 */
	private int wallpaperWidth;
	private int wallpaperHeight;
	/**
	 * Half the touch bitmap's width and height, subtracted in draw so the bitmap is centred on the
	 * finger.
	 */
	private int touchOffsetX;
	private int touchOffsetY;
	private static Resources resources;
	private float aspectRatio;
	/**
	 * Upper bounds of width/height for the aspect classes; the normal bound gets an extra 0.1 in
	 * the constructor.
	 */
	private final float narrowRatio = .6f;
	private final float normalRatio = 1.2f;
	private final float wideRatio = 1.6f;
	private String aspectName;
	/**
	 * True for any touch effect other than "none"; gates both touch tracking and marker drawing.
	 */
	private boolean touchActive;
	private static Vibrator vibrator;
	private boolean vibrateEnabled;
	private String touchEffect;
	private int scrollOffsetX = 0;
	private int scrollOffsetY = 0;
	/**
	 * -1 means no touch to mark; draw skips the marker while either coordinate is negative.
	 */
	private float touchX = -1;
	private float touchY = -1;

	public LiveWallpaperEngine(WallpaperService service) {
		// Engine is an inner class of the service class, so its constructor needs the service as
		// enclosing instance.
		service.super();
		resources = service.getResources();
		wallpaperService = service;
		// Stroke settings for the "circle" touch effect: a white, anti-aliased 5 px outline with
		// round caps.
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(5);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStyle(Paint.Style.STROKE);
		
		frameRunnable = new FrameRunnable(this);

		DisplayMetrics displaymetrics = Resources.getSystem().getDisplayMetrics();
		screenWidth = displaymetrics.widthPixels;
		screenHeight = displaymetrics.heightPixels;

		WallpaperManager wallpaperManager = WallpaperManager.getInstance(wallpaperService
		 .getApplicationContext());
		int desiredWidth = wallpaperManager.getDesiredMinimumWidth();
		int desiredHeight = wallpaperManager.getDesiredMinimumHeight();
		// A desired minimum of 0 or less means none was given, so the screen size is used.
		wallpaperWidth = (desiredWidth > 0) ? desiredWidth : screenWidth;
		wallpaperHeight = (desiredHeight > 0) ? desiredHeight : screenHeight;
		aspectRatio = (float)wallpaperWidth/wallpaperHeight;
		// Example: 1080x1920 gives 0.5625, narrow; 2160x1920 gives 1.125, normal since it is at
		// most 1.3; 1.5 is wide and 1.8 xwide.
		if (aspectRatio <= narrowRatio) {
			aspectName = "narrow";
		}
		else if (aspectRatio <= normalRatio + 0.1f) {
			aspectName = "normal";
		}
		else if (aspectRatio <= wideRatio) {
			aspectName = "wide";
		}
		else {
			aspectName = "xwide";
		}

		preferences = wallpaperService.getSharedPreferences("wallpaperSettings",
			Context.MODE_PRIVATE);
		// Registered first, then keys are replayed through the listener so start-up takes the same
		// loading path as later changes.
		preferences.registerOnSharedPreferenceChangeListener(this);
		onSharedPreferenceChanged(preferences, "flowerdrops_style");
		onSharedPreferenceChanged(preferences, "touch_effect");
		onSharedPreferenceChanged(preferences, "touch_vibrate");
		// Only the stored genre's background is loaded. The char_bg branch also replays
		// touch_voice, so voices are prepared only for character backgrounds. An unrecognised
		// genre loads none, and draw paints black.
		String currentBgGenre = preferences.getString("currentBgGenre", "char_bg");
		if (currentBgGenre.equals("char_bg")) {
			onSharedPreferenceChanged(preferences, "char_bg");
		}
		else if (currentBgGenre.equals("landscape_bg")) {
			onSharedPreferenceChanged(preferences, "landscape_bg");
		}
		else if (currentBgGenre.equals("custom_bg")) {
			onSharedPreferenceChanged(preferences, "custom_bg");
		}
		sprites = new ArrayList<BaseSprite>();
	}

	/**
	 * Appends ids for prefix_1, prefix_2 and so on to the given list and returns it, stopping at
	 * the first number with no raw resource. With manaka_1 to manaka_3 present and manaka_4
	 * absent, it adds three ids even if manaka_5 exists.
	 */
	private ArrayList<Integer> loadRawIds(String prefix, ArrayList<Integer> voiceIds) {
		int id;
		for (int num=1; (id = resources.getIdentifier(prefix + "_" + num, "raw", 
			wallpaperService.getPackageName() )) != 0; num++) {
			voiceIds.add(id);
		}
		return voiceIds;
	}

	/**
	 * Decodes a bundled image by its class-path resource path, then closes the stream it read.
	 */
	private Bitmap decodeBundled(String path, BitmapFactory.Options options) {
		Bitmap bitmap = null;
		// The bitmap is assigned before the stream closes, so an IOException from closing still
		// returns it.
		try (InputStream stream = this.getClass().getResourceAsStream(path)) {
			bitmap = BitmapFactory.decodeStream(stream, null, options);
		}
		catch (IOException ioe) {
			if (WallpaperService.debug) Log.d("Nagi no Asukara Live Wallpaper", ioe.toString());
		}
		return bitmap;
	}

	private void drawFlowers(Canvas canvas) {
		Iterator<BaseSprite> i = sprites.iterator();
		while (i.hasNext()) {
			BaseSprite sprite = i.next();
			// Sprites are shifted by the horizontal scroll offset only; each sprite's own position
			// comes from setPosition.
			sprite.draw(canvas, scrollOffsetX, 0);
		}
	}

	/**
	 * Paints one frame and, while visible, schedules the next one 40 ms later, so redraws from
	 * touches and offsets share the one loop.
	 */
	final void draw()
	{
		Canvas canvas = null;
		SurfaceHolder surfaceHolder = getSurfaceHolder();
		try
		{
			// lockCanvas gives null when the surface cannot be drawn on; the frame is then
			// skipped, but the next one is still scheduled.
			canvas = surfaceHolder.lockCanvas();
			if (canvas != null) {
				// With no background loaded the frame is cleared to black instead.
				if (background != null) {
					canvas.drawBitmap(background, scrollOffsetX, scrollOffsetY, null);
				}
				else {
					canvas.drawColor(Color.BLACK);
				}
				drawFlowers(canvas);
				if (touchActive) {
					// Negative coordinates are the no-touch sentinel set on finger up.
					if (touchX >= 0 && touchY >= 0) {
						if (touchEffect.equals("circle")) {
						// Radius 70 px, drawn with the stroke paint from the constructor.
						canvas.drawCircle(touchX, touchY, 70, paint);
						}
						else if (!touchEffect.equals("none") && touchBitmap != null) {
							// Any other effect draws its bitmap centred on the touch point using
							// the half-size offsets.
							canvas.drawBitmap(touchBitmap, touchX - touchOffsetX,
							 	touchY - touchOffsetY, null);
						}
					}
				}
			}
		}
		finally
		{
			// Only a canvas that was locked is posted, even when drawing throws.
			if (canvas != null) surfaceHolder.unlockCanvasAndPost(canvas);
		}
		// Clears any pending frame first so extra draw calls never stack loops; FrameRunnable
		// therefore runs at most once per 40 ms.
		handler.removeCallbacks(frameRunnable);
		if (visible) {
			handler.postDelayed(frameRunnable, 40L);
		}
	}

	/**
	 * Caps bitmap dimensions by the GL maximum texture size. A result of 0, meaning no answer,
	 * gives 2048; otherwise the size is limited to 4096, so 8192 becomes 4096 and 2048 stays.
	 */
	private int getMaxBitmapSize() {
		int maxSize = queryMaxTextureSize();
		if (maxSize == 0) {
			maxSize = 2048;
		}
		else {
			maxSize = Math.min(maxSize, 4096);
		}
		return maxSize;
	}

	private int queryMaxTextureSize() {
		int[] maxTextureSize = new int[1];
		// Without a current GL context nothing is written, and the array keeps its initial 0.
		GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);

		return maxTextureSize[0];
	}

	/**
	 * Takes the absolute value of a random int, then the remainder by max; for example r = -17
	 * with max 10 gives 7.
	 */
	public int randomBelow(int max) {
		int r = random.nextInt();
		return ((r < 0)?-r:r) % max;
	}

	/**
	 * Spawns sprites on two independent 50-frame timers, roughly one of each every 2 seconds at 40
	 * ms per frame. It then culls sprites whose y has passed the surface bottom.
	 */
	protected void stepFrame() {
		if (++flowerTimer >= 50) {
			FloatingSprite sprite;
			// Values 6 to 9 pick the large bitmap: four outcomes of ten.
			if (randomBelow(10) > 5) {
				sprite = new FloatingSprite(flowerLargeBitmap);
			}
			else {
				sprite = new FloatingSprite(flowerSmallBitmap);
			}
			// Spawn x spans twice the surface width minus the sprite size, e.g. 0 to 1375 for a
			// 720 px surface and a 64 px sprite.
			int x = randomBelow(2 * surfaceWidth - sprite.getSize());
			sprite.setPosition(x, 0);
			sprites.add(sprite);
			flowerTimer = 0;
		}
		if (++petalTimer >= 50) {
			SpriteAnimation sprite;
			if (randomBelow(10) > 5) {
				sprite = new SpriteAnimation(petalBitmapA);
			}
			else {
				sprite = new SpriteAnimation(petalBitmapB);
			}
			int x = randomBelow(2 * surfaceWidth - sprite.getSize());
			sprite.setPosition(x, 0);
			sprites.add(sprite);
			petalTimer = 0;
		}
		Iterator<BaseSprite> i = sprites.iterator();
		while (i.hasNext()) {
			BaseSprite sprite = i.next();

			// The iterator's remove is used because removing from the list directly during
			// iteration throws ConcurrentModificationException.
			if (sprite.getY() > surfaceHeight) {
				i.remove();
			}
		}
	}

	/**
	 * Reacts only to tap commands: an optional 50 ms vibration, then a voice clip when voices are
	 * on and the character genre is current. Returns null because there is no result bundle.
	 */
	@Override
	public Bundle onCommand(String action, int x, int y, int z, Bundle extras, 
		boolean resultRequested) {
		if (action.equals(WallpaperManager.COMMAND_TAP)) {
			if (vibrateEnabled) { vibrator.vibrate(50); }
			try {
				if ((voiceEnabled) && (preferences.getString("currentBgGenre", 
					"char_bg").equals("char_bg"))){
					// Refresh the list if it has been emptied
					if (voiceQueue.isEmpty()) {
						if (WallpaperService.debug) Log.d("Nagi no Asukara Live Wallpaper", 
							"List gone empty");
						voiceQueue = new LinkedList<Integer>(voiceIds);
						Collections.shuffle(voiceQueue);
						if (WallpaperService.debug) Log.d("Nagi no Asukara Live Wallpaper", 
							"List is shuffled");
					}
					// A tap during playback is ignored and takes nothing from the queue.
					if (voicePlayer == null) {
						if (WallpaperService.debug) Log.d("Nagi no Asukara Live Wallpaper", 
							"Play the voice");
						voicePlayer = MediaPlayer.create(wallpaperService, 
							voiceQueue.removeLast() );
						voicePlayer.setLooping(false);
						// The listener releases and clears voicePlayer when the clip ends, so the
						// next tap can play.
						voicePlayer.setOnCompletionListener(new VoiceCompletionListener(this));
						voicePlayer.start();
					}
				}
			}
			catch (NullPointerException npe) {
				if (WallpaperService.debug) Log.d("Nagi no Asukara Live Wallpaper", npe.toString());
			}
			catch (IllegalStateException ise) {
				if (WallpaperService.debug) Log.d("Nagi no Asukara Live Wallpaper", ise.toString());
			}
		}
		return null;
	}

	@Override
	public void onCreate(SurfaceHolder surfaceHolder) {
		// Preview state is read before the superclass setup; touch events must be enabled for
		// onTouchEvent to receive them.
		isPreviewMode = isPreview();
		setTouchEventsEnabled(true);
		super.onCreate(surfaceHolder);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the frame loop and the preference callbacks so the destroyed engine does no
		// further work.
		handler.removeCallbacks(frameRunnable);
		preferences.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, 
		float yOffsetStep, int xPixelOffset, int yPixelOffset) {
		// Only the horizontal pixel offset is used; the background and sprites shift by it, and
		// the frame is redrawn at once.
		scrollOffsetX = xPixelOffset;
		draw();
	}

	/**
	 * Dispatches on the changed key: sprite style, touch effect, vibration, voice list, or one of
	 * three background genres. Keys with no branch, such as currentBgGenre, are ignored. The
	 * constructor also calls it directly to load initial state.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
		if (WallpaperService.debug) Log.d("Nagi no Asukara Live Wallpaper", 
			"onSharedPreferenceChanged key: " + key);
		if (key.equals("flowerdrops_style")) {
			// Any style other than sakurapink or snowwhite, including the default skyblue, loads
			// the plain sakura set.
			String style = preferences.getString("flowerdrops_style", "skyblue");
			if (style.equals("sakurapink")) {
				flowerLargeBitmap = decodeBundled("/res/drawable/sakura_1_v2.png", null);
				flowerSmallBitmap = decodeBundled("/res/drawable/sakura_1s_v2.png", null);
				petalBitmapA = decodeBundled("/res/drawable/sakura_2_v2.png", null);
				petalBitmapB = decodeBundled("/res/drawable/sakura_3_v2.png", null);
			}
			else if (style.equals("snowwhite")) {
				flowerLargeBitmap = decodeBundled("/res/drawable/snowflake_1.png", null);
				flowerSmallBitmap = decodeBundled("/res/drawable/snowflake_1s.png", null);
				petalBitmapA = decodeBundled("/res/drawable/snowflake_2.png", null);
				petalBitmapB = decodeBundled("/res/drawable/snowflake_3.png", null);
			}
			else {
				flowerLargeBitmap = decodeBundled("/res/drawable/sakura_1.png", null);
				flowerSmallBitmap = decodeBundled("/res/drawable/sakura_1s.png", null);
				petalBitmapA = decodeBundled("/res/drawable/sakura_2.png", null);
				petalBitmapB = decodeBundled("/res/drawable/sakura_3.png", null);
			}
		}
		else if (key.equals("touch_effect")) {
			// The value is "none", "circle" or the name of a drawable resource used as the marker
			// bitmap.
			touchEffect = preferences.getString("touch_effect", "none");
			if (touchEffect.equals("none")) {
				touchBitmap = null;
				touchActive = false;
			}
			else if (touchEffect.equals("circle")) {
				touchBitmap = null;
				touchActive = true;
			}
			else {
				// The effect name is resolved to a drawable id at runtime, and half its size
				// becomes the centring offsets.
				touchBitmap = BitmapFactory.decodeResource(resources, 
					resources.getIdentifier(touchEffect, "drawable", 
					wallpaperService.getPackageName() ));
				touchOffsetX = touchBitmap.getWidth() / 2;
				touchOffsetY = touchBitmap.getHeight() / 2;
				touchActive = true;
			}
		}
		else if (key.equals("touch_vibrate")) {
			vibrateEnabled = preferences.getBoolean("touch_vibrate", false);
			if (vibrateEnabled) {
				// The vibrator service is fetched only when vibration is on, which is the only
				// case in which onCommand uses it.
				vibrator = (Vibrator)wallpaperService.getSystemService(Context.VIBRATOR_SERVICE);
			}
			else {
				vibrator = null;
			}
		}
		else if (key.equals("touch_voice")) {
			// Builds the voice list only when voices are on and the character genre is current;
			// otherwise the list, queue and player are dropped.
			voiceEnabled = preferences.getBoolean("touch_voice", false);
			String currentBgGenre = LiveWallpaperEngine.preferences.getString("currentBgGenre", 
				"char_bg");
			if ((voiceEnabled) && (currentBgGenre.equals("char_bg")) ) {
				String charBg = preferences.getString("char_bg", "char1");
				int charIndex;
				// A stored path keeps the five characters before its extension, so ".../char3.jpg"
				// becomes "char3"; the default "char1" has no dot and stays as is.
				if ((charIndex = charBg.lastIndexOf(".")) > 0) {
					charBg = charBg.substring(charIndex - 5, charIndex);
				}
				voiceIds = new ArrayList<Integer>();
				// The queue starts empty, so the first tap fills it from voiceIds.
				voiceQueue = new LinkedList<Integer>();
				if (WallpaperService.debug) Log.d("Nagi no Asukara Live Wallpaper", 
					"Initialising character voice sounds. char_bg = " + charBg);
				// Each character name maps to one or more voice prefixes, appended in the order
				// listed.
				if (charBg.equals("char1") || charBg.equals("char3") ) {
					voiceIds = loadRawIds("manaka", voiceIds);
					voiceIds = loadRawIds("chisaki", voiceIds);
				}
				else if (charBg.equals("char2") ) {
					voiceIds = loadRawIds("miuna", voiceIds);
				}
				else if (charBg.equals("char4") ) {
					voiceIds = loadRawIds("manaka", voiceIds);
					voiceIds = loadRawIds("chisaki", voiceIds);
					voiceIds = loadRawIds("miuna", voiceIds);
					voiceIds = loadRawIds("sayu", voiceIds);
				}
				else if (charBg.equals("char5") || charBg.equals("char8") ) {
					voiceIds = loadRawIds("manaka", voiceIds);
					voiceIds = loadRawIds("chisaki", voiceIds);
					voiceIds = loadRawIds("hikari", voiceIds);
					voiceIds = loadRawIds("kaname", voiceIds);
					voiceIds = loadRawIds("tsumugu", voiceIds);
				}
				else if (charBg.equals("char6") ) {
					voiceIds = loadRawIds("manaka", voiceIds);
				}
				else if (charBg.equals("char7") ) {
					voiceIds = loadRawIds("hikari", voiceIds);
					voiceIds = loadRawIds("kaname", voiceIds);
					voiceIds = loadRawIds("tsumugu", voiceIds);
				}
				else {
					// A name with no mapping leaves no voice list.
					voiceIds = null;
				}
				// Releases any playing clip before dropping it.
				if (voicePlayer != null) { voicePlayer.release(); }
				voicePlayer = null;
			}
			else {
				if (WallpaperService.debug) Log.d("Nagi no Asukara Live Wallpaper", 
					"Remove the voice list");
				voiceIds = null;
				voiceQueue = null;
				if (voicePlayer != null) { voicePlayer.release(); }
				voicePlayer = null;
			}
		}
		else if (key.equals("char_bg")) {
			// An empty value means the bundled char1 image; otherwise the value is a file path.
			String charBg = preferences.getString("char_bg", "");
			if (WallpaperService.debug) Log.d("Nagi no Asukara Live Wallpaper", 
				"char_bg: " + charBg);

			// Maintain state about which group of backgrounds we have chosen to display
			preferences.edit().putString("currentBgGenre", "char_bg").commit();

			// Rebuilds the voice list for the newly chosen character.
			onSharedPreferenceChanged(LiveWallpaperEngine.preferences, "touch_voice");

			// Calculate resolution from screen size and deciding which axis to crop
			if (background != null) { background.recycle(); }
			// The old background is recycled and cleared before loading, so a failed load leaves
			// draw with none and a black frame.
			background = null;
			if ("".equals(charBg)) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				// A bounds-only decode returns no bitmap but fills outWidth and outHeight, which
				// give the image ratio and the sample size.
				decodeBundled("/res/drawable/char1.jpg", options);
				float imageRatio = (float)options.outWidth/options.outHeight;
				
				// Determine maximum texture size that we can load into OpenGL
				int maxDimension = getMaxBitmapSize();
				int sampleSize = 1;
				// Calculate a suitable prescale of the bitmap based on system OpenGL properties
				while (options.outHeight/sampleSize > maxDimension || 
					options.outWidth/sampleSize > maxDimension) {
					// Doubles until both sides fit; a 5000x3000 image with a 2048 limit goes 1, 2,
					// 4, giving 1250x750.
					sampleSize <<= 1;
				}
				options.inJustDecodeBounds = false;
				options.inSampleSize = sampleSize;

				if (WallpaperService.debug) Log.d("Nagi no Asukara Live Wallpaper", 
					"Preview sample size: " + sampleSize);
				background = BitmapFactory.decodeResource( resources, R.drawable.char1, options);
				// The crop matches the wallpaper's aspect before scaling. A wallpaper wider than
				// the image keeps full width and trims top and bottom equally; otherwise it keeps
				// full height and trims the sides.
				if (aspectRatio > imageRatio) {
					int width = background.getWidth();
					int height = (int)(width / aspectRatio);
					if (WallpaperService.debug) Log.d("Nagi no Asukara Live Wallpaper", 
						"width: " + width + ", height: " + height);
					background = Bitmap.createBitmap(background, 0, 
						(background.getHeight() - height) / 2, width, height);
				}
				else {
					int height = background.getHeight();
					int width = (int)(height * aspectRatio);
					if (WallpaperService.debug) Log.d("Nagi no Asukara Live Wallpaper", 
						"width: " + width + ", height: " + height);
					// E.g. a 1600x1200 bitmap for a 1.125 wallpaper keeps height 1200 and width
					// 1350, starting at x 125.
					background = Bitmap.createBitmap(background, 
						(background.getWidth() - width) / 2, 0, width, height);
				}
				// Scale our cropped bitmap to fit the desired dimensions
				background = Bitmap.createScaledBitmap(background, wallpaperWidth, wallpaperHeight, 
					true);
			}
			else {
				// A stored file that is gone or unreadable leaves the background empty.
				Bitmap stored = BitmapFactory.decodeFile(charBg);
				if (stored != null) {
					background = Bitmap.createScaledBitmap(stored, wallpaperWidth, wallpaperHeight, 
						true);
				}
			}
		}
		else if (key.equals("landscape_bg")) {
			// Same pipeline as char_bg, with the bundled landscape1 image as the default and
			// voices switched off first.
			String landscapeBg = preferences.getString("landscape_bg", "");
			if (WallpaperService.debug) Log.d("Nagi no Asukara Live Wallpaper", 
				"landscape_bg: " + landscapeBg);

			// When touch_voice was on, turning it off reaches the touch_voice branch through this
			// listener, which clears the voice list and player.
			preferences.edit().putBoolean("touch_voice", false).commit();
			preferences.edit().putString("currentBgGenre", "landscape_bg").commit();

			// Calculate resolution from screen size and deciding which axis to crop
			if (background != null) { background.recycle(); }
			background = null;
			if ("".equals(landscapeBg)) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				decodeBundled("/res/drawable/landscape1.jpg", options);
				float imageRatio = (float)options.outWidth/options.outHeight;
				
				// Determine maximum texture size that we can load into OpenGL
				int maxDimension = getMaxBitmapSize();
				int sampleSize = 1;
				// Calculate a suitable prescale of the bitmap based on system OpenGL properties
				while (options.outHeight/sampleSize > maxDimension || 
					options.outWidth/sampleSize > maxDimension) {
					sampleSize <<= 1;
				}
				options.inJustDecodeBounds = false;
				options.inSampleSize = sampleSize;

				if (WallpaperService.debug) Log.d("Nagi no Asukara Live Wallpaper", 
					"Preview sample size: " + sampleSize);

				background = BitmapFactory.decodeResource( resources, R.drawable.landscape1, 
					options);
			  
				if (aspectRatio > imageRatio) {
					int width = background.getWidth();
					int height = (int)(width / aspectRatio);
					if (WallpaperService.debug) Log.d("Nagi no Asukara Live Wallpaper", 
					"width: " + width + ", height: " + height);
					background = Bitmap.createBitmap(background, 0, 
						(background.getHeight() - height) / 2, width, height);
				}
				else {
					int height = background.getHeight();
					int width = (int)(height * aspectRatio);
					if (WallpaperService.debug) Log.d("Nagi no Asukara Live Wallpaper", 
						"width: " + width + ", height: " + height);
					background = Bitmap.createBitmap(background, 
						(background.getWidth() - width) / 2, 0, width, height);
				}
				// Scale our cropped bitmap to fit the desired dimensions
				background = Bitmap.createScaledBitmap(background, wallpaperWidth, wallpaperHeight, 
					true);
			}
			else {
				// A stored file that is gone or unreadable leaves the background empty.
				Bitmap stored = BitmapFactory.decodeFile(landscapeBg);
				if (stored != null) {
					background = Bitmap.createScaledBitmap(stored, wallpaperWidth, wallpaperHeight, 
						true);
				}
			}
		}
		else if (key.equals("custom_bg")) {
			// Only a file path is used here; an empty path leaves no background, and a non-empty
			// one also clears voiceEnabled.
			String imagePath = preferences.getString("custom_bg", "");
			if (WallpaperService.debug) Log.d("Nagi no Asukara Live Wallpaper", 
				"imagePath: " + imagePath);

			// Prevent character voices from playing when a custom image background is used
			preferences.edit().putBoolean("touch_voice", false).commit();

			// Maintain state about which group of backgrounds we have chosen to display
			preferences.edit().putString("currentBgGenre", "custom_bg").commit();

			if (background != null) { background.recycle(); }
			background = null;
			/** Do nothing if there's no image path given */
			if(!"".equals(imagePath)) {
				Bitmap stored = BitmapFactory.decodeFile(imagePath);
				if (stored != null) {
					background = Bitmap.createScaledBitmap(stored, wallpaperWidth, wallpaperHeight, 
						true);
				}
				voiceEnabled = false;
			}
		}
	}

	@Override
	public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		super.onSurfaceChanged(holder, format, width, height);
		// Zero sizes are ignored so spawn ranges and culling keep the last real size.
		if (width > 0 && height > 0) {
			surfaceWidth = width;
			surfaceHeight = height;
		}
		// Redraws immediately at the new size.
		draw();
	}

	@Override
	public void onSurfaceCreated(SurfaceHolder holder) {
		super.onSurfaceCreated(holder);
	}

	@Override
	public void onSurfaceDestroyed(SurfaceHolder holder) {
		super.onSurfaceDestroyed(holder);
		// Marking invisible stops draw from rescheduling, and the pending frame is removed because
		// the surface is gone.
		visible = false;
		handler.removeCallbacks(frameRunnable);
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		int eventAction = event.getAction();

		if (touchActive) {
			if (eventAction == MotionEvent.ACTION_DOWN 
				|| eventAction == MotionEvent.ACTION_MOVE) {
				// The marker is drawn at once instead of waiting up to 40 ms for the next frame.
				touchX = event.getX();
				touchY = event.getY();
				draw();
			}
			if (eventAction == MotionEvent.ACTION_UP) {
				// Finger up clears the marker from the next frame on.
				touchX = -1;
				touchY = -1;
			}
		}
		else {
			// Kept cleared while touch effects are off.
			touchX = -1;
			touchY = -1;
		}
		super.onTouchEvent(event);
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		// Visibility gates draw's rescheduling: becoming visible draws immediately to restart the
		// loop, and hiding cancels the pending frame.
		this.visible = visible;
		if (visible) {
			draw();
		} else {
			handler.removeCallbacks(frameRunnable);
		}
	}
}
