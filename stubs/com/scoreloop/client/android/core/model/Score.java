// Stand-in for the Scoreloop client library, which no registry serves: a score result
// in a game mode, with the user who submitted it.
package com.scoreloop.client.android.core.model;

import java.util.Map;

public final class Score {
	private final double result;
	private Integer mode;
	private User user;

	/** The context map is accepted and not kept. The user is the current session's user. */
	public Score(Double result, Map<String, Object> context) {
		this.result = result == null ? 0d : result;
		Session s = Session.getCurrentSession();
		this.user = s == null ? null : s.getUser();
	}

	Score(double result, Integer mode, User user) {
		this.result = result;
		this.mode = mode;
		this.user = user;
	}

	public double getResult() {
		return result;
	}

	public User getUser() {
		return user;
	}

	void setUser(User user) {
		this.user = user;
	}

	public Integer getMode() {
		return mode;
	}

	public void setMode(Integer mode) {
		this.mode = mode;
	}
}
