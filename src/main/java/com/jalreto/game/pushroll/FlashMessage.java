/*
 * Short centred text banner over a translucent rounded bar, shown by popup() and hidden once its
 * three-phase animation ends. Phase 0 (30 ticks) fades the bar in to alpha 128 and the text to
 * 255. Phase 1 (10 ticks) holds, and phase 2 (30 ticks) fades everything out. onAction() drives
 * the fade each frame, and onRender() draws with whatever alphas it has set.
 */
package com.jalreto.game.pushroll;

import android.graphics.Color;
import android.graphics.Paint;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.MathUtils;

public final class FlashMessage extends GameObject {
	private String text;
	private Anim anim;
	private Paint paintr;
	private Paint paintf;
	private Paint paints;

	public FlashMessage() {
		super();
		this.anim = new Anim(new int[] { 30, 10, 30 });
		this.paintr = new Paint();
		this.paintr.setColor(0x80000000);
		this.paintf = Label.createLabelPaint(22, Color.WHITE, true, true, false);
		// A grey paint for the same text, drawn after the white one at the same point so the two
		// passes layer.
		this.paints = Label.createLabelPaint(22, 0xFFAAAAAA, true, true, false, .5f);
	}

	/**
	 * All three paints start transparent so the fade-in begins from nothing; phase 1 keeps the
	 * alphas left at the end of phase 0.
	 */
	public void popup(String t) {
		this.text = t;
		this.anim.start();
		this.paintr.setAlpha(0);
		this.paintf.setAlpha(0);
		this.paints.setAlpha(0);
		this.show();
	}

	@Override
	public void onAction() {
		if (this.visible && this.enabled) {
			this.anim.onAction();
			if (!this.anim.isPlaying())
				this.hide();
			else {
				float t;
				int a;
				switch (this.anim.getFrame()) {
				case 0:
					t = this.anim.getLerp();
					// Decelerating interpolation: the fade-in starts fast and eases onto full
					// opacity.
					a = (int) MathUtils.lerpDecelerate(0, 255, t);
					this.paintr.setAlpha((int) MathUtils.lerpDecelerate(0, 128, t));
					this.paintf.setAlpha(a);
					this.paints.setAlpha(a);
					break;
				case 2:
					t = this.anim.getLerp();
					// Accelerating interpolation for the fade-out, starting slowly and ending
					// fast.
					a = (int) MathUtils.lerpAccelerate(255, 0, t);
					this.paintr.setAlpha((int) MathUtils.lerpAccelerate(128, 0, t));
					this.paintf.setAlpha(a);
					this.paints.setAlpha(a);
					break;
				}
			}
		}
	}

	@Override
	public void onRender() {
		if (this.visible && this.enabled && this.text != null) {
			// The bar spans the buffer width less 30 pixels on each side and starts 30 above the
			// centre line, 40 tall, so the text drawn at the centre falls inside it.
			Game.drawRoundRect(30, Game.mBufferCH - 30, Game.mBufferWidth-  60, 40, 8, this.paintr);
			Game.drawText(this.text, Game.mBufferCW, Game.mBufferCH, this.paintf);
			Game.drawText(this.text, Game.mBufferCW, Game.mBufferCH, this.paints);
		}
	}
}
