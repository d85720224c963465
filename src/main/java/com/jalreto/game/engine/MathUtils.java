/*
 * Three curves from a to b: linear, a quadratic ease-in on t squared, and a quadratic ease-out on
 * 1 minus (1 - t) squared.
 */
package com.jalreto.game.engine;

/** Interpolations from a to b as t goes from 0 to 1. */
public final class MathUtils {
	public static float lerpLinear(float a, float b, float t) {
		return a + (b - a) * t;
	}

	/** Starts slowly and speeds up. */
	public static float lerpAccelerate(float a, float b, float t) {
		return a + (b - a) * t * t;
	}

	/** Starts fast and slows down. */
	public static float lerpDecelerate(float a, float b, float t) {
		float u = 1 - t;
		// Example: a 0, b 100 and t 0.5 give 75 here, against 25 from lerpAccelerate.
		return a + (b - a) * (1 - u * u);
	}
}
