/*
 * Stores player progress in two places. The last chosen world, and the last chosen level for each
 * world index, go to default shared preferences. Each world's visibility, lock state, score and
 * level counts go to a small binary file named from the world's uid. save and load must keep the
 * same field order: two booleans, then three ints.
 */
package com.jalreto.game.pushroll;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.InputStreamEx;
import com.jalreto.game.engine.OutputStreamEx;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class RecordWorld {

	public static int getLastWorldIndex() {
		SharedPreferences pe = PreferenceManager.getDefaultSharedPreferences(Game.getContext());
		// Returns 0 when nothing has been stored yet.
		return pe.getInt("lastWorld", 0);
	}

	public static void setLastWorldIndex(InfoWorld world) {
		SharedPreferences pe = PreferenceManager.getDefaultSharedPreferences(Game.getContext());
		SharedPreferences.Editor ed = pe.edit();
		ed.putInt("lastWorld", world.index);
		// commit writes synchronously, so the value is stored before this returns.
		ed.commit();
	}

	public static int getLastLevelIndex(InfoWorld world) {
		SharedPreferences pe = PreferenceManager.getDefaultSharedPreferences(Game.getContext());
		// There is one key per world index; world 2 uses "lastLevel2".
		return pe.getInt("lastLevel" + String.valueOf(world.index), 0);
	}

	public static void setLastLevelIndex(InfoLevel level) {
		SharedPreferences pe = PreferenceManager.getDefaultSharedPreferences(Game.getContext());
		SharedPreferences.Editor ed = pe.edit();
		ed.putInt("lastLevel" + String.valueOf(level.world.index), level.index);
		ed.commit();
	}

	private static String getFileName(InfoWorld world) {
		return "rc.wr." + world.uid;
	}

	public static void save(InfoWorld world) {
		try (FileOutputStream fs = new FileOutputStream(Game.getFile(getFileName(world)))) {
			OutputStreamEx os = new OutputStreamEx(fs);
			os.writeBoolean(world.visible);
			os.writeBoolean(world.locked);
			os.writeInt(world.score);
			os.writeInt(world.totalFinished);
			os.writeInt(world.totalPlayable);
			os.close();
			fs.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns true only when the file exists and all five fields were read. If the file is
	 * missing, the world keeps its current values. A read error part way through may leave the
	 * earlier fields already overwritten.
	 */
	public static boolean load(InfoWorld world) {
		try {
			File f = Game.getFile(getFileName(world));
			if (f.exists()) {
				try (FileInputStream fs = new FileInputStream(f)) {
					InputStreamEx is = new InputStreamEx(fs);
					world.visible = is.readBoolean();
					world.locked = is.readBoolean();
					world.score = is.readInt();
					world.totalFinished = is.readInt();
					world.totalPlayable = is.readInt();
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
}
