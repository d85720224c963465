/*
 * Checks the menu stages and the splash screen. Taps at height 175 go from stage 1 to 2 to 3, and
 * each back press returns one stage. The splash MainActivity, after 2 s of looper time, starts
 * GameActivity and finishes itself.
 */
package com.jalreto.game.pushroll;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MenuTest extends GameDriver {
	@Test
	public void playLeadsToTheSubMenuAndBackReturns() {
		start();
		assertEquals(1, stage());
		menu(175);
		assertEquals(2, stage());
		menu(175);
		assertEquals(3, stage());
		back();
		wait(1500);
		assertEquals(2, stage());
		back();
		wait(500);
		assertEquals(1, stage());
	}

	@Test
	public void theSplashHandsOverToTheGame() {
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		wait(2000);
		assertEquals(GameActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
