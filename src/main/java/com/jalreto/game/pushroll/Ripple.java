/*
 * Draws one fading circle where the screen was last touched; a touch-down restarts it. Each render
 * lowers progress by 0.1, so the circle lasts about ten frames, and its alpha and radius are
 * interpolated from progress between the given bounds.
 */
package com.jalreto.game.pushroll;

import android.graphics.Paint;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.MathUtils;
import com.jalreto.game.engine.TouchScreen;

public final class Ripple {
	private static float progress;
	private static int centerX;
	private static int centerY;
	private static Paint paint = new Paint();

	static {
		paint.setStrokeWidth(6);
		paint.setColor(0x80FFFFFF);
		paint.setStyle(Paint.Style.STROKE);
	}

	public static void onAction() {
		if (TouchScreen.eventDown) {
			centerX = TouchScreen.x;
			centerY = TouchScreen.y;
			progress = 1.0f;
		}
	}

	public static void onRender() {
		if (progress > 0) {
			progress -= 0.1;
			paint.setAlpha((int) MathUtils.lerpDecelerate(10, 255, progress));
			Game.drawCircle(centerX, centerY, (int) MathUtils.lerpAccelerate(20, 0, progress), paint);
		}
	}

}
