// Stand-in for the Scoreloop client library, which no registry serves: submits a score,
// which here is stored on the device (see LocalStore).
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.LocalStore;
import com.scoreloop.client.android.core.model.Score;

public class ScoreController extends RequestController {
	public ScoreController(RequestControllerObserver observer) {
		super(observer);
	}

	/** Fails (through the observer) when no client was started or the score cannot be written. */
	public void submitScore(Score score) {
		try {
			LocalStore.saveScore(score);
		} catch (Exception e) {
			fail(e);
			return;
		}
		answer();
	}
}
