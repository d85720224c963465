/*
 * Keeps one bonus's bought flag in its own file named from the bonus uid, so each bonus is saved
 * and loaded on its own.
 */
package com.jalreto.game.pushroll;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.InputStreamEx;
import com.jalreto.game.engine.OutputStreamEx;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class RecordBonus {
	private static String getFileName(InfoBonus e) {
		return "rc.bn." + e.uid;
	}

	public static void save(InfoBonus e) {
		try (FileOutputStream fs = new FileOutputStream(Game.getFile(getFileName(e)))) {
			OutputStreamEx os = new OutputStreamEx(fs);
			os.writeBoolean(e.bought);
			os.close();
			fs.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns true only when the file exists and its flag was read; otherwise e is unchanged and
	 * false is returned, with any exception printed and swallowed.
	 */
	public static boolean load(InfoBonus e) {
		try {
			File f = Game.getFile(getFileName(e));
			if (f.exists()) {
				try (FileInputStream fs = new FileInputStream(f)) {
					InputStreamEx is = new InputStreamEx(fs);
					e.bought = is.readBoolean();
					is.close();
					fs.close();
					return true;
				}
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}
}
