/*
 * Paints a level background into one shared bitmap the size of the buffer: the chosen back image,
 * then a checkerboard of translucent cells over the board that StageGame's lvSize and lvOfs fields
 * describe.
 */
package com.jalreto.game.pushroll;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalreto.game.engine.Game;

/** The level's background: a GFX_BACK image with the board's cells marked on it. */
public final class BackgroundBuilder {
	private static Bitmap bitmap;
	private static final Paint light = new Paint();
	private static final Paint dark = new Paint();

	static {
		light.setColor(0x30FFFFFF);
		dark.setColor(0x18FFFFFF);
	}

	/** Built for the board of the level being loaded (StageGame's lvSize and lvOfs). */
	public static Bitmap getBackground(int index) {
		// The same bitmap serves every call, so the next call redraws a bitmap already returned.
		if (bitmap == null)
			bitmap = Bitmap.createBitmap(Game.mBufferWidth, Game.mBufferHeight, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);
		// index counts from K.GFX_BACK_BLACK, and the image is drawn unscaled at the origin. It
		// covers the last call's cells, so translucent cells do not pile up.
		c.drawBitmap(Game.getBitmap(K.GFX_BACK_BLACK + index), 0, 0, null);
		// lvOfsX and lvOfsY are the centre of cell 0, 0.
		int left = StageGame.lvOfsX - Marble.RAD_X;
		int top = StageGame.lvOfsY - Marble.RAD_Y;
		for (int col = 0; col < StageGame.lvSizeX; col++)
			for (int row = 0; row < StageGame.lvSizeY; row++) {
				int x = left + col * Marble.SIZE_X;
				int y = top + row * Marble.SIZE_Y;
				// Each cell is inset one pixel on every side, which leaves a 2-pixel gap between
				// neighbours. Cells alternate by the parity of col + row, so cell 0, 0 is light;
				// with cells 40 wide, column 1 spans left + 41 to left + 79.
				c.drawRect(x + 1, y + 1, x + Marble.SIZE_X - 1, y + Marble.SIZE_Y - 1, (col + row) % 2 == 0 ? light : dark);
			}
		return bitmap;
	}
}
