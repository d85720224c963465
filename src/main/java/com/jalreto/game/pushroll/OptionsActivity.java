/*
 * Shows the options preference screen, puts the app version in the version entry's summary and
 * routes clicks on version and changelog to onPreferenceClick.
 */
package com.jalreto.game.pushroll;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.Toast;

import com.jalreto.game.engine.ChangeLog;

public final class OptionsActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener {
	/**
	 * Static, so the flag outlives this activity and is read through superPow.
	 */
	private static boolean sp = false;
	private int count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.options);
		this.findPreference("version").setSummary(com.jalreto.game.engine.Utils.getAppVersion(this));
		this.findPreference("version").setOnPreferenceClickListener(this);
		this.findPreference("changelog").setOnPreferenceClickListener(this);
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		if ("scoreloop".equals(preference.getKey())) {
			Utils.showScoreloop(this);
		} else if ("version".equals(preference.getKey())) {
			count++;
		} else if ("changelog".equals(preference.getKey())) {
			// Exactly 12 version taps before a changelog tap set the flag and show a toast instead
			// of the change log. count resets after either branch, so 13 taps just show the log.
			if (count == 12) {
				sp = true;
				Toast.makeText(this, "Yeah", Toast.LENGTH_SHORT).show();
			} else {
				new ChangeLog(this, K.LOG_CHANGELOG).show(true);
			}
			count = 0;
		}
		return true;
	}

	public static boolean superPow() {
		return sp;
	}
}
