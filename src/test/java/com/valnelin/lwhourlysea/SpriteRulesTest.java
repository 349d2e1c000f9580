/*
 * Runs each sprite type through thousands of updates and checks its movement rules. It covers
 * where clouds and the yacht re-enter, the band and tilt a seagull keeps, where a star's alpha may
 * turn and when the star may move, and how a shooting star fades and resets. Sprites read the
 * static screen size, so the engine is started before any sprite is made.
 */
package com.valnelin.lwhourlysea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpriteRulesTest {
	private float scale;
	private int width;

	@Before
	public void sizeTheScreen() {
		// The engine sizes the screen before any sprite is made.
		Host.startEngine(Host.startService());
		width = ARMWallpaperService.screenWidth;
		// For a screen 320 pixels wide this is 320 / 480, about 0.667.
		scale = width / 480f;
	}

	@Test
	public void cloudsWrapBackToTheirEntryEdge() {
		Cloud right = new Cloud(588, 1, 60, 0);
		Cloud left = new Cloud(497, -1, 135, 0);
		int rightWraps = 0, leftWraps = 0;
		for (int i = 0; i < 5000; i++) {
			float before = right.posX;
			right.update();
			// Any step where x falls counts as a wrap and must land at -588 scaled, for example
			// about -392 when the scale is 0.667.
			if (right.posX < before) {
				rightWraps++;
				assertEquals(-588 * scale, right.posX, 0.001);
			}
			before = left.posX;
			left.update();
			// For the left-moving cloud a rise in x counts as a wrap, and the cloud must re-enter
			// exactly at the screen width.
			if (left.posX > before) {
				leftWraps++;
				assertEquals(width, left.posX, 0.001);
			}
		}
		// Both counts must be positive, so each cloud has to wrap at least once within the 5000
		// updates.
		assertTrue(rightWraps > 0 && leftWraps > 0);
	}

	@Test
	public void seagullStaysInItsBandAndTilt() {
		Seagull seagull = new Seagull(114, 79, 0);
		for (int i = 0; i < 5000; i++) {
			// After every update, x must stay between 0 and width minus 40, y between 40 and 250
			// scaled, and the angle within ±15.
			seagull.update(40);
			assertTrue(seagull.posX >= 0 && seagull.posX <= width - 40);
			assertTrue(seagull.posY >= 40 * scale && seagull.posY <= 250 * scale);
			assertTrue(Math.abs(seagull.angle) <= 15);
		}
	}

	@Test
	public void yachtRestartsOffTheLeftEdge() {
		Yacht yacht = new Yacht(0);
		int restarts = 0;
		for (int i = 0; i < 2000; i++) {
			float before = yacht.posX;
			yacht.update();
			if (yacht.posX < before) {
				restarts++;
				// A fall in x is a restart and must place the yacht at -104 scaled; the angle must
				// stay between -5 and 0 on every update.
				assertEquals(-104 * scale, yacht.posX, 0.001);
			}
			assertTrue(yacht.angle >= -5 && yacht.angle <= 0);
		}
		assertTrue(restarts > 0);
	}

	@Test
	public void starTurnsAtItsAlphaLimitsAndMovesWhenFaded() {
		Star star = new Star();
		int moves = 0, lastChange = 0;
		for (int i = 0; i < 2000; i++) {
			float x = star.posX, y = star.posY;
			int before = star.alpha;
			star.update();
			assertTrue(star.alpha >= 0 && star.alpha <= 255);
			int change = Integer.signum(star.alpha - before);
			if (change != 0) {
				// Steps where alpha does not change leave lastChange as it is, so a pause never
				// counts as a turn; a turn is allowed only from 0 or 255.
				if (lastChange != 0 && change != lastChange) {
					assertTrue(before == 0 || before == 255);
				}
				lastChange = change;
			}
			if (star.posX != x || star.posY != y) {
				moves++;
				// A star may change position only while its alpha is 0.
				assertEquals(0, star.alpha);
			}
		}
		assertTrue(moves > 0);
	}

	@Test
	public void shootingStarFadesBelowItsOffsetAndResets() {
		ShootingStar star = new ShootingStar();
		int resets = 0;
		for (int i = 0; i < 500; i++) {
			float y = star.posY;
			int alpha = star.alpha;
			star.update();
			// A smaller y marks a reset to full alpha. Down to 74 scaled the star stays opaque;
			// below that, alpha must fall until it reaches 0.
			if (star.posY < y) {
				resets++;
				assertEquals(255, star.alpha);
			} else if (star.posY <= 74 * scale) {
				assertEquals(255, star.alpha);
			} else {
				assertTrue(star.alpha < alpha || star.alpha == 0);
			}
		}
		assertTrue(resets > 0);
	}
}
