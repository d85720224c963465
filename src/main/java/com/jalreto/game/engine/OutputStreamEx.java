/*
 * Wraps a stream so that DataOutputStream's writers put out big-endian primitives; it adds nothing
 * of its own.
 */
package com.jalreto.game.engine;

import java.io.DataOutputStream;
import java.io.OutputStream;

/** Big-endian writer of the saved records, the counterpart of InputStreamEx. */
public class OutputStreamEx extends DataOutputStream {
	public OutputStreamEx(OutputStream out) {
		super(out);
	}
}
