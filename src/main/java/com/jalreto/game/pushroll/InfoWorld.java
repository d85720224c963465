/*
 * Reads one world's record from the RAW_DATA resource, restores saved counters through
 * RecordWorld, and builds its InfoLevel list lazily. Per-level visible and done flags roll up into
 * totalPlayable, totalFinished and score, which are saved after each recount.
 */
package com.jalreto.game.pushroll;

import com.jalreto.game.engine.GamePak;
import com.jalreto.game.engine.InputStreamEx;

import java.util.ArrayList;

public final class InfoWorld {
	public int uid;
	public String name;
	public int totalLevel;
	public boolean locked;
	public boolean visible;
	public int totalFinished;
	public int totalPlayable;
	private ArrayList<InfoLevel> levels;
	public int index;
	public int score;
	public InfoPack pack;
	public int[] ofs;
	
	/**
	 * Record layout: length-prefixed name, int uid, flag byte (bit 0 locked, bit 1 visible), short
	 * level count, then one int offset per level; flags 3 means locked and visible.
	 */
	public InfoWorld(InfoPack pack, int index, int offset) {
		try {
			InputStreamEx iex = GamePak.getStreamEx(K.RAW_DATA, offset);
			this.pack = pack;
			name = iex.readLString();
			uid = iex.readInt();
			int flags = iex.readUnsignedByte();
			locked = (flags & 1) != 0;
			visible = (flags & 2) != 0;
			totalLevel = iex.readShort();
			ofs = iex.readInt(totalLevel);
			this.index = index;
			
			// Counters reset to zero only when no saved record loads.
			if (! RecordWorld.load(this)) {
				score = 0;
				totalFinished = 0;
				totalPlayable = 0;
			}			
			iex.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public boolean isLocked() {
		return locked;
	}
	
	public void unlock() {
		if (locked) {
			locked = false;
			saveRec();
			UnlockView.show(name);
		}
	}
	
	/**
	 * Levels are built on first call, then counted once; recalcStats reads levels, so it needs
	 * this first.
	 */
	public ArrayList<InfoLevel> getLevels() {
		if (levels == null) {
			levels = new ArrayList<InfoLevel>();
			for (int i = 0; i < totalLevel; i++) {
				InfoLevel level = new InfoLevel(this, i);
				levels.add(level);
			}
			recalcStats();
		}
		return levels;
	}
	
	public void recalcStats() {
		totalFinished = 0;
		totalPlayable = 0;
		score = 0;
		for (int i = 0; i < totalLevel; i++) {
			InfoLevel level = levels.get(i);			
			if (level.visible) {
				totalPlayable++;
			}
			if (level.done) {
				totalFinished++;
				score += level.bestScore;
			}
		}
		saveRec();
	}
	
	public boolean isCompleted() {
		return (totalFinished == totalLevel);
	}
	
	/**
	 * Truncated percentage: 3 finished of 8 playable gives (3/8)*100 = 37.5, returned as 37.
	 */
	public int getAccomplishment() {
		if (OptionsActivity.superPow()) {
			return 100;
		} else if (totalPlayable <= 0) {
			return 0;
		} else {
			return (int)(((float)totalFinished / totalPlayable) * 100);
		}
	}
	
	public void saveRec() {
		RecordWorld.save(this);
	}
	
	public int getSLI() {
		// Pack base plus 110 per world plus 1: index 2 gives 0 + 220 + 1 = 221.
		return pack.getSLI() + index * 110 + 1;
	}
}
