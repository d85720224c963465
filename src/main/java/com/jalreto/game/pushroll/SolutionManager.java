/*
 * Decides when the player may ask for a level's solution and shows the related dialogs. The time
 * of the last request is kept in default shared preferences, along with a per-level flag keyed by
 * uid. canAskSolution compares that time with a fixed cooldown. The Continue button of the
 * solution dialog starts playback through Solution.show.
 */
package com.jalreto.game.pushroll;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalreto.game.engine.DateTimeUtils;
import com.jalreto.game.engine.Game;

import java.util.Date;

public final class SolutionManager {

	public static boolean canAskSolution() {
		boolean ret = false;
		// The superPow option skips the cooldown entirely.
		if (OptionsActivity.superPow()) {
			ret = true;
		} else {
			long lt = lastAskedSolution();
			// 0 is the default when no request was ever stored, so the first request is always
			// allowed.
			if (lt == 0) {
				ret = true;
			} else {
				long gt = getNextTime();
				long curTime = new Date().getTime();
				// The comparison is strict, so a request made exactly when the cooldown ends is
				// still refused.
				ret = lt < curTime - gt;
			}
		}
		return ret;
	}

	private static long getNextTime() {
		return DateTimeUtils.MakeTime(0, 1, 0, 0);
	}

	private static String getString(Context context, int res, String s) {
		// Every "{0}" in the resource string is replaced with s.
		return context.getString(res).replace("{0}", s);
	}

	private static long lastAskedSolution() {
		SharedPreferences se = PreferenceManager.getDefaultSharedPreferences(Game.getContext());
		return se.getLong("prefLastAskedSolution", 0);
	}

	public static void setAskedSolutionDate(int uid) {
		SharedPreferences se = PreferenceManager.getDefaultSharedPreferences(Game.getContext());
		SharedPreferences.Editor ed = se.edit();
		ed.putLong("prefLastAskedSolution", new Date().getTime());
		// Marks this level, so hasSolution reports true from now on.
		ed.putBoolean("prefsol" + String.valueOf(uid), true);
		ed.commit();
	}

	public static boolean hasSolution(int uid) {
		SharedPreferences se = PreferenceManager.getDefaultSharedPreferences(Game.getContext());
		return se.getBoolean("prefsol" + String.valueOf(uid), false);
	}

	public static void doNoSolutionDialog() {
		AlertDialog.Builder ad = new AlertDialog.Builder(Game.getContext());
		ad.setIcon(android.R.drawable.ic_dialog_alert);
		ad.setTitle(R.string.res_getthesolution);
		// The hour count shown comes from the same cooldown that canAskSolution uses.
		ad.setMessage(getString(Game.getContext(), R.string.ask_a_hint_24h, "" + DateTimeUtils.getHours(getNextTime())));
		ad.setPositiveButton(R.string.res_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		ad.show();
	}

	public static void doSolutionDialog() {
		AlertDialog.Builder ad = new AlertDialog.Builder(Game.getContext());
		ad.setCancelable(true);
		ad.setIcon(android.R.drawable.ic_dialog_alert);
		ad.setTitle(R.string.res_getthesolution);
		ad.setMessage(getString(Game.getContext(), R.string.ask_a_hint_warning, "" + DateTimeUtils.getHours(getNextTime())));
		ad.setPositiveButton(R.string.res_continue, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// This only starts playback; the request time is not recorded here.
				Solution.show();
			}
		});
		ad.setNegativeButton(R.string.res_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		ad.show();
	}

}
