/*
 * Builds a fixed catalogue of thirteen bonuses, each an InfoBonus with a uid, title, price,
 * description and the uids it depends on. The catalogue is kept twice: in a SparseArray keyed by
 * uid for lookups by bn, and in a list that holds store order. Play code asks the bnX methods
 * whether a rule is on, the store lists getAvailableBonus, and activate applies what a newly
 * unlocked bonus changes.
 */
package com.jalreto.game.pushroll;

import android.util.SparseArray;

import java.util.ArrayList;

/** The catalogue of bonuses, in store order, and the rules of play each one turns on. */
public final class BonusManager {
	/**
	 * Uids are grouped by hundreds: 1xx stars and coins, 2xx the coin doubling, 3xx the score
	 * raises and 7xx the ticket.
	 */
	private static final int EXIT_STAR = 101, EXIT_COIN = 102, MOVE_STAR = 103, MOVE_COIN = 104, TIME_STAR = 105,
			TIME_COIN = 106, DOUBLE_COIN = 201, SCORE10 = 301, SCORE25 = 302, SCORE50 = 303, SCORE75 = 304,
			SCORE100 = 305, VIP = 701;
	/** The VIP ticket halves every price. */
	private static final float VIP_REBATE = 0.5f;
	private static SparseArray<InfoBonus> bonus;
	private static ArrayList<InfoBonus> catalogue;

	/**
	 * Builds the catalogue with what was bought; run at the game's start, after the pack. Prices fit
	 * the pack's ten coin eggs and eight levels: the eggs buy the exit star and coin and the move
	 * and time stars and coins; the exit coins of the levels won again buy the double coins, and
	 * the move and time coins, doubled, the VIP ticket and the score raises at half price.
	 */
	public static void load() {
		// Each call rebuilds both collections, so InfoBonus objects kept from an earlier load are
		// not the ones bn reads.
		bonus = new SparseArray<InfoBonus>();
		catalogue = new ArrayList<InfoBonus>();
		add(new InfoBonus(EXIT_STAR, "Exit star", 2, "Earn a star each time you clear a level."));
		// Trailing arguments are dependency uids; the exit coin, for example, is offered only once
		// the exit star is owned.
		add(new InfoBonus(EXIT_COIN, "Exit coin", 4, "The exit star of a level also gives a coin, once.", EXIT_STAR));
		add(new InfoBonus(MOVE_STAR, "Move star", 1, "Earn a star when you clear a level in its least moves.", EXIT_STAR));
		add(new InfoBonus(MOVE_COIN, "Move coin", 1, "The move star of a level also gives a coin, once.", MOVE_STAR));
		add(new InfoBonus(TIME_STAR, "Time star", 1, "Earn a star when you clear a level in its best time.", EXIT_STAR));
		add(new InfoBonus(TIME_COIN, "Time coin", 1, "The time star of a level also gives a coin, once.", TIME_STAR));
		// Double coins needs all three coin bonuses.
		add(new InfoBonus(DOUBLE_COIN, "Double coins", 5, "Coins earned by stars count twice.", EXIT_COIN, MOVE_COIN, TIME_COIN));
		// The score raises form a chain in which each needs the one before, so reaching Score x2
		// at full price costs 3 + 5 + 7 + 9 + 11 = 35.
		add(new InfoBonus(SCORE10, "Score +10%", 3, "Level scores are raised by 10%."));
		add(new InfoBonus(SCORE25, "Score +25%", 5, "Level scores are raised by 25%.", SCORE10));
		add(new InfoBonus(SCORE50, "Score +50%", 7, "Level scores are raised by 50%.", SCORE25));
		add(new InfoBonus(SCORE75, "Score +75%", 9, "Level scores are raised by 75%.", SCORE50));
		add(new InfoBonus(SCORE100, "Score x2", 11, "Level scores are doubled.", SCORE75));
		// The ticket has no dependency.
		add(new InfoBonus(VIP, "VIP ticket", 20, "Every bonus costs half its price."));
	}

	private static void add(InfoBonus b) {
		// A duplicate uid would replace the map entry but still add a second list row.
		bonus.put(b.uid, b);
		catalogue.add(b);
	}

	public static SparseArray<InfoBonus> getBonus() {
		return bonus;
	}

	/** True when bonus uid is bought. */
	public static boolean bn(int uid) {
		InfoBonus b = bonus.get(uid);
		// A uid that is not in the catalogue reads as not bought.
		return b != null && b.isBought();
	}

	/** What the store shows: bought bonuses, and priced ones whose dependencies are owned. */
	public static ArrayList<InfoBonus> getAvailableBonus() {
		ArrayList<InfoBonus> list = new ArrayList<InfoBonus>();
		// Catalogue order is kept, so the store shows bonuses in the order load adds them.
		for (InfoBonus b : catalogue)
			if (b.isVisible())
				list.add(b);
		return list;
	}

	/** Applies what a newly unlocked bonus changes beyond bn(). */
	public static void activate(int uid) {
		// Other uids need nothing more, since bn already reflects their purchase.
		if (uid == VIP) {
			// The rebate is stored on the pack and saved with its record before any recalc runs,
			// so each bonus sees the new value.
			App.curPack.rebate = VIP_REBATE;
			App.curPack.saveRec();
			for (InfoBonus b : catalogue)
				b.recalc();
		}
	}

	public static boolean bnExitStar() {
		return bn(EXIT_STAR);
	}

	public static boolean bnExitCoin() {
		return bn(EXIT_COIN);
	}

	public static boolean bnMoveStar() {
		return bn(MOVE_STAR);
	}

	public static boolean bnMoveCoin() {
		return bn(MOVE_COIN);
	}

	public static boolean bnTimeStar() {
		return bn(TIME_STAR);
	}

	public static boolean bnTimeCoin() {
		return bn(TIME_COIN);
	}

	public static boolean bnDoubleCoin() {
		return bn(DOUBLE_COIN);
	}

	public static boolean bnScore10() {
		return bn(SCORE10);
	}

	public static boolean bnScore25() {
		return bn(SCORE25);
	}

	public static boolean bnScore50() {
		return bn(SCORE50);
	}

	public static boolean bnScore75() {
		return bn(SCORE75);
	}

	public static boolean bnScore100() {
		return bn(SCORE100);
	}
}
