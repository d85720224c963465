/*
 * Undo stack of board snapshots. push() captures the score, the move counter and each marble's
 * column, row, body and eye into a flat int array. pop() restores the newest snapshot by clearing
 * the board and re-adding each marble. The stack is created on the first push.
 */
package com.jalreto.game.pushroll;

import com.jalreto.game.engine.GameArray;

import java.util.Stack;

public final class GameState {
	private static Stack<GameState> states;

	private int[] data;

	public GameState() {
		super();
		saveState();
	}

	public void saveState() {
		final GameArray<Marble> ar = StageGame.marbles;
		// Layout is score, moves, then 4 ints per marble; 3 marbles give 2 + 12 = 14 ints.
		data = new int[2 + (ar.total * 4)];
		data[0] = StageGame.intScore.getValue();
		data[1] = StageGame.movecounter.getValue();
		int o = 2;
		for (int i = 0; i < ar.total; i++) {
			Marble b = ar.array[i];
			data[o + 0] = b.col;
			data[o + 1] = b.row;
			data[o + 2] = b.iBody;
			data[o + 3] = b.iEye;
			o += 4;
		}
	}

	public void loadState() {
		// The current board is cleared before the saved marbles are re-added.
		StageGame.puffAll();
		StageGame.clearTables();
		StageGame.intScore.setValue(data[0]);
		StageGame.movecounter.setValue(data[1]);
		for (int i = 2; i < data.length; i += 4) {
			StageGame.addBloc(data[i + 0], data[i + 1], data[i + 2], data[i + 3]);
		}
	}

	public static void push() {
		if (GameState.states == null)
			GameState.states = new Stack<GameState>();
		GameState.states.push(new GameState());
	}

	/**
	 * Popping an empty or never-created stack does nothing.
	 */
	public static void pop() {
		if (GameState.states != null && GameState.states.size() > 0) {
			GameState g = GameState.states.pop();
			g.loadState();
		}
	}

	public static void clear() {
		if (GameState.states != null)
			GameState.states.clear();
	}

	public static boolean hasData() {
		return (GameState.states == null) ? false : GameState.states.size() > 0;
	}
}
