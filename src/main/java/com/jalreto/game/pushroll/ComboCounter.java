/*
 * Shows combos for StageGame. add, given two hits or more, sets the text, adds ten points per hit
 * to StageGame.intScore and plays the combo sound; onRender then draws the text for the next 40
 * render calls. onInitialise must run before add or onRender, because it builds the text and the
 * sound.
 */
package com.jalreto.game.pushroll;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GradientTextPainter;
import com.jalreto.game.engine.Sound;

/**
 * A chain of two hits or more, ended by a marble leaving the screen, is a combo: its text shows for
 * a moment and it adds ten points a hit to the score.
 */
public final class ComboCounter {
	private static final int SHOW_FRAMES = 40;
	private static GradientTextPainter text;
	private static Sound sound;
	private static int frames;

	public static void onInitialise() {
		text = StageGame.createGradientText(0);
		sound = new Sound(K.SFX_COMBO);
		clear();
	}

	public static void clear() {
		frames = 0;
	}

	public static void add(int hits) {
		if (hits < 2)
			return;
		text.setText("Combo x" + hits);
		frames = SHOW_FRAMES;
		// Example: a chain of 4 hits adds 40 points.
		StageGame.intScore.add(hits * 10);
		sound.play();
	}

	public static void onRender() {
		if (frames > 0) {
			// The countdown moves once per render call, so how long the text shows depends on the
			// frame rate.
			frames--;
			text.draw(Game.mBufferCW, 160);
		}
	}
}
