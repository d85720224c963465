// Stand-in for the Scoreloop client library, which no registry serves: the client that
// starts a session for the device's user. Scores stay on this device (see LocalStore).
package com.scoreloop.client.android.core.model;

import android.content.Context;

public final class Client {
	private final Context context;
	private final String gameId;
	private final String secret;
	private Range gameLevels;
	private Range gameModes;

	/** The observer argument is accepted and not used. Makes a new current session. */
	public Client(Context context, String gameId, String secret, Object observer) {
		Context app = context.getApplicationContext();
		this.context = app != null ? app : context;
		this.gameId = gameId;
		this.secret = secret;
		Session.start(this.context);
	}

	public void setGameLevels(Range levels) {
		gameLevels = levels;
	}

	public void setGameModes(Range modes) {
		gameModes = modes;
	}
}
