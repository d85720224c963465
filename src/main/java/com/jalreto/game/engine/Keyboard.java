/*
 * Turns a back press, which can arrive at any time through onBack, into a flag that isKeyBack and
 * isUp(0) read during one frame. beginFrame latches the flag and endFrame clears it.
 */
package com.jalreto.game.engine;

/** The back key, true for the one frame after it was pressed. Key 0 stands for back. */
public final class Keyboard {
	private static boolean back;
	private static boolean pending;

	public static boolean isKeyBack() {
		return back;
	}

	public static boolean isUp(int key) {
		return key == 0 && back;
	}

	static void onBack() {
		pending = true;
	}

	static void beginFrame() {
		// Several presses between two frames count as one.
		back = pending;
		pending = false;
	}

	static void endFrame() {
		back = false;
	}
}
