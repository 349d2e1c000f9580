package com.valnelin.lwhourlysea;

/**
 * Draws one engine frame each time the handler runs it.
 */
final class RedrawTask implements Runnable {
	
	private WallpaperEngine engine;

	RedrawTask(WallpaperEngine engine) {
		this.engine = engine;
	}
	
	@Override
	public final void run() {
		this.engine.drawFrame();
	}

}
