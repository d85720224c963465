package com.jalreto.game.engine;

import android.graphics.Paint;

/** A total whose shown value counts up towards it, a step on each onAction. */
public class IncrementalInt {
	private int value;
	private int shown;
	private Paint paint;

	public void setPaint(Paint p) {
		paint = p;
	}

	public void add(int v) {
		value += v;
	}

	/** Sets both the total and the shown value. */
	public void setValue(int v) {
		value = v;
		shown = v;
	}

	public int getValue() {
		return value;
	}

	public void onAction() {
		if (shown < value)
			shown += Math.max(1, (value - shown) / 8);
		else if (shown > value)
			shown = value;
	}

	/** The shown value jumps to the total. */
	public void realize() {
		shown = value;
	}

	@Override
	public String toString() {
		return String.valueOf(shown);
	}
}
