/*
 * Extracts a pack entry to a file path and loads it into the shared SoundPool. play fires it once
 * at full volume, and only while Game.opSound is on.
 */
package com.jalreto.game.engine;

import android.media.AudioAttributes;
import android.media.SoundPool;

import java.io.IOException;

/** A sound effect from an entry of the data pack, heard only while the sound option is on. */
public final class Sound {
	static SoundPool pool;
	final String path;
	private final int soundId;

	/**
	 * Must run before any Sound is built, because the constructor loads into pool; up to six
	 * sounds can play at once.
	 */
	static void init() {
		if (pool != null)
			pool.release();
		pool = new SoundPool.Builder().setMaxStreams(6).setAudioAttributes(new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()).build();
	}

	public Sound(int id) {
		try {
			path = GamePak.extract(id).getPath();
		} catch (IOException e) {
			// A missing or unreadable entry fails the constructor instead of giving a silent
			// sound.
			throw new IllegalStateException("pack entry " + id, e);
		}
		soundId = pool.load(path, 1);
	}

	public void play() {
		if (Game.opSound)
			pool.play(soundId, 1f, 1f, 1, 0, 1f);
	}
}
