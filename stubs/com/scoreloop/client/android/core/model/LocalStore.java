// Stand-in for the Scoreloop client library, which no registry serves: this helper
// (not part of the real library) keeps what the online service would keep, on the device.
// The device user's id and nickname live in SharedPreferences "scoreloop_standin"; scores
// live in the file "scoreloop_scores.txt" in the app's files dir, one per line:
// mode TAB result TAB user-id TAB nickname (mode "-" when none).
package com.scoreloop.client.android.core.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class LocalStore {
	public static final String DEFAULT_NICKNAME = "Player";
	private static final String PREFS = "scoreloop_standin";
	private static final String KEY_ID = "user_id";
	private static final String KEY_NICKNAME = "nickname";
	private static final String SCORES_FILE = "scoreloop_scores.txt";

	private LocalStore() {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	static User loadDeviceUser(Context context) {
		SharedPreferences p = prefs(context);
		String id = p.getString(KEY_ID, null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			p.edit().putString(KEY_ID, id).commit();
		}
		return new User(id, p.getString(KEY_NICKNAME, DEFAULT_NICKNAME));
	}

	public static String getNickname(Context context) {
		return prefs(context).getString(KEY_NICKNAME, DEFAULT_NICKNAME);
	}

	/** Saves the nickname (blank means the default) and renames the current session's user. */
	public static void setNickname(Context context, String nickname) {
		String name = clean(nickname);
		if (name.isEmpty()) {
			name = DEFAULT_NICKNAME;
		}
		prefs(context).edit().putString(KEY_NICKNAME, name).commit();
		Session s = Session.getCurrentSession();
		if (s != null) {
			s.getUser().setDisplayNameInternal(name);
		}
	}

	private static Session requireSession() {
		Session s = Session.getCurrentSession();
		if (s == null) {
			throw new IllegalStateException("No Scoreloop client was started");
		}
		return s;
	}

	private static String clean(String s) {
		return s == null ? "" : s.replace('\t', ' ').replace('\n', ' ').replace('\r', ' ').trim();
	}

	/** Appends the score, as submitted by the current session's user. */
	public static void saveScore(Score score) throws IOException {
		Session s = requireSession();
		User user = s.getUser();
		score.setUser(user);
		Integer mode = score.getMode();
		String line = (mode == null ? "-" : mode.toString()) + "\t" + score.getResult() + "\t"
				+ user.getLogin() + "\t" + clean(user.getDisplayName()) + "\n";
		File f = new File(s.getContext().getFilesDir(), SCORES_FILE);
		Writer w = new OutputStreamWriter(new FileOutputStream(f, true), StandardCharsets.UTF_8);
		try {
			w.write(line);
		} finally {
			w.close();
		}
	}

	/** The stored scores of the mode (null: scores without a mode), highest result first. */
	public static List<Score> loadScores(Integer mode) throws IOException {
		Session s = requireSession();
		User me = s.getUser();
		String wanted = mode == null ? "-" : mode.toString();
		List<Score> list = new ArrayList<Score>();
		Map<String, User> users = new HashMap<String, User>();
		users.put(me.getLogin(), me);
		File f = new File(s.getContext().getFilesDir(), SCORES_FILE);
		if (!f.exists()) {
			return list; // nothing submitted yet
		}
		BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8));
		try {
			String line;
			while ((line = r.readLine()) != null) {
				String[] p = line.split("\t", 4);
				if (p.length < 4 || !p[0].equals(wanted)) {
					continue;
				}
				double result;
				try {
					result = Double.parseDouble(p[1]);
				} catch (NumberFormatException e) {
					continue;
				}
				User u = users.get(p[2]);
				if (u == null) {
					u = new User(p[2], p[3]);
					users.put(p[2], u);
				}
				list.add(new Score(result, mode, u));
			}
		} finally {
			r.close();
		}
		Collections.sort(list, new Comparator<Score>() {
			@Override
			public int compare(Score a, Score b) {
				return Double.compare(b.getResult(), a.getResult());
			}
		});
		return list;
	}
}
