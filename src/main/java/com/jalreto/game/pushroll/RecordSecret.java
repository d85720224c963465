/*
 * Keeps a set of on/off flags, addressed by integer tag and packed eight to a byte, in a 256-byte
 * array that mirrors a local file, so tags 0 to 2047 fit. The array is loaded lazily by the first
 * get or set. set changes one bit in memory and then rewrites only that byte in the file.
 */
package com.jalreto.game.pushroll;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.InputStreamEx;
import com.jalreto.game.engine.OutputStreamEx;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class RecordSecret {
	private static byte[] data;

	private static String getFileName() {
		return "rc.sc.0";
	}

	private static void createData(File f) {
		try (FileOutputStream fs = new FileOutputStream(f)) {
			OutputStreamEx os = new OutputStreamEx(fs);
			os.write(data);
			os.close();
			fs.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	private static void loadData() {
		// The array is loaded once per process; if the file is missing it is created from the
		// freshly zeroed array.
		if (data == null) {
			data = new byte[256];
			try {
				File f = Game.getFile(getFileName());
				if (f.exists()) {
					try (FileInputStream fs = new FileInputStream(f)) {
						InputStreamEx is = new InputStreamEx(fs);
						is.read(data, 0, 256);
						is.close();
						fs.close();
					}
				} else {
					createData(f);
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	public static boolean get(int tag) {
		loadData();
		// For tag 13, index is 1 and mask is 1<<5 = 32.
		int index = tag / 8;
		int mask = 1 << (tag % 8);
		return (data[index] & mask) != 0;
	}

	private static void writeData(int pos, int value) {
		try {
			File f = Game.getFile(getFileName());
			// data already holds the new byte, so writing the whole array into a missing file
			// still records the change.
			if (!f.exists()) {
				createData(f);
			} else {
				try (RandomAccessFile af = new RandomAccessFile(f, "rw")) {
					af.seek(pos);
					af.write(value);
					af.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void set(int tag, boolean value) {
		loadData();
		int index = tag / 8;
		int mask = 1 << (tag % 8);
		byte current = data[index];
		if (value) {
			current |= mask;
		} else {
			current = (byte) (~mask & current);
		}
		data[index] = current;
		writeData(index, current);
	}
}
