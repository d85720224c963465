/*
 * Checks the score screens opened from the main menu. After the first level is won twice, its
 * level list shows both scores, best first, and the world and pack lists show the best one too. An
 * unplayed level shows the no-data text, a failed load shows the network error, and the nickname
 * button opens the profile screen. rows and message read the views of stage 7.
 */
package com.jalreto.game.pushroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.ScoreItem;
import com.scoreloop.client.android.ui.ProfileScreenActivity;

import org.junit.Test;

public class HighscoreTest extends GameDriver {
	private ScoreItem row(int position) {
		return (ScoreItem) ((ListView) activity.findViewById(R.id.list)).getAdapter().getItem(position);
	}

	private int rows() {
		ListView list = (ListView) activity.findViewById(R.id.list);
		// A hidden list counts as empty, so rows adapter may still hold from an earlier view are
		// not counted.
		return list.getVisibility() == View.VISIBLE ? list.getAdapter().getCount() : 0;
	}

	private String message() {
		return ((TextView) activity.findViewById(R.id.text)).getText().toString();
	}

	@Test
	public void wonLevelsAreListedBestFirstByLevelWorldAndPack() {
		start();
		openLevel(0, 0);
		play(PlayTest.WORLD0[0]);
		int best = StageGame.intScore.getValue();
		// The level is replayed after 20 s; the assert below requires the second win to score less
		// than the first.
		tap(90, 365);
		wait(20000);
		play(PlayTest.WORLD0[0]);
		int second = StageGame.intScore.getValue();
		assertTrue(second < best);
		leaveToMenu();

		// Play, then the button at 235 and then the one at 295 open the per-level scores. World 0
		// and level 0 then show stage 7.
		menu(175);
		menu(235);
		menu(295);
		wait(700);
		clickItem(R.id.list, 0);
		clickItem(R.id.plop, 0);
		assertEquals(7, stage());
		assertEquals(2, rows());
		assertEquals("1 Player", row(0).sUser);
		assertEquals(String.valueOf(best), row(0).sScore);
		assertEquals("2 Player", row(1).sUser);
		assertEquals(String.valueOf(second), row(1).sScore);
		assertTrue(row(0).mine && row(1).mine);

		// Back goes to stage 8, where the button at 235 opens the world's scores and shows the
		// same best.
		back();
		wait(1500);
		assertEquals(8, stage());
		menu(235);
		wait(700);
		clickItem(R.id.list, 0);
		assertEquals(7, stage());
		assertEquals(String.valueOf(best), row(0).sScore);

		back();
		wait(1500);
		// On stage 8 the button at 175 opens the next list, which also shows the same best score.
		menu(175);
		wait(700);
		assertEquals(String.valueOf(best), row(0).sScore);

		// The second level, open but never played, has no scores.
		back();
		wait(1500);
		menu(295);
		wait(700);
		clickItem(R.id.list, 0);
		clickItem(R.id.plop, 1);
		assertEquals(0, rows());
		assertEquals(activity.getString(R.string.res_nodata), message());
		back();
		wait(1500);
		back();
		wait(800);
		assertEquals(2, stage());
	}

	@Test
	public void aFailedLoadShowsTheNetworkError() {
		start();
		// A directory made where the scores file is read makes the load fail, which brings up the
		// network error text.
		assertTrue(Game.getFile("scoreloop_scores.txt").mkdir());
		menu(175);
		menu(235);
		menu(175);
		wait(700);
		assertEquals(activity.getString(R.string.res_sl_network_err), message());
	}

	@Test
	public void setNicknameOpensTheProfileScreen() {
		start();
		menu(175);
		menu(235);
		menu(355);
		assertEquals(ProfileScreenActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
