// Stand-in for the Scoreloop client library, which no registry serves: loads a
// leaderboard of one mode, best first, a range at a time, from the device's stored scores.
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.LocalStore;
import com.scoreloop.client.android.core.model.Score;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScoresController extends RequestController {
	private int rangeLength = 25;
	private Integer mode;
	private int nextOffset;
	private List<Score> scores = Collections.emptyList();

	public ScoresController(RequestControllerObserver observer) {
		super(observer);
	}

	public void setRangeLength(int length) {
		rangeLength = Math.max(0, length);
	}

	/** Changing the mode starts again from the first range. */
	public void setMode(Integer mode) {
		if (mode == null ? this.mode != null : !mode.equals(this.mode)) {
			nextOffset = 0;
		}
		this.mode = mode;
	}

	/** The first call loads the best scores; each later call loads the range after the last. */
	public void loadNextRange() {
		List<Score> all;
		try {
			all = LocalStore.loadScores(mode);
		} catch (Exception e) {
			fail(e);
			return;
		}
		int from = Math.min(nextOffset, all.size());
		int to = Math.min(from + rangeLength, all.size());
		scores = Collections.unmodifiableList(new ArrayList<Score>(all.subList(from, to)));
		nextOffset = to;
		answer();
	}

	public List<Score> getScores() {
		return scores;
	}
}
