package com.jalreto.game.engine;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The data pack: one file under assets/ holding every image, sound and the levels back to back,
 * found by the table of offsets and sizes the game hands over. The pack is stored uncompressed so
 * that an entry is reached by seeking, not by inflating all that lies before it.
 */
public final class GamePak {
	private static AssetManager assets;
	private static File cacheDir;
	private static String name;
	private static int[] offsets;
	private static int[] sizes;

	static void open(Context context, String pakName, int[] pakOffsets, int[] pakSizes) {
		assets = context.getAssets();
		cacheDir = context.getCacheDir();
		name = pakName;
		offsets = pakOffsets;
		sizes = pakSizes;
	}

	/** Reads entry id from its start. */
	public static InputStreamEx getStreamEx(int id) throws IOException {
		return getStreamEx(id, 0);
	}

	/** Reads entry id from offset bytes into it. */
	public static InputStreamEx getStreamEx(int id, int offset) throws IOException {
		InputStream in = assets.open(name, AssetManager.ACCESS_RANDOM);
		long skip = (long) offsets[id] + offset;
		while (skip > 0) {
			long n = in.skip(skip);
			if (n <= 0) {
				in.close();
				throw new IOException("pack entry " + id + " lies past the end of " + name);
			}
			skip -= n;
		}
		return new InputStreamEx(new BufferedInputStream(in));
	}

	static int getSize(int id) {
		return sizes[id];
	}

	/**
	 * Entry id copied to a file of the app's cache, for the players that read sounds from a path.
	 */
	static File extract(int id) throws IOException {
		File f = new File(cacheDir, "pak" + id);
		if (f.length() != sizes[id]) {
			try (InputStream in = getStreamEx(id); OutputStream out = new FileOutputStream(f)) {
				byte[] b = new byte[8192];
				for (int left = sizes[id], n; left > 0; left -= n) {
					n = in.read(b, 0, Math.min(b.length, left));
					if (n < 0)
						break;
					out.write(b, 0, n);
				}
			}
		}
		return f;
	}
}
