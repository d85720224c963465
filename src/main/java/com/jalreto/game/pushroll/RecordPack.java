/*
 * Saves and loads a pack's coins, score and rebate in a per-uid file; load returns true only when
 * the file exists and was read in full.
 */
package com.jalreto.game.pushroll;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.InputStreamEx;
import com.jalreto.game.engine.OutputStreamEx;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class RecordPack {
	private static String getFileName(InfoPack e) {
		return "rc.pk." + e.uid;
	}

	public static boolean load(InfoPack e) {
		try {
			File f = Game.getFile(getFileName(e));
			if (f.exists()) {
				try (FileInputStream fs = new FileInputStream(f)) {
					InputStreamEx is = new InputStreamEx(fs);
					e.coins = is.readInt();
					e.score = is.readLong();
					// save always writes the rebate float, but load reads it only when the app
					// version is above 1 and otherwise sets it to 1.0.
					if (Game.getAppVersion()>1) {
						e.rebate = is.readFloat();
					}else
						e.rebate = 1.0f;
					is.close();
					fs.close();
					return true;
				}
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return false;
	}

	public static void save(InfoPack e) {
		try (FileOutputStream fs = new FileOutputStream(Game.getFile(getFileName(e)))) {
			OutputStreamEx os = new OutputStreamEx(fs);
			os.writeInt(e.coins);
			os.writeLong(e.score);
			os.writeFloat(e.rebate);
			os.close();
			fs.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}
