/*
 * Keeps up to 16 stages by id and switches between them. setStage leaves the current stage and
 * removes its view. It initialises the next stage on first entry, enters it and, when the stage
 * uses a view, inserts that view into Game.layout. terminate runs onTerminate on initialised
 * stages so they initialise again when next used; clear also forgets them.
 */
package com.jalreto.game.engine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/** The stages by number, and the current one. */
public final class StageManager {
	private static final GameStage[] stages = new GameStage[16];
	static GameStage current;
	private static int currentId;

	/** Registers the stage reached by Game.setStage(id). */
	public static void add(int id, GameStage stage) {
		// id must be 0 to 15; adding again under the same id replaces the stage.
		stages[id] = stage;
	}

	public static int getStage() {
		return currentId;
	}

	static void clear() {
		terminate();
		for (int i = 0; i < stages.length; i++)
			stages[i] = null;
	}

	/** The game ends: each stage used so far is terminated, to be initialized again if used. */
	static void terminate() {
		for (GameStage s : stages)
			if (s != null && s.initialized) {
				s.onTerminate();
				s.initialized = false;
			}
		current = null;
		currentId = 0;
	}

	static void setStage(int id) {
		// The id must have been registered with add.
		GameStage next = stages[id];
		if (current != null) {
			GameStage old = current;
			old.onLeave();
			View v = old.contentView;
			if (v != null) {
				v.clearAnimation();
				Game.layout.removeView(v);
				// contentView is nulled so that a later leave finds no view to remove twice.
				old.contentView = null;
			}
		}
		current = next;
		currentId = id;
		// onInitialize runs once until terminate resets the flag, while onEnter runs on every
		// entry, including re-entering the same id.
		if (!next.initialized) {
			next.onInitialize();
			next.initialized = true;
		}
		next.onEnter();
		if (next.useView()) {
			// A new view is created on every entry, replacing the one removed at the last leave.
			next.contentView = next.onCreateView();
			// Over the game view, under the ad placeholder.
			Game.layout.addView(next.contentView, 1, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// Runs only after the view is in the layout.
			next.onShowView();
		}
	}
}
