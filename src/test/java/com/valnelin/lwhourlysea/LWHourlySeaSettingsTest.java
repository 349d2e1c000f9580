/*
 * Checks that the settings screen drives a wallpaper that is already running. It starts the
 * licensed engine at 9 o'clock and opens the settings activity the way a wallpaper picker finds
 * it, through the service's metadata. It then changes the background, speed and items preferences,
 * forces a frame after each change, and reads back the bitmaps that frame drew.
 */
package com.valnelin.lwhourlysea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperInfo;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.service.wallpaper.WallpaperService;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LWHourlySeaSettingsTest {
	private static final String ART = "Bitmap for resource:com.valnelin.lwhourlysea:drawable/";
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void choicesChangeTheRunningWallpaper() throws Exception {
		LWHourlySeaWallPaper service = Host.startService();
		service.licensed = true;
		Host.setHour(9);
		WallpaperEngine engine = Host.startEngine(service);
		engine.onVisibilityChanged(true);
		// Baseline delay at the default speed, so the delay after the speed change can be compared
		// with it.
		assertEquals(66, Host.nextFrameDelay());

		// The wallpaper picker finds the service and opens the settings activity its metadata names.
		ResolveInfo found = service.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0);
		// The class name is read from the service's wallpaper metadata, so the test fails if that
		// metadata stops naming a PreferenceActivity.
		String name = new WallpaperInfo(service, found).getSettingsActivity();
		PreferenceActivity settings = Robolectric.buildActivity(
				Class.forName(name).asSubclass(PreferenceActivity.class)).setup().get();
		ListPreference background = (ListPreference) settings.findPreference("lw_hourlysea_background_image");
		ListPreference speed = (ListPreference) settings.findPreference("lw_hourlysea_ani_speed");
		CheckBoxPreference items = (CheckBoxPreference) settings.findPreference("lw_hourlysea_items");

		// With background "5" and speed "2.0" at hour 9, the frame must use the night overlay with
		// stars, and the delay must double from 66 to 132 ms.
		background.setValue("5");
		speed.setValue("2.0");
		// Discards what earlier frames drew so that only the next frame is checked.
		Host.drawn(engine);
		engine.drawFrame();
		String drawn = Host.drawn(engine);
		assertTrue(drawn.contains(ART + "bg_7pm_5am_overlay\n") && drawn.contains(ART + "stars"));
		assertEquals(132, Host.nextFrameDelay());

		// A fixed choice stays whatever the hour; "1" follows the hour again.
		Host.setHour(14);
		engine.drawFrame();
		assertTrue(Host.drawn(engine).contains(ART + "bg_7pm_5am_overlay\n"));
		background.setValue("1");
		engine.drawFrame();
		// Choice "1" brings back the overlay for hour 14, with the yacht drawn right after it.
		assertTrue(Host.drawn(engine).contains(ART + "bg_12pm_7pm_overlay\n" + ART + "yacht"));

		items.setChecked(false);
		engine.drawFrame();
		drawn = Host.drawn(engine);
		// Once items are unchecked, the overlay is the last thing the frame draws.
		assertTrue(drawn.endsWith(ART + "bg_12pm_7pm_overlay"));
		assertFalse(drawn.contains("yacht"));
	}
}
