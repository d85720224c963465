// Stand-in for MMUSIA, the maker's cross-promotion ("more games") ad service, which no
// registry serves: opens a plain "More games" screen.
package com.jalreto.mmusia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalreto.mmusia.activities.MMUSIAMoreGamesActivity;

public class MMUSIA {
	public MMUSIA() {
	}

	/** The game's reference is not needed by the plain screen. */
	public void Init(Activity activity, String ref, String complement) {
	}

	/** Opens the "More games" screen. The int argument is accepted and not used. */
	public static void launch(Context context, int code) {
		open(context);
	}

	/** Opens the "More games" screen before the game exits. The int argument is not used. */
	public static void launchBeforeExit(Context context, int code) {
		open(context);
	}

	private static void open(Context context) {
		Intent intent = new Intent(context, MMUSIAMoreGamesActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
