/*
 * Draws one pack bitmap centred on its x, y. onRender rebuilds a matrix every frame from zoom,
 * angle and position, and hands it to Game.drawBitmap with a paint that carries alpha and
 * filtering.
 */
package com.jalreto.game.engine;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

/** An image of the data pack drawn centred on x, y with alpha, angle and zoom. */
public class Sprite extends GameObject {
	private final Bitmap image;
	private final Paint paint = new Paint();
	private final Matrix matrix = new Matrix();
	private int angle;
	private float zoom = 1;

	public Sprite(int id) {
		image = Game.getBitmap(id);
		show();
	}

	public void setX(float v) {
		x = v;
	}

	public void setY(float v) {
		y = v;
	}

	public void setAlpha(int alpha) {
		// 0 is fully transparent and 255 opaque.
		paint.setAlpha(alpha);
	}

	public void setAngle(int degrees) {
		angle = degrees;
	}

	public void setZoom(float z) {
		zoom = z;
	}

	public void setAntiAlias(boolean on) {
		paint.setAntiAlias(on);
		paint.setFilterBitmap(on);
	}

	@Override
	public void onRender() {
		if (!visible)
			return;
		// Moving the image centre to the origin first makes zoom and rotation act about that
		// centre; the last translate then puts the centre at x, y. Example: a 40 by 20 image at
		// zoom 2 and angle 0 covers x - 40 to x + 40 and y - 20 to y + 20.
		matrix.setTranslate(-image.getWidth() / 2f, -image.getHeight() / 2f);
		matrix.postScale(zoom, zoom);
		matrix.postRotate(angle);
		matrix.postTranslate(x, y);
		Game.drawBitmap(image, matrix, paint);
	}
}
