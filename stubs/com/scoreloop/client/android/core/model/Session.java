// Stand-in for the Scoreloop client library, which no registry serves: the current
// session, made when a Client is created, holding the device's user.
package com.scoreloop.client.android.core.model;

import android.content.Context;

public final class Session {
	private static Session current;

	private final Context context;
	private final User user;

	private Session(Context context, User user) {
		this.context = context;
		this.user = user;
	}

	static void start(Context context) {
		current = new Session(context, LocalStore.loadDeviceUser(context));
	}

	/** The session of the last created Client, or null when no client was created. */
	public static Session getCurrentSession() {
		return current;
	}

	public User getUser() {
		return user;
	}

	Context getContext() {
		return context;
	}
}
