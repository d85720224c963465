package com.jalreto.game.engine;

import android.graphics.Bitmap;

/** An icon with its label under it, clicked like a Button. */
public class ImageButton extends Button {
	public ImageButton(int x, int y, int width, int height, String label, Bitmap icon) {
		super(x, y, width, height, false, label, icon, null, null, Label.createLabelPaint(14, 0xFFFFFFFF, true, true, true));
	}

	public boolean isClicked() {
		return onClick;
	}

	@Override
	public void onRender() {
		if (!visible)
			return;
		Game.drawBitmap(icon, (int) x + (width - icon.getWidth()) / 2, (int) y + (height - icon.getHeight()) / 2);
		Game.drawText(text, (int) x + width / 2, (int) y + height + 16, paint);
	}
}
