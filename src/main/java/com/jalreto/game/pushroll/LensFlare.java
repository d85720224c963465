/*
 * Animates a lens flare whose source sweeps across the top of the screen while copies are drawn
 * along the line through a fixed centre. Each sweep advances a phase from 0 to 1, fading alpha in
 * over the first half and out over the second. A random pause follows before the next sweep.
 */
package com.jalreto.game.pushroll;

import com.jalreto.game.engine.MathUtils;
import com.jalreto.game.engine.Sprite;

import java.util.ArrayList;

public final class LensFlare {

	private ArrayList<Sprite> sprites;
	private int cx, cy;
	private int lensX, lensY;
	private float dirX, dirY;
	private float length;
	private int alpha;
	private float phase;
	private int timer;
	
	public LensFlare(int cx, int cy) {
		this.cx = cx;
		this.cy = cy;
		sprites = new ArrayList<Sprite>();
		sprites.add(new Sprite(K.GFX_FLARE_LENS1));
		sprites.add(new Sprite(K.GFX_FLARE_LENS2));
		sprites.add(new Sprite(K.GFX_FLARE_LENS3));
		sprites.add(new Sprite(K.GFX_FLARE_LENS4));
	}
	
	/**
	 * At 0.02 per frame a sweep lasts about 50 frames. The pause that follows is 100 to 999
	 * frames, and nothing is drawn during it.
	 */
	public void onRender() {
		if (timer > 0) {
			timer--;
		} else {
			phase += 0.02f;
			if (phase > 1) {
				phase = 0;
				timer = (int)(Math.random() * 900) + 100;
			} else {
				// The source moves from (0,40) to (320,0), easing out.
				lensX = (int)MathUtils.lerpDecelerate(0, 320, phase);
				lensY = (int)MathUtils.lerpDecelerate(40, 0, phase);
				if (phase < 0.5f) {
					alpha = (int)MathUtils.lerpDecelerate(0, 255, phase * 2);
				} else {
					alpha = (int)MathUtils.lerpAccelerate(255, 0, (phase - 0.5f) * 2);
				}
				// Unit vector pointing from the source toward the centre.
				dirX = cx - lensX;
				dirY = cy - lensY;
				length = (float)Math.sqrt(dirX * dirX + dirY * dirY);
				dirX /= length;
				dirY /= length;
				// Positive distances lie past the centre, and distance = length mirrors the source
				// through it. Negative distances fall back toward the source.
				draw(1, length, 1);
				draw(0, length / 2, 0.5f);
				draw(2, length / 3, 0.25f);
				draw(3, length / 8, 1);
				draw(0, -(length / 2), 0.5f);
				draw(1, -(length / 4), 0.25f);
				draw(2, -(length / 5.5f), 0.25f);
			}
		}
	}
	
	/**
	 * Places a sprite at centre + direction * distance with the current alpha and the given zoom,
	 * then renders it.
	 */
	public void draw(int spriteIndex, float distance, float zoom) {
		Sprite sprite = sprites.get(spriteIndex);
		sprite.x = dirX * distance + cx;
		sprite.y = dirY * distance + cy;
		sprite.setAntiAlias(true);
		sprite.setAlpha(alpha);
		sprite.setZoom(zoom);
		sprite.onRender();
	}
}
