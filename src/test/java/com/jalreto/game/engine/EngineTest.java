/*
 * Robolectric tests that drive the game through GameDriver's helpers (start, tap, wait, openLevel,
 * leaveToMenu) and also call engine classes directly. They cover the menu slide-in checked by
 * pixels, sound and music following the options across the activity lifecycle, buffer scaling,
 * button clicks from touch events, object pools, frame animations and counters. Sound playback is
 * checked through the shadow of the shared SoundPool, and music through BackgroundMusic.player.
 */
package com.jalreto.game.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.jalreto.game.pushroll.App;
import com.jalreto.game.pushroll.GameDriver;
import com.jalreto.game.pushroll.OptionsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class EngineTest extends GameDriver {
	private static boolean played(Sound s) {
		// Robolectric's shadow records which file paths were played, and Sound keeps the path for
		// this check.
		return shadowOf(Sound.pool).wasPathPlayed(s.path);
	}

	private static boolean musicPlays() {
		// False when there is no player, so music that was never started counts as not playing.
		return BackgroundMusic.player != null && BackgroundMusic.player.isPlaying();
	}

	@Test
	public void theMenuButtonsSlideInFromTheRight() {
		Robolectric.buildActivity(com.jalreto.game.pushroll.GameActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
		// The pixel at 5, 400 is taken as plain background. After 40 ms, Play's final spot at 45,
		// 175 still matches it, while 300, 175 further right already differs; after another second
		// the spot is covered.
		int background = Game.buffer.getPixel(5, 400);
		assertEquals("Play is not in place yet", background, Game.buffer.getPixel(45, 175));
		assertNotEquals("it is coming from the right", background, Game.buffer.getPixel(300, 175));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertNotEquals(background, Game.buffer.getPixel(45, 175));
		// The stage after setup is the menu, registered as id 1 in App.
		assertEquals(1, StageManager.getStage());
	}

	/** From the menu: Options, its music and sound boxes set, back, the game going through Android's lifecycle. */
	private void options(boolean on) {
		tap(266, 359);
		wait(800);
		Intent open = shadowOf(activity).getNextStartedActivity();
		// The game activity is paused and stopped as if the options screen covered it; restart,
		// the result and resume then play out the return.
		controller.pause().stop();
		OptionsActivity screen = Robolectric.buildActivity(OptionsActivity.class, open).setup().get();
		for (String key : new String[] { "music", "sound" })
			if (((CheckBoxPreference) screen.findPreference(key)).isChecked() != on)
				click(screen, key);
		controller.restart();
		shadowOf(activity).receiveResult(open, Activity.RESULT_CANCELED, null);
		controller.resume();
		wait(800);
	}

	@Test
	public void soundAndMusicFollowTheOptions() {
		start();
		assertTrue(musicPlays());
		// Turned off in the options screen, they are not heard when the game comes back.
		options(false);
		assertFalse(musicPlays());
		// Playing is tried directly: with sound off, play must not reach the pool.
		App.sndWin.play();
		assertFalse(played(App.sndWin));
		// Changing stages and coming back to the menu checks that the option is kept.
		openLevel(0, 0);
		assertFalse("nor on a later screen", musicPlays());
		leaveToMenu();
		options(true);
		assertTrue(musicPlays());
		App.sndWin.play();
		assertTrue(played(App.sndWin));

		// The pause dialog's sound button turns both off, and on again.
		openLevel(0, 0);
		// The first tap opens the pause dialog, and each tap at 160, 355 toggles both options.
		tap(280, 40);
		tap(160, 355);
		assertFalse(Game.opSound || Game.opMusic);
		assertFalse(musicPlays());
		tap(160, 355);
		assertTrue(Game.opSound && musicPlays());
	}

	@Test
	public void theBufferFillsTheScreenStretchedOrInProportion() {
		start();
		View v = Game.layout.getChildAt(0);
		// In proportion, the buffer takes the full height of the view and is centred across it,
		// with the two side margins equal to within a pixel.
		assertEquals(v.getHeight(), Game.screen.height());
		assertEquals(v.getWidth() - Game.screen.width(), 2 * Game.screen.left, 1);
		// commit writes synchronously, so the setting is stored before the pause and resume after
		// which the rectangle should cover the whole view.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("stretch", true).commit();
		controller.pause().resume();
		assertEquals(0, Game.screen.left);
		assertEquals(v.getWidth(), Game.screen.width());
		assertEquals(v.getHeight(), Game.screen.height());
	}

	private static void touch(int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		// The rectangle is fixed at 320 by 480 from the origin, so the mapping in onTouchEvent
		// does not depend on the real view size.
		Game.screen.set(0, 0, 320, 480);
		TouchScreen.onTouchEvent(e);
		e.recycle();
		// beginFrame right away makes the event this frame's, ready for the onAction call that
		// follows.
		TouchScreen.beginFrame();
	}

	@Test
	public void aButtonIsClickedOnlyWhenReleasedOnIt() {
		TouchScreen.reset();
		Button b = new Button(10, 10, 100, 50, false, "b", null, null, null, null);
		touch(MotionEvent.ACTION_DOWN, 20, 20);
		assertTrue(TouchScreen.touch(10, 10, 110, 60));
		b.onAction();
		// Lifting at 200, 20, outside the box, after a down inside it gives no click.
		touch(MotionEvent.ACTION_UP, 200, 20);
		b.onAction();
		assertFalse("released off the button", b.onClick);
		touch(MotionEvent.ACTION_DOWN, 20, 20);
		b.onAction();
		touch(MotionEvent.ACTION_UP, 30, 30);
		b.onAction();
		assertTrue(b.onClick);
		// After the up, pressed is false and this frame's eventDown is false, so the box no longer
		// counts as touched.
		assertFalse(TouchScreen.touch(10, 10, 110, 60));
		// A frame with no new events clears eventUp, which ends the click.
		TouchScreen.beginFrame();
		b.onAction();
		assertFalse("a click lasts one frame", b.onClick);
		b.visible = false;
		touch(MotionEvent.ACTION_DOWN, 20, 20);
		b.onAction();
		touch(MotionEvent.ACTION_UP, 20, 20);
		b.onAction();
		assertFalse("a hidden button is not clicked", b.onClick);
	}

	@Test
	public void poolsDropWhatIsHiddenDuringAction() {
		// A pool of two whose objects hide themselves during onAction when x is negative.
		GameArray<GameObject> pool = new GameArray<GameObject>(2) {
			@Override
			public GameObject createObject() {
				return new GameObject() {
					@Override
					public void onAction() {
						if (x < 0)
							hide();
					}
				};
			}

			@Override
			public GameObject[] createArray(int size) {
				return new GameObject[size];
			}
		};
		GameObject a = pool.allocate();
		GameObject b = pool.allocate();
		assertNull("full", pool.allocate());
		a.x = -1;
		pool.onAction();
		// onAction drops the hidden object and closes the gap, so b moves to slot 0 and total
		// becomes 1.
		assertEquals(1, pool.total);
		assertEquals(b, pool.array[0]);
		// The dropped object is handed out again, reset to x 0 and visible.
		assertEquals(a, pool.allocate());
		assertEquals("reset when allocated", 0, a.x, 0);
		assertTrue(a.isVisible());
	}

	@Test
	public void animationsLoopOrStopOnTheirLastFrame() {
		// The asserts fit frame 0 lasting two steps and frame 1 one: after one step frame 0 is
		// half done (lerp 0.5), and after three the loop is back on frame 0 while the one-shot
		// stops on frame 1.
		GameObject.Anim loop = new GameObject.Anim(new int[] { 2, 1 }, true);
		GameObject.Anim once = new GameObject.Anim(new int[] { 2, 1 });
		loop.start();
		once.start();
		loop.onAction();
		once.onAction();
		assertEquals(0, loop.getFrame());
		assertEquals(0.5f, loop.getLerp(), 0);
		for (int i = 0; i < 2; i++) {
			loop.onAction();
			once.onAction();
		}
		assertEquals(0, loop.getFrame());
		assertTrue(loop.isPlaying());
		assertEquals(1, once.getFrame());
		assertFalse(once.isPlaying());
	}

	@Test
	public void countersShowWhatTheyHold() {
		IncrementalInt score = new IncrementalInt();
		score.add(100);
		// One step shows 12 of the 100 added, so the shown value climbs over several steps. A
		// hundred more steps reach 100, and realize jumps straight to the held total.
		score.onAction();
		assertEquals("12", score.toString());
		for (int i = 0; i < 100; i++)
			score.onAction();
		assertEquals("100", score.toString());
		score.add(5);
		score.realize();
		assertEquals("105", score.toString());

		BufferedTime time = new BufferedTime();
		time.fromNow();
		// The paused looper moves the clock forward 61.5 seconds; 61500 ms prints as 01:01 because
		// seconds are truncated.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(61500));
		time.capture();
		assertEquals("01:01", time.toString());
		assertEquals(61500, time.getTime());
		// The asserts fit days first, then hours: one hour is 3,600,000 ms, and 1 day 1 hour 30
		// gives 25 whole hours, since the 30 does not reach another hour.
		assertEquals(3600000, DateTimeUtils.MakeTime(0, 1, 0, 0));
		assertEquals(25, DateTimeUtils.getHours(DateTimeUtils.MakeTime(1, 1, 30, 0)));
	}
}
