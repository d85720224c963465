/*
 * Pooled smoke effect. addAtXY takes a free Puff from StageGame.lvStarBling and positions it.
 * onAction advances anim by 0.04 per tick and hides the puff once anim passes 1, after about 25
 * ticks. onRender derives every sprite's alpha, angle, zoom and offset from that same anim value.
 */
package com.jalreto.game.pushroll;

import com.jalreto.game.engine.GameArray;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.MathUtils;
import com.jalreto.game.engine.Sprite;

/**
 * Short smoke effect: three copies of the puff sprite fan out, spin, grow and fade.
 */
public final class Puff extends GameObject {
	private Sprite sp1;
	private Sprite sp2;
	private Sprite sp3;
	private float anim;

	public Puff() {
		this.sp1 = new Sprite(K.GFX_FLARE_PUFF);
		this.sp2 = new Sprite(K.GFX_FLARE_PUFF);
		this.sp3 = new Sprite(K.GFX_FLARE_PUFF);
	}

	public void onReset() {
		super.onReset();
		this.visible = true;
		this.enabled = true;
		this.anim = 0.0F;
	}

	/**
	 * Reused puffs restart from the beginning of the effect.
	 */
	public void show() {
		super.show();
		anim = 0;
	}

	public void onAction() {
		if (enabled) {
			this.anim += 0.04F;
			if (anim > 1.0F) {
				hide();
			}
		}
	}

	public void onRender() {
		if (!visible || !enabled) {
			return;
		}
		// The decelerating curves change fast at first: alpha falls from 255 to 5 while each copy
		// turns, grows from 0.2 zoom and drifts upward to its own end offset.
		sp1.setAlpha((int) MathUtils.lerpDecelerate(255, 5, anim));
		sp2.setAlpha((int) MathUtils.lerpDecelerate(255, 5, anim));
		sp3.setAlpha((int) MathUtils.lerpDecelerate(255, 5, anim));
		sp1.setAngle((int) MathUtils.lerpDecelerate(0, 360, anim));
		sp2.setAngle((int) MathUtils.lerpDecelerate(0, 280, anim));
		sp3.setAngle((int) MathUtils.lerpDecelerate(0, 300, anim));
		sp1.setZoom(MathUtils.lerpDecelerate(0.2F, 0.6F, anim));
		sp2.setZoom(MathUtils.lerpDecelerate(0.2F, 1.0F, anim));
		sp3.setZoom(MathUtils.lerpDecelerate(0.2F, 0.8F, anim));
		sp1.setX(x + (int) MathUtils.lerpDecelerate(0, -15, anim));
		sp2.setX(x + (int) MathUtils.lerpDecelerate(0, 5, anim));
		sp3.setX(x + (int) MathUtils.lerpDecelerate(0, 20, anim));
		sp1.setY(y + (int) MathUtils.lerpDecelerate(0, -10, anim));
		sp2.setY(y + (int) MathUtils.lerpDecelerate(0, -20, anim));
		sp3.setY(y + (int) MathUtils.lerpDecelerate(0, -15, anim));
		sp1.onRender();
		sp2.onRender();
		sp3.onRender();
	}

	/**
	 * Builds a GameArray whose factory methods supply the Puff array and each Puff instance.
	 */
	public static GameArray<Puff> allocate(int size) {
		return new GameArray<Puff>(size) {
			public Puff[] createArray(int size) {
				return new Puff[size];
			}

			public Puff createObject() {
				return new Puff();
			}
		};
	}

	public static Puff addAtColRow(int col, int row) {
		return addAtXY(col * Marble.SIZE_X + StageGame.lvOfsX, row * Marble.SIZE_Y + StageGame.lvOfsY);
	}

	public static Puff addAtXY(int x, int y) {
		// When allocate yields null, nothing is positioned and null is passed through to the
		// caller.
		Puff ar = StageGame.lvStarBling.allocate();
		if (ar != null) {
			ar.x = x;
			ar.y = y;
		}
		return ar;
	}
}
