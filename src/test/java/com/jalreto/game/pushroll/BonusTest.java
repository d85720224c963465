/*
 * Drives the bonus store the way a player would, through GameDriver's helpers: coins are earned by
 * tapping eggs and winning levels, the store is opened from the main menu, clickItem picks a row
 * and buy confirms its dialog. The asserts read the static state that BonusManager and App.curPack
 * hold, such as the coin count and the unlocked bonuses. Calling App.onCreate again reloads the
 * saved progress, which checks that purchases and coins persist.
 */
package com.jalreto.game.pushroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class BonusTest extends GameDriver {
	private ListView store() {
		return (ListView) activity.findViewById(R.id.list);
	}

	private String title(int position) {
		// Casts the adapter's item to InfoBonus, so it works only while the list on screen is the
		// store's.
		return ((InfoBonus) store().getAdapter().getItem(position)).getTitle();
	}

	@Test
	public void withoutCoinsTheStoreOffersTheFirstBonusesAndRefuses() {
		start();
		// On the main menu the button at height 235 opens the store, which is stage 5 as asserted
		// below. The extra wait gives that stage time to build its list before the rows are read.
		menu(235);
		wait(700);
		assertEquals(5, stage());
		assertEquals(3, store().getAdapter().getCount());
		assertEquals("Exit star", title(0));
		assertEquals("Score +10%", title(1));
		assertEquals("VIP ticket", title(2));
		clickItem(R.id.list, 0);
		// With no coins, a click gives this toast instead of a confirmation dialog.
		assertEquals(activity.getString(R.string.res_nomoney), ShadowToast.getTextOfLatestToast());
		back();
		wait(1500);
		assertEquals(1, stage());
	}

	/** Buys the bonus at this position of the store, answering yes. */
	private void buy(int position) {
		clickItem(R.id.list, position);
		// This assumes clickItem opened a confirmation. If no dialog was shown,
		// getLatestAlertDialog returns an older dialog or null, and the click goes astray or
		// throws.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		wait(500);
	}

	@Test
	public void coinsFromEggsBuyTheExitStarThenTheExitCoinAndItHolds() {
		start();
		openLevel(0, 0);
		// On the opened first level these two taps collect eggs worth 2 coins before any move is
		// made.
		tap(100, 240);
		tap(220, 320);
		assertEquals(2, App.curPack.coins);
		play(PlayTest.WORLD0[0]);
		// On the win screen, a tap at 240, 365 opens the next level, as PlayTest checks.
		tap(240, 365);
		tap(140, 280);
		// The second level's bonus egg unlocks its bonus.
		assertFalse(BonusManager.bn(301));
		tap(220, 320);
		assertTrue(BonusManager.bn(301));
		play(PlayTest.WORLD0[1]);
		tap(240, 365);
		tap(120, 320);
		play(PlayTest.WORLD0[2]);
		tap(240, 365);
		tap(80, 380);
		tap(240, 380);
		assertEquals("the coin eggs of the first world", 6, App.curPack.coins);
		// Leaves from the fourth level; leaveToMenu lands on the main menu, stage 1, where
		// menu(235) opens the store.
		leaveToMenu();
		menu(235);
		wait(700);
		// The Exit star costs 2 coins, so 6 becomes 4, and both the money field and the message
		// show the result.
		buy(0);
		assertEquals(4, App.curPack.coins);
		assertEquals("4", ((TextView) activity.findViewById(R.id.money)).getText().toString());
		assertEquals("Exit star", ((TextView) activity.findViewById(R.id.message)).getText().toString());
		// Its dependants are offered now, beside the bonus the egg gave.
		assertEquals(7, store().getAdapter().getCount());
		// Clicking a bonus already bought gives the 'bought' toast and opens no dialog.
		clickItem(R.id.list, 0);
		assertEquals(activity.getString(R.string.res_bought), ShadowToast.getTextOfLatestToast());
		assertEquals("Exit coin", title(1));
		// The Exit coin costs the remaining 4 coins, which leaves 0.
		buy(1);
		assertEquals(0, App.curPack.coins);
		back();
		wait(1500);

		// The level is replayed with only the two bought bonuses: the win gives one star and one
		// coin, so the coins go from 0 to 1.
		openLevel(0, 0);
		play(PlayTest.WORLD0[0]);
		assertEquals(1, StageGame.lvStars);
		assertEquals("the exit star's coin", 1, App.curPack.coins);

		((App) RuntimeEnvironment.getApplication()).onCreate();
		assertTrue(BonusManager.bn(101));
		assertTrue(BonusManager.bn(102));
		assertTrue(BonusManager.bn(301));
		assertEquals(1, App.curPack.coins);
	}

	@Test
	public void starsAndCoinsFollowTheBoughtBonuses() {
		start();
		// Unlocks the bonuses straight through BonusManager's map, with no store, price or coins
		// involved.
		for (int uid : new int[] { 101, 102, 103, 104, 201 })
			BonusManager.getBonus().get(uid).unlock();
		openLevel(0, 0);
		play(PlayTest.WORLD0[0]);
		// Exit and least moves, not time: that bonus is not bought.
		assertEquals(2, StageGame.lvStars);
		assertEquals("two coins, doubled", 4, StageGame.lvCoins);
		assertEquals(4, App.curPack.coins);
		// On the win screen, a tap at 90, 365 plays the same level again.
		tap(90, 365);
		play(PlayTest.WORLD0[0]);
		assertEquals(2, StageGame.lvStars);
		assertEquals("a level's coins are won once", 0, StageGame.lvCoins);
	}

	@Test
	public void theVipTicketHalvesPricesAndIsKeptAfterARestart() {
		start();
		// The coins are set directly. Buying 701 spends all 20, so the ticket costs 20.
		App.curPack.coins = 20;
		BonusManager.getBonus().get(701).buy();
		assertEquals(0, App.curPack.coins);
		// In the test above, the Exit star (101) cost 2 and the Exit coin (102) cost 4; halved
		// they give 1 and 2.
		assertEquals(1, BonusManager.getBonus().get(101).getPrice());
		assertEquals(2, BonusManager.getBonus().get(102).getPrice());
		((App) RuntimeEnvironment.getApplication()).onCreate();
		assertTrue(BonusManager.bn(701));
		assertEquals(1, BonusManager.getBonus().get(101).getPrice());
		assertTrue(App.vipTicket.isVisible());
	}
}
