/*
 * Helpers that read the installed version name and open outside pages through ACTION_VIEW intents.
 */
package com.jalreto.game.engine;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

public final class Utils {
	/** The version name of the installed app. */
	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Returns an empty string when the package manager does not know this package.
			return "";
		}
	}

	/** Opens this game's page in the store, or toasts noMarket when nothing can open it. */
	public static void showMarketUpdate(Context context, int noMarket) {
		// A market: URI opens in an installed store app; without one, startActivity throws
		// ActivityNotFoundException, which is caught below.
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
		try {
			context.startActivity(i);
		} catch (ActivityNotFoundException e) {
			// noMarket is a string resource id, which Toast.makeText accepts.
			Toast.makeText(context, noMarket, Toast.LENGTH_SHORT).show();
		}
	}

	/** Opens the game's Facebook page in a browser. */
	public static void showFacebookPage(Context context) {
		// The address is the FACEBOOK_URL field of the parameters given to Game.init.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Game.getParameters().FACEBOOK_URL)));
	}
}
