/*
 * Stores a level's progress in a per-uid file as a fixed sequence: three flags, best time as a
 * long, best moves and score as ints, then three star flags and three coin flags. load must read
 * exactly the order that save writes, so a new field has to go at the same position in both.
 */
package com.jalreto.game.pushroll;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.InputStreamEx;
import com.jalreto.game.engine.OutputStreamEx;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class RecordLevel {
	private static String getFileName(InfoLevel e) {
		return "rc.lv." + e.uid;
	}

	public static void save(InfoLevel e) {
		try (FileOutputStream fs = new FileOutputStream(Game.getFile(getFileName(e)))) {
			OutputStreamEx os = new OutputStreamEx(fs);
			os.writeBoolean(e.visible);
			os.writeBoolean(e.locked);
			os.writeBoolean(e.done);
			os.writeLong(e.bestTime);
			os.writeInt(e.bestMoves);
			os.writeInt(e.bestScore);

			os.writeBoolean(e.starExit);
			os.writeBoolean(e.starMove);
			os.writeBoolean(e.starTime);

			os.writeBoolean(e.coinExit);
			os.writeBoolean(e.coinMove);
			os.writeBoolean(e.coinTime);
			os.close();
			fs.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public static void load(InfoLevel e) {
		try {
			File f = Game.getFile(getFileName(e));
			if (f.exists()) {
				try (FileInputStream fs = new FileInputStream(f)) {
					InputStreamEx is = new InputStreamEx(fs);
					e.visible = is.readBoolean();
					e.locked = is.readBoolean();
					e.done = is.readBoolean();
					e.bestTime = is.readLong();
					e.bestMoves = is.readInt();
					e.bestScore = is.readInt();

					e.starExit = is.readBoolean();
					e.starMove = is.readBoolean();
					e.starTime = is.readBoolean();

					e.coinExit = is.readBoolean();
					e.coinMove = is.readBoolean();
					e.coinTime = is.readBoolean();

					is.close();
					fs.close();
					return;
				}
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		// Reached when the file is missing or a read fails. Progress, stars, coins and bests are
		// cleared, but visible and locked keep whatever they held, including values read before a
		// failure.
		e.done = false;
		e.starExit = false;
		e.starTime = false;
		e.starMove = false;
		e.coinExit = false;
		e.coinTime = false;
		e.coinMove = false;
		e.bestTime = 0;
		e.bestMoves = 0;
		e.bestScore = 0;
	}
}
