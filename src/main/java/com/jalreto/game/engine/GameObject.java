package com.jalreto.game.engine;

import android.graphics.Bitmap;

/** Something drawn on the buffer: a position, and whether it is shown and acts. */
public class GameObject {
	public float x;
	public float y;
	public boolean visible;
	public boolean enabled;

	/**
	 * Frames of given lengths in ticks; onAction advances one tick. A looping animation starts
	 * over after its last frame, another one stops on it.
	 */
	public static class Anim {
		private final int[] lengths;
		private final boolean loop;
		private int frame;
		private int tick;
		private boolean playing;

		public Anim(int[] lengths) {
			this(lengths, false);
		}

		public Anim(int[] lengths, boolean loop) {
			this.lengths = lengths;
			this.loop = loop;
		}

		public void start() {
			frame = 0;
			tick = 0;
			playing = true;
		}

		public void onAction() {
			if (!playing)
				return;
			if (++tick >= lengths[frame]) {
				tick = 0;
				if (++frame >= lengths.length) {
					if (loop) {
						frame = 0;
					} else {
						frame = lengths.length - 1;
						playing = false;
					}
				}
			}
		}

		public int getFrame() {
			return frame;
		}

		public boolean isPlaying() {
			return playing;
		}

		/** How far the current frame has run, from 0 to 1. */
		public float getLerp() {
			return (float) tick / lengths[frame];
		}
	}

	public void show() {
		visible = true;
		enabled = true;
	}

	public void hide() {
		visible = false;
		enabled = false;
	}

	public boolean isVisible() {
		return visible;
	}

	public void onReset() {
		x = 0;
		y = 0;
		visible = false;
		enabled = false;
	}

	public void onAction() {
	}

	public void onRender() {
	}

	public Bitmap getBitmap(int id) {
		return Game.getBitmap(id);
	}
}
