/*
 * Ends a voice clip's lifetime: on completion it releases the shared static player and sets it to
 * null, which lets the engine's next tap start another clip.
 */
package com.quanotra.naginoasukara;

import android.media.MediaPlayer;
import android.util.Log;

class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
		final LiveWallpaperEngine engine;

		VoiceCompletionListener(LiveWallpaperEngine engine) {
			this.engine = engine;
		}

		public void onCompletion(MediaPlayer mediaPlayer) {
			if (WallpaperService.debug) Log.d("Nagi no Asukara Live Wallpaper", 
				"MediaPlayer has completed");
			LiveWallpaperEngine.voicePlayer.release();
			LiveWallpaperEngine.voicePlayer = null;
		}
}
