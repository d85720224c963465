/*
 * Shows a multi-line hint centred near the top of the screen. setHint() arms an 80-frame counter
 * and splits the text into lines at carriage returns. Each onRender() call counts down, drawing at
 * full opacity while the counter is above 30 and fading out over the final 30 frames.
 * onInitialize() must run first to create the fill and outline paints.
 */
package com.jalreto.game.pushroll;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.MathUtils;

public final class HintManager {
	private static String[] hint;
	private static int anim;
	private static Paint paint;
	private static Paint stroke;
	
	public static void onInitialize() {
		paint = Label.createLabelPaint(20, Color.WHITE, false, true, true);
		stroke = Label.createLabelPaint(20, Color.BLACK, false, true, true);
		// The black copy is drawn as a thin outline over the white fill.
		stroke.setStyle(Style.STROKE);
		stroke.setStrokeWidth(0.5f);
	}
	
	public static void onRender() {
		if (hint!=null && anim > 0) {
			anim--;
			if (anim > 30) {
				for(int i=0,n=hint.length;i<n;i++) {
					// Lines sit 20 pixels apart from y 120, centred on x 160.
					Game.drawText(hint[i], 160, 120+i*20, paint);
					Game.drawText(hint[i], 160, 120+i*20, stroke);
				}
			}
			else {
				// (30 - anim) / 30 rises from 0 to 1 as anim falls to 0; at anim 15 the fraction
				// is 0.5.
				paint.setAlpha( (int) MathUtils.lerpAccelerate(255, 0, (float)(30-anim)/30));
				stroke.setAlpha( (int) MathUtils.lerpAccelerate(255, 0, (float)(30-anim)/30));
				for(int i=0,n=hint.length;i<n;i++) {
					Game.drawText(hint[i], 160, 120+i*20, paint);
					Game.drawText(hint[i], 160, 120+i*20, stroke);
				}
			}
		}
	}
	
	/**
	 * An empty string stops any hint at once; a non-empty one resets both alphas because an
	 * earlier fade may have left them at 0.
	 */
	public static void setHint(String v) {
		if (v.length() > 0) {
			paint.setAlpha(255);
			stroke.setAlpha(255);
			anim = 80;
		}
		else {
			anim = 0;
		}
		hint = v.split("\r");
	}
}
