package com.jalreto.game.pushroll;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.StageManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;

/** Runs the game as a player would: taps and drags on the buffer, the back key, time passing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameDriver {
	protected ActivityController<GameActivity> controller;
	protected GameActivity activity;

	@Before
	public void resetProcessState() throws Exception {
		// A new test is a new process for the game: flags kept in static fields start over.
		clear(RecordSecret.class, "data");
		Field sp = OptionsActivity.class.getDeclaredField("sp");
		sp.setAccessible(true);
		sp.setBoolean(null, false);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	private static void clear(Class<?> c, String field) throws Exception {
		Field f = c.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}

	/** Starts GameActivity and lets the main menu slide in. */
	protected GameActivity start() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		wait(1000);
		return activity;
	}

	protected void wait(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	protected int stage() {
		return StageManager.getStage();
	}

	private void touch(int action, int x, int y) {
		View v = Game.layout.getChildAt(0);
		float scale = Math.min(v.getWidth() / 320f, v.getHeight() / 480f);
		float sx = (v.getWidth() - 320 * scale) / 2 + x * scale;
		float sy = (v.getHeight() - 480 * scale) / 2 + y * scale;
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, sx, sy, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
		wait(40);
	}

	/** A tap at x, y of the 320 x 480 buffer. */
	protected void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		wait(100);
	}

	/** A finger put down at x, y and moved by dx, dy before it is lifted. */
	protected void drag(int x, int y, int dx, int dy) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, x + dx, y + dy);
		touch(MotionEvent.ACTION_UP, x + dx, y + dy);
	}

	protected void back() {
		activity.onBackPressed();
		wait(100);
	}
}
