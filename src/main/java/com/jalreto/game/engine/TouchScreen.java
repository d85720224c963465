/*
 * onTouchEvent runs as events arrive. It maps each position from the on-screen rectangle into
 * buffer pixels and records down, move and up in private flags. beginFrame publishes those flags
 * as this frame's events and clears them, and endFrame clears the published ones. pressed stays
 * set from down to up across frames, for tests of a held finger.
 */
package com.jalreto.game.engine;

import android.view.MotionEvent;

/**
 * The finger on the game view, in buffer coordinates. eventDown, eventMoving and eventUp are each
 * true for the one frame in which that happened.
 */
public final class TouchScreen {
	public static boolean eventDown;
	public static boolean eventMoving;
	public static boolean eventUp;
	public static int x;
	public static int y;
	private static boolean pressed;
	private static boolean down, moving, up;

	/** True while the finger is on the buffer inside this box. */
	public static boolean touch(int left, int top, int right, int bottom) {
		// eventDown is checked as well, so a down and an up that both land between two frames
		// still count as a touch in that frame.
		return (pressed || eventDown) && x >= left && x <= right && y >= top && y <= bottom;
	}

	static void onTouchEvent(MotionEvent e) {
		// Example: with the screen rectangle at left 0, 640 wide, and a 320-wide buffer, screen x
		// 300 maps to 150. Math.max avoids a division by zero on an empty rectangle, and points
		// outside the rectangle map outside the buffer.
		x = (int) ((e.getX() - Game.screen.left) * Game.mBufferWidth / Math.max(1, Game.screen.width()));
		y = (int) ((e.getY() - Game.screen.top) * Game.mBufferHeight / Math.max(1, Game.screen.height()));
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			down = true;
			pressed = true;
			break;
		case MotionEvent.ACTION_MOVE:
			moving = true;
			break;
		case MotionEvent.ACTION_UP:
		// A cancelled gesture ends like a lift, so nothing stays pressed.
		case MotionEvent.ACTION_CANCEL:
			up = true;
			pressed = false;
			break;
		}
	}

	/** The events gathered since the last frame become this frame's. */
	static void beginFrame() {
		eventDown = down;
		eventMoving = moving;
		eventUp = up;
		down = moving = up = false;
	}

	static void endFrame() {
		eventDown = eventMoving = eventUp = false;
	}

	/**
	 * Drops every pending and published flag, including a finger still held down.
	 */
	static void reset() {
		pressed = down = moving = up = false;
		endFrame();
	}
}
