// Stand-in for the Scoreloop client library, which no registry serves: a range of
// integers (first value and count), used to declare the game's levels and modes.
package com.scoreloop.client.android.core.model;

public final class Range {
	private final int location;
	private final int length;

	public Range(int location, int length) {
		this.location = location;
		this.length = length;
	}

	@Override
	public String toString() {
		return "Range[" + location + ", " + length + "]";
	}
}
