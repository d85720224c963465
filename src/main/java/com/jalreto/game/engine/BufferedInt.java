package com.jalreto.game.engine;

import android.graphics.Paint;

/** An int shown as text; the text and its width are worked out again only when it changes. */
public class BufferedInt {
	private int value;
	private String text = "0";
	private float width = -1;
	private Paint paint;

	public void setPaint(Paint p) {
		paint = p;
		width = -1;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int v) {
		value = v;
		text = String.valueOf(v);
		width = -1;
	}

	public void inc() {
		setValue(value + 1);
	}

	/** The width of the text in the paint. */
	public float getWidth() {
		if (width < 0)
			width = paint.measureText(text);
		return width;
	}

	@Override
	public String toString() {
		return text;
	}
}
