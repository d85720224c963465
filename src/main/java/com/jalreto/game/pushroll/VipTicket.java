/*
 * A ticket image that slides diagonally from (-50,-50) to (50,50) while turning to -30. nextFrame
 * and prevFrame drive the slide in and out from a factor between the ends, and nothing moves or
 * draws unless the ticket is visible. The image and angle are static, so every instance shares
 * them.
 */
package com.jalreto.game.pushroll;

import android.graphics.Bitmap;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.MathUtils;

public final class VipTicket extends GameObject {

	private static Bitmap image;
	private static int angle;

	public VipTicket() {
		image = Game.getBitmap(K.GFX_UI_VIP);
		onReset();
	}

	public void nextFrame(float factor) {
		if (this.visible) {
			this.x = MathUtils.lerpDecelerate(-50, 50, factor);
			this.y = MathUtils.lerpDecelerate(-50, 50, factor);
			VipTicket.angle = (int) MathUtils.lerpDecelerate(0f, -30f, factor);
		}
	}

	public void prevFrame(float factor) {
		if (this.visible) {
			this.x = MathUtils.lerpAccelerate(50f, -50f, factor);
			this.y = MathUtils.lerpAccelerate(50f, -50f, factor);
			VipTicket.angle = (int) MathUtils.lerpAccelerate(-30f, 0f, factor);
		}
	}

	public void onRender() {
		if (this.visible) {
			Game.drawBitmap(image, (int) this.x, (int) this.y, VipTicket.angle, null);
		}
	}

	public void onAction() {
	}

	public void onReset() {
		// Visibility is recomputed at each reset, and the pose returns to its start, so
		// StageSubMenu.onEnter restarts the ticket.
		this.visible = BonusManager.bn(701);
		this.x = -50;
		this.y = -50;
		VipTicket.angle = 0;
	}

}
