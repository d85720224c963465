/*
 * Formats a duration with seconds truncated; for example, 61500 ms gives 01:01.
 */
package com.jalreto.game.engine;

public final class TextUtils {
	/** Milliseconds as minutes and seconds, "mm:ss". */
	public static String formatmmss(long ms) {
		long s = ms / 1000;
		return String.format(java.util.Locale.US, "%02d:%02d", s / 60, s % 60);
	}
}
