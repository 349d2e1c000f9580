/*
 * Checks the licence gate of the wallpaper service. When the check is refused during service
 * creation, the service keeps the unlicensed message, and the engine paints only that text on
 * black and posts no next frame. A second test passes an error code to a LicenseCallback and
 * expects the message to carry the code's name.
 */
package com.valnelin.lwhourlysea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;

import com.android.vending.licensing.j;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class LicenceGateTest {

	@Test
	public void refusedLicencePaintsTheMessageAndStopsTheLoop() {
		LWHourlySeaWallPaper service = Host.startService();
		// The refusal has already arrived during service creation, before any engine exists.
		assertFalse(service.licensed);
		assertEquals(service.getString(R.string.unlicensed_message), service.message);

		WallpaperEngine engine = Host.startEngine(service);
		engine.onVisibilityChanged(true);
		Canvas canvas = Host.canvas(engine);
		ShadowCanvas drawn = shadowOf(canvas);
		assertTrue(drawn.getDescription().startsWith("draw color " + android.graphics.Color.BLACK));
		assertFalse(drawn.getDescription().contains("Bitmap"));
		// Two frames (surface changed, then visible), three lines each, centred on the middle line.
		assertEquals(6, drawn.getTextHistoryCount());
		String[] lines = service.message.split("\n");
		for (int i = 0; i < 3; i++) {
			// Events 3 to 5 are the second frame's three lines; events 0 to 2 came from the frame
			// drawn on surface change.
			assertEquals(lines[i], drawn.getDrawnTextEvent(3 + i).text);
		}
		// The middle line sits at half the screen height, and the lines above and below it are the
		// same distance away.
		assertEquals(ARMWallpaperService.screenHeight / 2, drawn.getDrawnTextEvent(4).y, 0);
		assertEquals(drawn.getDrawnTextEvent(4).y - drawn.getDrawnTextEvent(3).y,
				drawn.getDrawnTextEvent(5).y - drawn.getDrawnTextEvent(4).y, 0);
		// -1 means nothing is posted, so a refused licence stops the loop even while the wallpaper
		// is visible.
		assertEquals(-1, Host.nextFrameDelay());
	}

	@Test
	public void clientErrorShowsTheCode() {
		LWHourlySeaWallPaper service = Host.startService();
		new LicenseCallback(service).a(j.MISSING_PERMISSION);
		assertFalse(service.licensed);
		assertEquals(String.format(service.getString(R.string.application_error), "MISSING_PERMISSION"), service.message);
	}
}
