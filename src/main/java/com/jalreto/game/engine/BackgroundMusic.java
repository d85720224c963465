package com.jalreto.game.engine;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/** One looping track from an entry of the data pack, heard only while the music option is on. */
public final class BackgroundMusic {
	static MediaPlayer player;
	private static int track = -1;

	/** Switches to track id (from its start) unless it is already the current one. */
	public static void play(int id) {
		if (id != track) {
			stop();
			track = id;
		}
		play();
	}

	/** Plays the current track again after stop(). */
	public static void play() {
		if (!Game.opMusic || track < 0)
			return;
		if (player == null) {
			MediaPlayer p = new MediaPlayer();
			try {
				p.setDataSource(GamePak.extract(track).getPath());
				p.setLooping(true);
				p.prepare();
			} catch (IOException | IllegalArgumentException | IllegalStateException e) {
				Log.w("BackgroundMusic", "pack entry " + track + " cannot be played", e);
				p.release();
				return;
			}
			player = p;
		}
		if (!player.isPlaying())
			player.start();
	}

	/** Stops the music; the track stays current. */
	public static void stop() {
		if (player != null) {
			player.release();
			player = null;
		}
	}
}
