/*
 * Draws bouncing arrows around a marble for each direction bit set in its dirFlag, using a shared
 * counter that flips sign every 11 frames so the arrows move out and back. onInitialize() must run
 * before onRender() to load the arrow bitmap.
 */
package com.jalreto.game.pushroll;

import android.graphics.Bitmap;

import com.jalreto.game.engine.Game;

public final class DirHint {
	private final static int DELTA = 50;

	private static int anim;
	private static int sens;

	private static Bitmap arrow;

	public static void onInitialize() {
		arrow = Game.getBitmap(K.GFX_UI_ARROW);
		clear();
	}

	public static void clear() {
		anim = 0;
		sens = 1;
	}

	/**
	 * Bits 1, 2, 4 and 8 place arrows above, right, below and left, each DELTA pixels from the
	 * centre plus an offset between -10 and +10, rotated by -90, 0, 90 or 180 degrees.
	 */
	public static void onRender(Marble m) {
		anim++;
		if (anim > 10) {
			anim = 0;
			sens = (sens > 0) ? -1 : 1;
		}
		if ((m.dirFlag & 1) != 0)
			Game.drawBitmap(arrow, (int) m.x, (int) m.y - DELTA - (anim * sens), -90, null);
		if ((m.dirFlag & 2) != 0)
			Game.drawBitmap(arrow, (int) m.x + DELTA + (anim * sens), (int) m.y, 0, null);
		if ((m.dirFlag & 4) != 0)
			Game.drawBitmap(arrow, (int) m.x, (int) m.y + DELTA + (anim * sens), 90, null);
		if ((m.dirFlag & 8) != 0)
			Game.drawBitmap(arrow, (int) m.x - DELTA - (anim * sens), (int) m.y, 180, null);
	}
}
