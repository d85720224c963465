// Stand-in for the Scoreloop client library, which no registry serves: a range of
// integers (first value and count), used to declare the game's levels and modes.
package com.scoreloop.client.android.core.model;

public final class Range {
	/** The stand-in keeps scores of any level and mode, so the range is not needed. */
	public Range(int location, int length) {
	}
}
