package com.jalreto.game.pushroll;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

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
}
