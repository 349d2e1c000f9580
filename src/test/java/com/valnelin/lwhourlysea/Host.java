package com.valnelin.lwhourlysea;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** The wallpaper host's part in the tests: starts the service and engine and reads the frames. */
final class Host {

	static LWHourlySeaWallPaper startService() {
		return Robolectric.buildService(LWHourlySeaWallPaper.class).create().get();
	}

	/** The engine as the host makes it, with drawing allowed on its surface. */
	static WallpaperEngine startEngine(LWHourlySeaWallPaper service) {
		WallpaperEngine engine = (WallpaperEngine) service.onCreateEngine();
		// Without this flag the engine's holder gives no canvas from lockCanvas, and no frame is
		// drawn.
		ReflectionHelpers.setField(WallpaperService.Engine.class, engine, "mDrawingAllowed", true);
		// Sizes the screen and draws the first frame, which tests see as the frame before the
		// engine is visible.
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 320, 470);
		return engine;
	}

	static Canvas canvas(WallpaperEngine engine) {
		SurfaceHolder holder = engine.getSurfaceHolder();
		// The holder hands out the same canvas each time, so its history holds every frame since
		// the last reset.
		Canvas canvas = holder.lockCanvas();
		holder.unlockCanvasAndPost(canvas);
		return canvas;
	}

	/** What was drawn since the last call. */
	static String drawn(WallpaperEngine engine) {
		Canvas canvas = canvas(engine);
		String drawn = shadowOf(canvas).getDescription();
		shadowOf(canvas).resetCanvasHistory();
		return drawn;
	}

	/** Milliseconds until the next frame is due, or -1 when none is posted; runs what is due now. */
	static long nextFrameDelay() {
		// Runs what is due first, so the delay is for the frame that is posted next.
		shadowOf(Looper.getMainLooper()).idle();
		long due = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
		// A zero time means no task is scheduled.
		return due == 0 ? -1 : due - SystemClock.uptimeMillis();
	}

	/** Moves the default time zone so that the local hour is the given one. */
	static void setHour(int hour) {
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		// The offset is always 0 to 23 hours; with UTC at 22 and hour 9, (9 - 22 + 24) % 24 = 11,
		// and 22 + 11 = 33 gives 9.
		TimeZone.setDefault(new SimpleTimeZone((hour - utcHour + 24) % 24 * 3600000, "test"));
	}
}
