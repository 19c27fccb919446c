/*
 * One animation tick: advance the engine's sprites, then draw, which reposts this runnable.
 */
package com.quanotra.naginoasukara;

class FrameRunnable implements Runnable {
	final LiveWallpaperEngine engine;
	
	FrameRunnable(LiveWallpaperEngine renderer) {
		engine = renderer;
	}
	
	public void run() {
		engine.stepFrame();
		engine.draw();
	}
}
