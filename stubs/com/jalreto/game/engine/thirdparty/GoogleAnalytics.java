// Stand-in for the Google Analytics tracking service, which no registry serves in the
// form the game uses: each event is only written to the log (tag "GoogleAnalytics").
package com.jalreto.game.engine.thirdparty;

import android.util.Log;

public final class GoogleAnalytics {
	private static final String TAG = "GoogleAnalytics";

	private GoogleAnalytics() {
	}

	public static void trackAndDispatch(String page) {
		Log.i(TAG, "page " + page);
	}

	public static void trackPackAndLevel(int world, int level) {
		Log.i(TAG, "level started: world " + world + ", level " + level);
	}

	public static void trackPackAndLevelFinishedStar(int world, int level, int score, int stars) {
		Log.i(TAG, "level finished: world " + world + ", level " + level + ", score " + score
				+ ", stars " + stars);
	}
}
