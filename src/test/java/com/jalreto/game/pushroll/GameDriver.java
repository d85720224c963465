/*
 * Base class of the game's Robolectric tests. It resets static state before each test, starts
 * GameActivity, and turns points of the 320 x 480 buffer into touches on the game view.
 * Robolectric's main looper is paused, so every helper advances it for a fixed time to let
 * handlers and animations run. Tests call start first and then chain menu, openLevel, play and
 * back, and they read the game's static fields in StageGame, App and BonusManager directly.
 */
package com.jalreto.game.pushroll;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.Preference;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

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
		// sp is a private static boolean of OptionsActivity. It is set false through reflection
		// with a null target, which works only because the field is static.
		Field sp = OptionsActivity.class.getDeclaredField("sp");
		sp.setAccessible(true);
		sp.setBoolean(null, false);
		// Gives every media source a 60 s duration; without a provider, ShadowMediaPlayer rejects
		// a data source it has no info for when the game sets up its sounds.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	/**
	 * Nulls a static field through reflection. A missing field throws NoSuchFieldException, and a
	 * non-static field throws on the null target.
	 */
	private static void clear(Class<?> c, String field) throws Exception {
		Field f = c.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}

	/** Starts GameActivity and lets the main menu slide in. */
	protected GameActivity start() {
		// setup runs create, start and resume and makes the window visible. The 1000 ms wait then
		// runs the menu's entry animation on the paused looper.
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		wait(1000);
		return activity;
	}

	protected void wait(int ms) {
		// Advances Robolectric's clock by ms and runs every main-looper task that falls due in
		// that time. All the fixed delays in these tests pass through here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	protected int stage() {
		return StageManager.getStage();
	}

	/** Where buffer point x, y lies on the game view, the buffer kept in proportion. */
	private static float[] toScreen(int x, int y) {
		View v = Game.layout.getChildAt(0);
		// The buffer is scaled evenly to fit the view and centred. For example, on a 480 x 800
		// view the scale is min(1.5, 1.67) = 1.5, the buffer takes 480 x 720 and sits 40 px down,
		// so buffer point 160, 240 lands at 240, 400.
		float scale = Math.min(v.getWidth() / 320f, v.getHeight() / 480f);
		return new float[] { (v.getWidth() - 320 * scale) / 2 + x * scale, (v.getHeight() - 480 * scale) / 2 + y * scale };
	}

	/** The colour the screen shows at buffer point x, y. */
	protected int pixel(int x, int y) {
		View root = activity.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		float[] p = toScreen(x, y);
		// Renders the whole decor view, dialogs of the window included, and truncates the scaled
		// point to a pixel.
		return b.getPixel((int) p[0], (int) p[1]);
	}

	private void touch(int action, int x, int y) {
		float[] p = toScreen(x, y);
		long t = SystemClock.uptimeMillis();
		// Down time and event time are both now, and the meta state is 0. The event goes straight
		// to the game view, not through the window.
		MotionEvent e = MotionEvent.obtain(t, t, action, p[0], p[1], 0);
		Game.layout.getChildAt(0).dispatchTouchEvent(e);
		e.recycle();
		// Recycles the event once dispatched, then lets the game's handlers run before the next
		// event.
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
		// A single MOVE event jumps straight to the end point, with no steps in between.
		touch(MotionEvent.ACTION_MOVE, x + dx, y + dy);
		touch(MotionEvent.ACTION_UP, x + dx, y + dy);
	}

	/** Taps the menu button at height y and lets the buttons slide out and the next ones in. */
	protected void menu(int y) {
		tap(160, y);
		wait(800);
	}

	/** Taps row position of the list with this id in the current stage's view. */
	protected void clickItem(int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		// getView builds a new row instead of using an on-screen child, so rows that are not laid
		// out can still be clicked. performItemClick calls the list's listener as a tap would, and
		// the 1500 ms wait lets the next stage slide in.
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		wait(1500);
	}

	/** Clicks the preference of this key on the options screen. */
	protected static void click(OptionsActivity options, String key) {
		Preference p = options.findPreference(key);
		ListView list = options.getListView();
		// Looks for the row by identity. A key that is not on the screen clicks nothing, and the
		// row index is used as the id too.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) == p)
				list.performItemClick(null, i, i);
	}

	/** Opens a level from the main menu: Play, Select level, the world, the level. */
	protected void openLevel(int world, int level) {
		// At height 175, Play on stage 1 leads to stage 2, then Select level leads to stage 3. The
		// world is picked from stage 3's list, which gives stage 4, and the level from stage 4's
		// plop list, which gives stage 6.
		menu(175);
		menu(175);
		wait(700);
		clickItem(R.id.list, world);
		clickItem(R.id.plop, level);
		wait(200);
	}

	/** Drags the marble of cell col, row one cell's length towards dir, then lets it roll. */
	protected void move(int col, int row, int dir) {
		// Cells are 40 buffer px square, shifted by the level's offsets. For example, with both
		// offsets 0, cell 2, 1 is touched at 80, 40, and a direction whose offset is (1, 0) drags
		// it to 120, 40.
		int x = col * 40 + StageGame.lvOfsX;
		int y = row * 40 + StageGame.lvOfsY;
		drag(x, y, StageGame.DIR_OFFSETS[dir][0] * 40, StageGame.DIR_OFFSETS[dir][1] * 40);
		// 2000 ms lets the marble finish rolling before the next move or assert.
		wait(2000);
	}

	/** Plays moves given as col, row, dir triples. */
	protected void play(int... moves) {
		// The moves must come in whole triples; a tail of one or two values throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < moves.length; i += 3)
			move(moves[i], moves[i + 1], moves[i + 2]);
	}

	/** From a level: the quit dialog's Yes, then back through the lists to the main menu. */
	protected void leaveToMenu() {
		back();
		// A tap at 92, 235 is the quit dialog's Yes, which leads to the level list, stage 4. The
		// loop presses back three times, for stages 4, 3 and 2, and ends on the main menu.
		tap(92, 235);
		for (int stage = 4; stage > 1; stage--) {
			back();
			wait(1500);
		}
	}

	protected void back() {
		// Calls onBackPressed directly rather than sending a key event; the short wait lets the
		// stage react.
		activity.onBackPressed();
		wait(100);
	}
}
