/*
 * Draws one line of text, taken from the app's string resources, onto the game buffer with a paint
 * from the static factories here. Setters move it and change its colour and size, and onRender
 * draws it while it is visible.
 */
package com.jalreto.game.engine;

import android.graphics.Paint;
import android.graphics.Typeface;

/** A line of text on the buffer, its left end at x and its baseline at y. */
public class Label extends GameObject {
	/**
	 * Size 20, white, bold and shadowed, drawn from x rightwards.
	 */
	private final Paint paint = createLabelPaint(20, 0xFFFFFFFF, true, false, true);
	/**
	 * Empty until setText is called, so getWidth is 0 and nothing shows.
	 */
	private String text = "";

	public Label() {
		show();
	}

	/**
	 * A text paint: size in buffer pixels, colour, bold, centred on x (else starting at x), and a
	 * dark shadow under the letters.
	 */
	public static Paint createLabelPaint(int size, int color, boolean bold, boolean center, boolean shadow) {
		Paint p = getDefaultPaint();
		p.setTextSize(size);
		p.setColor(color);
		p.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
		p.setTextAlign(center ? Paint.Align.CENTER : Paint.Align.LEFT);
		// The shadow has radius 2, is offset one pixel right and one pixel down, and is opaque
		// black.
		if (shadow)
			p.setShadowLayer(2, 1, 1, 0xFF000000);
		return p;
	}

	/** The same, drawing only the outline of the letters, strokeWidth wide. */
	public static Paint createLabelPaint(int size, int color, boolean bold, boolean center, boolean shadow, float strokeWidth) {
		Paint p = createLabelPaint(size, color, bold, center, shadow);
		// STROKE outlines the glyphs instead of filling them; any shadow set above still applies.
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(strokeWidth);
		return p;
	}

	/** A new anti-aliased white paint of 16 px. */
	public static Paint getDefaultPaint() {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(0xFFFFFFFF);
		p.setTextSize(16);
		return p;
	}

	public void setText(int resId) {
		text = Game.getResString(resId);
	}

	public void setColor(int color) {
		paint.setColor(color);
	}

	public void setSize(int size) {
		paint.setTextSize(size);
	}

	public void setX(int v) {
		x = v;
	}

	public void setY(int v) {
		y = v;
	}

	public int getWidth() {
		// The advance width of the current text at this paint's size, truncated to whole pixels;
		// it changes after setText or setSize.
		return (int) paint.measureText(text);
	}

	@Override
	public void onRender() {
		// The position is truncated to whole buffer pixels for drawing.
		if (visible)
			Game.drawText(text, (int) x, (int) y, paint);
	}
}
