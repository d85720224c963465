/*
 * Counts game starts in the default SharedPreferences. start shows a rate dialog once the count
 * reaches three, unless never-ask-again has been stored. Either button resets the count to zero
 * and stores the checkbox, so the dialog comes back three starts later; Yes also opens the store
 * page.
 */
package com.jalreto.game.pushroll;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;

/**
 * Asks for a rating once the game has been started a few times, and again after as many more
 * starts, until the player ticks never-ask-again.
 */
public final class AskForRateManager {
	private static final int STARTS = 3;
	private static final String COUNT = "ask4rateCount";
	private static final String NEVER = "ask4rateNever";

	/** Shows the dialog when the starts counted so far reach the threshold. */
	public static void start(final Activity activity) {
		final SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(activity);
		// The count grows only through increment, so the dialog never shows unless starts are
		// counted.
		if (p.getBoolean(NEVER, false) || p.getInt(COUNT, 0) < STARTS)
			return;
		final Dialog d = new Dialog(activity);
		d.setTitle(R.string.res_ratenow);
		d.setContentView(R.layout.ask4rate);
		final CheckBox never = (CheckBox) d.findViewById(R.id.chkNeverAskAgain);
		View.OnClickListener close = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// apply writes to disk in the background, but the in-memory preferences change at
				// once, so a start right after this sees the reset.
				p.edit().putInt(COUNT, 0).putBoolean(NEVER, never.isChecked()).apply();
				d.dismiss();
				// The dialog is dismissed before the store page is opened.
				if (v.getId() == R.id.btnAskYes)
					com.jalreto.game.engine.Utils.showMarketUpdate(activity, R.string.res_no_market);
			}
		};
		d.findViewById(R.id.btnAskYes).setOnClickListener(close);
		d.findViewById(R.id.btnAskNo).setOnClickListener(close);
		// Closing the dialog with back runs neither listener, so the count stays and the dialog
		// shows again at the next start.
		d.show();
	}

	/** Counts one start. */
	public static void increment(Context context) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		p.edit().putInt(COUNT, p.getInt(COUNT, 0) + 1).apply();
	}
}
