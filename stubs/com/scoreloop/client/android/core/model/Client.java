// Stand-in for the Scoreloop client library, which no registry serves: the client that
// starts a session for the device's user. Scores stay on this device (see LocalStore).
package com.scoreloop.client.android.core.model;

import android.content.Context;

public final class Client {
	/** The game's id, secret and observer are not needed on the device. Makes a new current session. */
	public Client(Context context, String gameId, String secret, Object observer) {
		// The library uses the game's id and secret to reach its servers.
		Session.start(context.getApplicationContext());
	}

	/** Scores of any level are kept. */
	public void setGameLevels(Range levels) {
	}

	/** Scores of any mode are kept. */
	public void setGameModes(Range modes) {
	}
}
