package com.jalreto.game.engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.jalreto.game.pushroll.R;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** The change log, a text entry of the data pack, shown once for each version of the app. */
public final class ChangeLog {
	private static final String KEY = "changelogVersion";
	private final Activity activity;
	private final int id;

	public ChangeLog(Activity activity, int id) {
		this.activity = activity;
		this.id = id;
	}

	/** Shows the change log unless it was already shown for this version. */
	public void show() {
		show(false);
	}

	public void show(boolean always) {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(activity);
		int version = Game.getAppVersion();
		if (!always && p.getInt(KEY, -1) == version)
			return;
		p.edit().putInt(KEY, version).apply();
		View v = activity.getLayoutInflater().inflate(R.layout.changelog, null);
		((TextView) v.findViewById(R.id.text)).setText(read());
		new AlertDialog.Builder(activity).setTitle(R.string.res_whatnew).setView(v)
				.setPositiveButton(R.string.res_close, null).show();
	}

	private String read() {
		byte[] b = new byte[GamePak.getSize(id)];
		try {
			InputStreamEx in = GamePak.getStreamEx(id);
			in.readFully(b);
			in.close();
		} catch (IOException e) {
			throw new IllegalStateException("pack entry " + id, e);
		}
		return new String(b, StandardCharsets.UTF_8).trim();
	}
}
