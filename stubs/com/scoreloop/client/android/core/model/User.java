// Stand-in for the Scoreloop client library, which no registry serves: a player, known
// by a login (a random id made once per installation) and a nickname.
package com.scoreloop.client.android.core.model;

public final class User {
	private final String login;
	private String displayName;

	User(String login, String displayName) {
		this.login = login;
		this.displayName = displayName;
	}

	String getLogin() {
		return login;
	}

	void setDisplayNameInternal(String name) {
		displayName = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	/** Local players have no picture. */
	public String getImageUrl() {
		return null;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof User && ((User) o).login.equals(login);
	}

	@Override
	public int hashCode() {
		return login.hashCode();
	}
}
