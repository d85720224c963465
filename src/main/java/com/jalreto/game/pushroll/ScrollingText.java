/*
 * Draws a centred message that moves left 2 pixels per action tick while enabled and wraps back to
 * the buffer width.
 */
package com.jalreto.game.pushroll;

import android.graphics.Paint;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;

public class ScrollingText extends GameObject {
	private Paint paint = Label.getDefaultPaint();
	private String message;
	private int scroll;
	private int size;

	public ScrollingText(String msg, int x, int y) {
		super();
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(0x80000000);
		message = msg;
		scroll = 0;
		size = (int) paint.measureText(message);
		this.visible = true;
		this.enabled = true;
		this.x = x;
		this.y = y;
	}

	@Override
	public void onAction() {
		if (this.enabled) {
			scroll -= 2;
			// With a text width of 100, scroll goes below -200 at -202 and is reset to
			// Game.mBufferWidth.
			if (scroll < -(size * 2)) {
				scroll = Game.mBufferWidth;
			}
		}
	}

	@Override
	public void onRender() {
		if (this.visible && this.enabled) {
			Game.drawText(message, (int) x + scroll, (int) y, paint);
		}
	}
}
