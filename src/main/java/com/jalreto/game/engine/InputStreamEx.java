/*
 * Reads big-endian values from a stream: a length-prefixed UTF-8 string, or a run of 32-bit ints
 * into a new array.
 */
package com.jalreto.game.engine;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Big-endian reader of the data pack and the saved records. */
public class InputStreamEx extends DataInputStream {
	public InputStreamEx(InputStream in) {
		super(in);
	}

	/** A string stored as an unsigned 16-bit byte length and its UTF-8 bytes. */
	public String readLString() throws IOException {
		// The prefix reads 0 to 65535, so an empty string is just two zero bytes; readFully throws
		// EOFException if the stream ends early.
		byte[] b = new byte[readUnsignedShort()];
		readFully(b);
		return new String(b, "UTF-8");
	}

	/**
	 * Reads count ints in stream order; count 0 gives an empty array, and a negative count throws
	 * NegativeArraySizeException.
	 */
	public int[] readInt(int count) throws IOException {
		int[] v = new int[count];
		for (int i = 0; i < count; i++)
			v[i] = readInt();
		return v;
	}
}
