/*
 * Static helpers that each start one activity from the given activity, always with request code 0:
 * the profile screen, the entry screen, the options screen and the more-games list.
 */
package com.jalreto.game.pushroll;

import android.app.Activity;
import android.content.Intent;

import com.jalreto.mmusia.activities.MMUSIAMoreGamesActivity;

public final class Utils {

	public final static void showScoreloopSettings(Activity context) {
		// Because all four share code 0, a result handler cannot tell by code which screen
		// returned.
		context.startActivityForResult(new Intent(context, com.scoreloop.client.android.ui.ProfileScreenActivity.class), 0);
	}

	public final static void showScoreloop(Activity context) {
		context.startActivityForResult(new Intent(context, com.scoreloop.client.android.ui.EntryScreenActivity.class), 0);
	}

	public final static void showOptions(Activity context) {
		context.startActivityForResult(new Intent(context, OptionsActivity.class), 0);
	}

	public final static void showMoreGames(Activity context) {
		context.startActivityForResult(new Intent(context, MMUSIAMoreGamesActivity.class), 0);
	}

}
