package com.jalreto.game.engine;

public final class DateTimeUtils {
	/** A duration in milliseconds. */
	public static long MakeTime(int days, int hours, int minutes, int seconds) {
		return (((days * 24L + hours) * 60 + minutes) * 60 + seconds) * 1000;
	}

	/** Whole hours in a duration of milliseconds. */
	public static long getHours(long ms) {
		return ms / 3600000L;
	}
}
