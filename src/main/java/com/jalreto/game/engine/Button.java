package com.jalreto.game.engine;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A box on the buffer with a background bitmap (another one while pressed), an icon and a text.
 * onClick is true for the frame in which a touch that began on it is released on it.
 */
public class Button extends GameObject {
	public boolean onClick;
	protected int width;
	protected int height;
	protected String text;
	protected Bitmap icon;
	protected Paint paint;
	private Bitmap bmNormal;
	private Bitmap bmPressed;
	private int iconAlign;
	private boolean iconTextAlign = true;
	private int iconPadding;
	protected boolean pressed;
	private final RectF rect = new RectF();

	public Button() {
		this(0, 0, 0, 0, false, null, null, null, null, null);
	}

	/** A null paint gives white bold text of 20 px centred on the button. */
	public Button(int x, int y, int width, int height, boolean disabled, String text, Bitmap icon, Bitmap bmNormal,
			Bitmap bmPressed, Paint paint) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.text = text;
		this.icon = icon;
		this.bmNormal = bmNormal;
		this.bmPressed = bmPressed;
		this.paint = paint != null ? paint : Label.createLabelPaint(20, 0xFFFFFFFF, true, true, true);
		visible = true;
		enabled = !disabled;
	}

	public void setX(int v) {
		x = v;
	}

	public void setY(int v) {
		y = v;
	}

	public void setWidth(int w) {
		width = w;
	}

	public void setHeight(int h) {
		height = h;
	}

	public void setIcon(Bitmap b) {
		icon = b;
	}

	/** 0 centres the icon, 1 puts it at the left and 2 at the right, iconPadding from the edge. */
	public void setIconAlign(int align) {
		iconAlign = align;
	}

	/** When true the text is centred in the room the icon leaves, else on the whole button. */
	public void setIconTextAlign(boolean b) {
		iconTextAlign = b;
	}

	public void setIconPadding(int p) {
		iconPadding = p;
	}

	public void moveTo(float nx, float ny) {
		x = nx;
		y = ny;
	}

	protected boolean isTouched() {
		return TouchScreen.x >= x && TouchScreen.x <= x + width && TouchScreen.y >= y && TouchScreen.y <= y + height;
	}

	@Override
	public void onAction() {
		onClick = false;
		if (!visible || !enabled) {
			pressed = false;
			return;
		}
		if (TouchScreen.eventDown && isTouched())
			pressed = true;
		if (TouchScreen.eventUp) {
			onClick = pressed && isTouched();
			pressed = false;
		}
	}

	@Override
	public void onRender() {
		if (!visible)
			return;
		Bitmap bg = pressed && bmPressed != null ? bmPressed : bmNormal;
		if (bg != null) {
			rect.set(x, y, x + width, y + height);
			Game.drawBitmap(bg, rect, null);
		}
		int left = (int) x;
		int right = (int) x + width;
		if (icon != null) {
			int iy = (int) y + (height - icon.getHeight()) / 2;
			int ix;
			if (iconAlign == 1) {
				ix = left + iconPadding;
				if (iconTextAlign)
					left = ix + icon.getWidth();
			} else if (iconAlign == 2) {
				ix = right - iconPadding - icon.getWidth();
				if (iconTextAlign)
					right = ix;
			} else {
				ix = (int) x + (width - icon.getWidth()) / 2;
			}
			Game.drawBitmap(icon, ix, iy);
		}
		if (text != null) {
			float base = y + (height - paint.ascent() - paint.descent()) / 2;
			Game.drawText(text, (left + right) / 2, (int) base, paint);
		}
	}
}
