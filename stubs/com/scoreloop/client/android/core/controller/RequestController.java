// Stand-in for the Scoreloop client library, which no registry serves: base of the
// request controllers; holds the observer and answers it on the main thread.
package com.scoreloop.client.android.core.controller;

import android.os.Handler;
import android.os.Looper;

public abstract class RequestController {
	private final RequestControllerObserver observer;

	protected RequestController(RequestControllerObserver observer) {
		this.observer = observer;
	}

	private static Handler mainHandler() {
		return new Handler(Looper.getMainLooper());
	}

	protected final void answer() {
		mainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (observer != null) {
					observer.requestControllerDidReceiveResponse(RequestController.this);
				}
			}
		});
	}

	protected final void fail(final Exception e) {
		mainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (observer != null) {
					observer.requestControllerDidFail(RequestController.this, e);
				}
			}
		});
	}
}
