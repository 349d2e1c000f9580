/*
 * Checks the engine's frame loop and drawing, with the licence passed by hand and the hour set to
 * 9. Each frame draws a wave bitmap, then the hour's overlay, then the hour's items. A frame is
 * posted every 66 ms only while the engine is visible, and the wave image cycles back to wave01.
 * The tests also cover scrolling before drawing is allowed, overlays and items changing with the
 * hour, and landscape keeping the shorter side as width.
 */
package com.valnelin.lwhourlysea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.service.wallpaper.WallpaperService;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WallpaperEngineTest {
	private static final String ART = "Bitmap for resource:com.valnelin.lwhourlysea:drawable/";
	private final TimeZone zone = TimeZone.getDefault();
	private LWHourlySeaWallPaper service;
	private WallpaperEngine engine;

	@Before
	public void startBehindTheGate() {
		service = Host.startService();
		// The stand-in refuses; the test passes the gate itself.
		service.licensed = true;
		Host.setHour(9);
		engine = Host.startEngine(service);
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void framesLoopWhileVisible() {
		// This is the frame drawn on surface change inside Host.startEngine; it uses wave01 and
		// posts nothing, since the engine is not yet visible.
		String drawn = Host.drawn(engine);
		assertTrue(drawn.startsWith(ART + "wave01\n" + ART + "bg_8am_12pm_overlay\n" + ART + "cloud01 at"));
		assertTrue(drawn.contains(ART + "cloud02"));
		assertEquals(-1, Host.nextFrameDelay());

		engine.onVisibilityChanged(true);
		assertTrue(Host.drawn(engine).startsWith(ART + "wave02\n"));
		// Becoming visible draws at once and posts the next frame 66 ms later.
		assertEquals(66, Host.nextFrameDelay());
		// Frames 3 to 77 are 75 frames, one per 66 ms step; the last of them draws wave01 again.
		for (int frame = 3; frame <= 77; frame++) {
			ShadowLooper.idleMainLooper(66, TimeUnit.MILLISECONDS);
		}
		String frames = Host.drawn(engine);
		assertEquals(75, frames.split(ART + "wave").length - 1);
		assertTrue(frames.substring(frames.lastIndexOf(ART + "wave")).startsWith(ART + "wave01\n" + ART + "bg_8am_12pm_overlay\n"));

		// Hiding removes the pending frame and showing re-posts it; destroying the surface removes
		// it as well.
		engine.onVisibilityChanged(false);
		assertEquals(-1, Host.nextFrameDelay());
		engine.onVisibilityChanged(true);
		assertEquals(66, Host.nextFrameDelay());
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
		assertEquals(-1, Host.nextFrameDelay());
	}

	@Test
	public void scrollBeforeTheSurfaceIsReadyWaitsForIt() {
		Host.drawn(engine);
		ReflectionHelpers.setField(WallpaperService.Engine.class, engine, "mDrawingAllowed", false);
		// The first scroll comes while drawing is not allowed and the second while the licence is
		// off. Neither may draw or advance the wave, so the frame drawn on surface change is still
		// wave02.
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
		service.licensed = false;
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
		service.licensed = true;
		ReflectionHelpers.setField(WallpaperService.Engine.class, engine, "mDrawingAllowed", true);
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 320, 470);
		assertTrue(Host.drawn(engine).startsWith(ART + "wave02\n"));
	}

	@Test
	public void overlayAndItemsFollowTheHour() {
		// Each row gives an hour, the overlay expected at that hour and one item bitmap expected
		// in its frame. Hours 5, 12 and 19 are the first of their periods; 7, 11, 18 and 4 are the
		// last, with 4 falling in the night period after midnight.
		String[][] hours = {
			{"5", "bg_5am_8am_overlay", "seagull01"},
			{"7", "bg_5am_8am_overlay", "seagull04"},
			{"11", "bg_8am_12pm_overlay", "cloud02"},
			{"12", "bg_12pm_7pm_overlay", "yacht"},
			{"18", "bg_12pm_7pm_overlay", "yacht"},
			{"19", "bg_7pm_5am_overlay", "stars"},
			{"4", "bg_7pm_5am_overlay", "shootingstar"},
		};
		for (String[] hour : hours) {
			Host.setHour(Integer.parseInt(hour[0]));
			// Clears the drawing history so each check sees only the frame drawn at that hour.
			Host.drawn(engine);
			engine.drawFrame();
			String drawn = Host.drawn(engine);
			assertTrue(hour[0], drawn.contains(ART + hour[1] + "\n"));
			assertTrue(hour[0], drawn.contains(ART + hour[2]));
		}
		Host.drawn(engine);
		engine.drawFrame();
		// Still at hour 4 after the loop, one frame draws the stars bitmap 30 times.
		assertEquals(30, Host.drawn(engine).split(ART + "stars").length - 1);
	}

	@Test
	public void landscapeKeepsTheShorterSideAsWidth() {
		// After switching to landscape and reporting the new configuration, the static screen size
		// must be recomputed with the shorter side kept as width and a rotation of -90.
		RuntimeEnvironment.setQualifiers("land");
		service.onConfigurationChanged(service.getResources().getConfiguration());
		assertTrue(ARMWallpaperService.screenWidth < ARMWallpaperService.screenHeight);
		assertEquals(-90, ARMWallpaperService.screenRotation);
	}
}
