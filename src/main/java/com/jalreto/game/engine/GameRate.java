package com.jalreto.game.engine;

/** Frame rates of the game loop. */
public enum GameRate {
	normal(33), slowest(200);

	/** Milliseconds between two frames. */
	final int period;

	GameRate(int period) {
		this.period = period;
	}
}
