package com.jalreto.game.pushroll;

import com.jalreto.game.engine.InputStreamEx;

import java.io.IOException;
import java.util.ArrayList;

public final class Solution {
	public static ArrayList<InfoPiece> solution;
	private static boolean used;
	private static boolean enabled;
	private static int lvSolIndex;

	/**
	 * Format: an unsigned byte count (0 to 255), then three signed bytes per move: x, y and
	 * direction. Reading also resets playback state.
	 */
	public static void read(InputStreamEx is) throws IOException {
		solution = new ArrayList<InfoPiece>();
		enabled = false;
		used = false;
		lvSolIndex = 0;
		int n = is.readUnsignedByte();
		for (int i = 0; i < n; i++) {
			InfoPiece piece = new InfoPiece();
			piece.x = is.readByte();
			piece.y = is.readByte();
			piece.d = is.readByte();
			solution.add(piece);
		}
	}

	public static void show() {
		StageGame.flash.hide();
		enabled = true;
	}

	public static void reset() {
		enabled = false;
		lvSolIndex = 0;
	}

	public static boolean isUsed() {
		return used;
	}

	public static boolean isEnabled() {
		return enabled;
	}

	/**
	 * Each call either advances marbles that are still moving, or, when none move, starts the next
	 * move. playMode becomes PLAYMODE_PLAY once every move is done. A move whose square holds no
	 * marble is skipped but still consumed.
	 */
	public static void onAction() {
		// Marks the solution as played, even when it is empty.
		used = true;
		if (solution.size() > 0) {
			if (StageGame.moveCount > 0) {
				StageGame.marbles.onAction();
				if (StageGame.moveCount == 0 && lvSolIndex >= solution.size()) {
					StageGame.playMode = StageGame.PLAYMODE_PLAY;
				}
			} else {
				if (lvSolIndex >= solution.size()) {
					StageGame.playMode = StageGame.PLAYMODE_PLAY;
					reset();
				} else {
					InfoPiece move = solution.get(lvSolIndex);
					Marble marble = StageGame.board[move.x][move.y];
					if (marble != null) {
						StageGame.movecounter.inc();
						marble.impulse(move.d);
					}
					lvSolIndex++;
				}
			}
		} else {
			StageGame.playMode = StageGame.PLAYMODE_PLAY;
		}
	}

}
