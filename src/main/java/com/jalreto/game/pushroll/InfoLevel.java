/*
 * Level descriptor read from the packed data file at the offset its world lists for index idx,
 * then merged with saved results through RecordLevel. The header is read in order: name, uid, a
 * flag byte, least time, least moves (byte), max time, max moves (byte). The isBest checks treat 0
 * as no record yet, and saveRec() writes the results back.
 */
package com.jalreto.game.pushroll;

import com.jalreto.game.engine.GamePak;
import com.jalreto.game.engine.InputStreamEx;

public final class InfoLevel {
	public int index;
	public int offset;
	public int uid;
	public InfoWorld world;
	public String name;
	public int bestScore;
	public long leastTime;
	public long bestTime;
	public int bestMoves;
	public int leastMoves;

	public long maxTime;
	public int maxMoves;
	
	public boolean locked;
	public boolean visible;
	public boolean done;
	public boolean solocked;
	public boolean coinExit;
	public boolean starExit;
	public boolean coinMove;
	public boolean starMove;
	public boolean coinTime;
	public boolean starTime;


	public InfoLevel(InfoWorld iworld, int idx) {
		super();
		try {
			final InputStreamEx is = GamePak.getStreamEx(K.RAW_DATA, iworld.ofs[idx]);
			this.offset = iworld.ofs[idx];
			this.name = is.readLString();
			this.uid = is.readInt();
			int fg = is.readUnsignedByte();
			// Flag bits: 1 locked, 2 visible, 4 solution locked.
			this.locked = (fg & 1) != 0;
			this.visible = (fg & 2) != 0;
			this.solocked = (fg & 4) != 0;
			this.leastTime = is.readInt();
			this.leastMoves = is.readUnsignedByte();
			this.maxTime = is.readInt();
			this.maxMoves = is.readUnsignedByte();
			this.world = iworld;
			this.index = idx;
			RecordLevel.load(this);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isBestMove(int v) {
		// Fewer moves is better; with bestMoves 12, the value 10 qualifies and 12 does not.
		return (this.bestMoves == 0 || this.bestMoves > v);
	}

	public boolean isBestTime(long v) {
		return (this.bestTime == 0 || this.bestTime > v);
	}

	public boolean isBestScore(int v) {
		// A higher score is better, unlike moves and time.
		return (this.bestScore == 0 || this.bestScore < v);
	}

	public void saveRec() {
		RecordLevel.save(this);
	}

	public int getSLI() {
		// Adds the 1-based level index to the world's value; a world value of 20 and index 4 give
		// 25.
		return this.world.getSLI() + (this.index + 1);
	}

	public Level getLevel() {
		return null;
	}
}
