/*
 * Plays world 0 through the touch helpers and checks the game's state in StageGame's static
 * fields. The tests cover locks on worlds and levels, winning, losing, undo and reset, scores and
 * combos, the timed solution, the quit dialog and the end of the world. WORLD0 holds one solution
 * per level as col, row, dir triples, and BonusTest and HighscoreTest reuse it to win levels.
 * pixel and wordPixels read the drawn screen or the game's buffer to check what is shown.
 */
package com.jalreto.game.pushroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Vibrator;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreto.game.engine.Game;
import com.jalreto.mmusia.activities.MMUSIAMoreGamesActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class PlayTest extends GameDriver {
	/** The stored solutions of world 0, from the data pack. */
	static final int[][] WORLD0 = { { 2, 1, 3, 1, 1, 1, 2, 1, 0 }, { 0, 4, 0, 0, 1, 1, 2, 1, 2, 2, 3, 0 },
			{ 0, 4, 0, 2, 2, 3, 1, 2, 1, 3, 0, 2, 3, 1, 0 }, { 4, 3, 3, 2, 3, 0, 2, 1, 3, 1, 1, 1, 3, 1, 2, 3, 4, 0 } };

	private String text(int listId, int position, int viewId) {
		ListView list = (ListView) activity.findViewById(listId);
		// Builds a new row view from the adapter, so the text is read even if that row is not laid
		// out.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(viewId)).getText().toString();
	}

	@Test
	public void worldsAndLevelsAreListedWithTheirLocks() {
		start();
		menu(175);
		menu(175);
		wait(700);
		assertEquals(3, stage());
		assertEquals("Green Hills", text(R.id.list, 0, R.id.title));
		// A new world reads 0%, and the first level reads 0 / 3 before any win.
		assertEquals("0%", text(R.id.list, 0, R.id.finished));
		clickItem(R.id.list, 1);
		assertEquals(activity.getString(R.string.res_worldlocked), ShadowToast.getTextOfLatestToast());
		assertEquals(3, stage());
		clickItem(R.id.list, 0);
		assertEquals(4, stage());
		assertEquals("0 / 3", text(R.id.plop, 0, R.id.txtMoves));
		clickItem(R.id.plop, 1);
		assertEquals(activity.getString(R.string.res_levellocked), ShadowToast.getTextOfLatestToast());
		assertEquals(4, stage());
	}

	@Test
	public void aLevelWonUnlocksTheNextOneAndIsKeptAfterARestart() {
		start();
		openLevel(0, 0);
		assertEquals(6, stage());
		// Samples the screen where the tutorial shows, before the first move.
		int tutorial = pixel(60, 170);
		play(2, 1, 3);
		assertNotEquals("the tutorial goes at the first touch", tutorial, pixel(60, 170));
		play(1, 1, 1, 2, 1, 0);
		assertEquals(StageGame.PLAYMODE_WIN, StageGame.playMode);
		// The three triples of the solution are counted as three moves.
		assertEquals(3, StageGame.movecounter.getValue());
		assertTrue(StageGame.intScore.getValue() > 0);
		// Winning unlocks the next level, and the tap at 240, 365 makes it the current one.
		InfoLevel next = StageGame.nextLevel;
		assertFalse(next.locked);
		tap(240, 365);
		assertSame(next, StageGame.level);
		assertEquals(StageGame.PLAYMODE_PLAY, StageGame.playMode);

		// The game closed and started again reads its progress back.
		activity.finish();
		((App) RuntimeEnvironment.getApplication()).onCreate();
		start();
		menu(175);
		menu(175);
		wait(700);
		// One of the world's four levels done gives 25%.
		assertEquals("25%", text(R.id.list, 0, R.id.finished));
		clickItem(R.id.list, 0);
		InfoLevel first = App.getWorld().getLevels().get(0);
		assertTrue(first.done);
		assertEquals(3, first.bestMoves);
		assertFalse(App.getWorld().getLevels().get(1).locked);
		// The first number follows bestMoves: 0 before any win, 3 after this one.
		assertEquals("3 / 3", text(R.id.plop, 0, R.id.txtMoves));
	}

	@Test
	public void illegalMovesFlashAndUndoPutsTheBoardBack() {
		start();
		openLevel(0, 0);
		move(2, 1, 1);
		assertTrue("blocked by a neighbour", StageGame.flash.isVisible());
		// The 3000 ms wait lets the first flash end, so the next assert sees a new one.
		wait(3000);
		move(0, 1, 0);
		assertTrue("hits nothing", StageGame.flash.isVisible());
		assertNotNull(Marble.getMarble(0, 1));
		// This move removes a marble: the total drops from 3 to 2 and its cell is left empty.
		move(2, 1, 3);
		assertEquals(2, StageGame.marbles.total);
		assertNull(Marble.getMarble(2, 1));
		// The button at 220, 40 undoes the move, which brings back the count of 3 and both
		// marbles.
		tap(220, 40);
		assertEquals(3, StageGame.marbles.total);
		assertNotNull(Marble.getMarble(2, 1));
		assertNotNull(Marble.getMarble(0, 1));
		move(2, 1, 3);
		// The button at 280, 40 opens the pause dialog, and 160, 175 resets the level: all marbles
		// back and 0 moves.
		tap(280, 40);
		tap(160, 175);
		assertEquals("reset", 3, StageGame.marbles.total);
		assertEquals(0, StageGame.movecounter.getValue());
	}

	/** Pixels of the word band of the 40 px button at x, y on the drawn buffer, light or dark. */
	private static int wordPixels(int x, int y, boolean light) throws Exception {
		// Reads Game's static buffer through reflection, so the check sees the drawn 320 x 480
		// buffer before any scaling.
		Field f = Game.class.getDeclaredField("buffer");
		f.setAccessible(true);
		Bitmap buffer = (Bitmap) f.get(null);
		int n = 0;
		// Scans the band from x + 8 to x + 31 and from y + 14 to y + 25, which is 24 x 12 = 288
		// pixels. Light means every channel is above 200, dark means every channel is below 60,
		// and the tests ask for more than 40 such pixels.
		for (int j = y + 14; j < y + 26; j++)
			for (int i = x + 8; i < x + 32; i++) {
				int c = buffer.getPixel(i, j);
				int min = Math.min(Color.red(c), Math.min(Color.green(c), Color.blue(c)));
				int max = Math.max(Color.red(c), Math.max(Color.green(c), Color.blue(c)));
				if (light ? min > 200 : max < 60)
					n++;
			}
		return n;
	}

	@Test
	public void thePauseAndUndoButtonsShowTheirWord() throws Exception {
		start();
		openLevel(0, 0);
		assertTrue("Pause, light on blue", wordPixels(260, 20, true) > 40);
		// Undo shows once there is a move to take back.
		move(2, 1, 3);
		assertTrue("Undo, dark on magenta", wordPixels(200, 20, false) > 40);
	}

	@Test
	public void aDeadEndIsLostAndRetried() {
		start();
		openLevel(0, 0);
		// This move leaves a dead end, so the level is lost. A tap at 170, 365 retries with the 3
		// marbles back.
		move(0, 1, 1);
		assertEquals(StageGame.PLAYMODE_LOOSE, StageGame.playMode);
		tap(170, 365);
		assertEquals(StageGame.PLAYMODE_PLAY, StageGame.playMode);
		assertEquals(3, StageGame.marbles.total);
	}

	@Test
	public void twoHitsInOneMoveAreACombo() {
		start();
		openLevel(0, 0);
		// Empties the board and places three blocs on row 1, at columns 0, 2 and 4.
		StageGame.clearTables();
		StageGame.addBloc(0, 1, 1, 1);
		StageGame.addBloc(2, 1, 2, 2);
		StageGame.addBloc(4, 1, 3, 3);
		move(0, 1, 1);
		// Five points a hit, and the combo adds ten a hit.
		assertEquals(30, StageGame.intScore.getValue());
		assertEquals("a hit vibrates", 25,
				shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertNotNull(Marble.getMarble(1, 1));
		assertNotNull(Marble.getMarble(3, 1));
		assertEquals(StageGame.PLAYMODE_PLAY, StageGame.playMode);
	}

	@Test
	public void theSolutionClearsTheLevelOnceAnHour() {
		start();
		openLevel(0, 0);
		// Pause, then 160, 235 asks for the solution and the positive button confirms. 8000 ms
		// lets the solution play out to the win.
		tap(280, 40);
		assertTrue(StageGame.dialog2.isVisible());
		tap(160, 235);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		wait(8000);
		assertEquals(StageGame.PLAYMODE_WIN, StageGame.playMode);
		tap(240, 365);
		tap(280, 40);
		tap(160, 235);
		// Asking again on the next level within the hour gives a new dialog, with the waiting text
		// and 1 put in its {0} placeholder, and play goes on.
		AlertDialog wait = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(ask, wait);
		assertEquals(activity.getString(R.string.ask_a_hint_24h).replace("{0}", "1"),
				shadowOf(wait).getMessage().toString());
		assertEquals(StageGame.PLAYMODE_PLAY, StageGame.playMode);
	}

	@Test
	public void theQuitDialogLeadsBackToTheLevelsOrToOtherGames() {
		start();
		openLevel(0, 0);
		back();
		assertTrue(StageGame.dialog.isVisible());
		// In the quit dialog, 160, 295 starts the more-games screen, and 92, 235 then leads back
		// to the level list, stage 4.
		tap(160, 295);
		Intent i = shadowOf(activity).getNextStartedActivity();
		assertEquals(MMUSIAMoreGamesActivity.class.getName(), i.getComponent().getClassName());
		tap(92, 235);
		assertEquals(4, stage());
	}

	@Test
	public void finishingTheFirstWorldOpensTheNextAndTheEnding() {
		start();
		openLevel(0, 0);
		for (int level = 0; level < 4; level++) {
			tap(280, 40);
			// The pause dialog offers button 1 on the first three levels and hides it on the
			// fourth. The tap at 160, 295 closes the dialog before the level is played.
			assertEquals("no solution where it is locked", level < 3, StageGame.dialog2.getButton(1).visible);
			tap(160, 295);
			assertFalse(StageGame.dialog2.isVisible());
			play(WORLD0[level]);
			assertEquals(StageGame.PLAYMODE_WIN, StageGame.playMode);
			tap(240, 365);
		}
		// After the fourth win, the tap at 240, 365 shows stage 9, which names the newly unlocked
		// world 1.
		assertEquals(9, stage());
		InfoWorld frozen = App.curPack.getWorld(1);
		assertFalse(frozen.isLocked());
		assertEquals(frozen.name, ((TextView) activity.findViewById(R.id.message)).getText().toString());
		activity.findViewById(R.id.btnRate).performClick();
		assertEquals("market://details?id=com.jalreto.game.pushroll",
				shadowOf(activity).getNextStartedActivity().getDataString());
		// Continue opens world 1's first level on stage 6.
		activity.findViewById(R.id.btnContinue).performClick();
		wait(200);
		assertEquals(6, stage());
		assertSame(frozen.getLevels().get(0), StageGame.level);
	}
}
