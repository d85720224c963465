package com.jalreto.game.engine;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** Slides of a whole view, across its parent's width. */
public final class AnimationUtils {
	public static Animation createAnimationLeftIn(int ms) {
		return slide(-1, 0, ms);
	}

	public static Animation createAnimationRightIn(int ms) {
		return slide(1, 0, ms);
	}

	public static Animation createAnimationLeftOut(int ms) {
		return slide(0, -1, ms);
	}

	private static Animation slide(float from, float to, int ms) {
		Animation a = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, from, Animation.RELATIVE_TO_PARENT, to,
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
		a.setDuration(ms);
		return a;
	}
}
