/*
 * A menu stage with two buttons that slide in from the right when the stage is entered and slide
 * out to the left before the game switches to another stage. onEnter sets framestate to 1, and
 * each onAction then advances doAnimation until framestate returns to 0. Only in that idle state
 * are the back key and the buttons read. A click or back stores a choice with setChoice and starts
 * the exit state 2, and when that animation finishes doAnimation reads getChoice to pick the next
 * stage. All this state lives in static fields.
 */
package com.jalreto.game.pushroll;

import android.graphics.Bitmap;

import com.jalreto.game.engine.BackgroundMusic;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.Keyboard;
import com.jalreto.game.engine.MathUtils;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;

public final class StageSubMenu extends GameStage {

	public StageSubMenu() {

	}

	private static Bitmap bmBack, bmLogo, bmBtn, bmBtnDw;
	private static Button btn1, btn2;
	private static int ofsX;

	public void onInitialize() {
		bmBack = Game.getBitmap(K.GFX_BACK_MAIN);
		bmLogo = Game.getBitmap(K.GFX_UI_TITLE);
		bmBtn = Game.getBitmap(K.GFX_UI_BTN1);
		bmBtnDw = Game.getBitmap(K.GFX_UI_BTN);
		// Horizontal offset that centers the title logo on screen.
		ofsX = Game.centerX(bmLogo.getWidth());

		// The x of 30 is the resting position; the entry animation moves the buttons off to the
		// right before they come back to it.
		btn1 = new Button(30, 150, 260, 50, false, Game.getResString(R.string.res_selectlevel), null, bmBtn, bmBtnDw, null);
		btn2 = new Button(30, 210, 260, 50, false, Game.getResString(R.string.res_viewhighscore), null, bmBtn, bmBtnDw, null);

	}

	@Override
	public void onEnter() {
		super.onEnter();
		Game.showAds();
		// Stepping the animation once here moves the buttons off their resting x before the first
		// render.
		framestate = 1;
		frame = 0f;
		doAnimation();
		App.vipTicket.onReset();
		BackgroundMusic.play(K.MUSIC_INTRO);
	}

	public void onAction() {
		// Back is honored only while idle, so it cannot cut into a running slide.
		if (Keyboard.isKeyBack() && (framestate == 0)) {
			setChoice(0);
			framestate = 2;
			frame = 0f;
		} else {
			Ripple.onAction();

			if (framestate != 0) {
				doAnimation();
			} else {
				btn1.onAction();
				btn2.onAction();

				if (btn1.onClick) {
					GoogleAnalytics.trackAndDispatch("play");
					setChoice(1);
					framestate = 2;
					frame = 0f;
				} else if (btn2.onClick) {
					GoogleAnalytics.trackAndDispatch("scores");
					setChoice(2);
					framestate = 2;
					frame = 0f;
				}
			}
		}
	}

	public void onRender() {
		Game.drawBitmap(bmBack);
		App.vipTicket.onRender();
		Game.drawBitmap(bmLogo, ofsX, 10);
		btn1.onRender();
		btn2.onRender();
		App.flare.onRender();
		Ripple.onRender();
	}

	/**
	 * 0 is idle, 1 is sliding in and 2 is sliding out; frame runs from 0 up to 1.
	 */
	private static int framestate = 0;
	private static float frame = 0f;

	private void doAnimation() {
		if (framestate == 1) { // en entrée
			// Advancing by 0.1 per call finishes the slide in about ten calls, after which frame
			// is clamped to 1.
			frame += 0.1f;
			if (frame > 1) {
				framestate = 0;
				frame = 1;
			}
			btn1.moveTo(MathUtils.lerpDecelerate(320f, 30f, frame), 150f);
			// btn2 starts 100 further right, so it trails btn1 and both arrive at x 30 together.
			btn2.moveTo(MathUtils.lerpDecelerate(420f, 30f, frame), 210f);
		} else if (framestate == 2) { // en sortie
			frame += 0.1f;
			if (frame > 1) {
				framestate = 0;
				frame = 1;
				// The stage switch happens before the final moveTo below: choice 0 goes to stage
				// 1, choice 1 resets curViewMode to 0 and goes to stage 3, and choice 2 goes to
				// stage 8.
				switch (getChoice()) {
				case 0:
					Game.setStage(1);
					break;
				case 1:
					App.curViewMode = 0;
					Game.setStage(3);
					break;
				case 2:
					Game.setStage(8);
					break;
				}
			}
			btn1.moveTo(MathUtils.lerpAccelerate(30f, -260f, frame), 150f);
			btn2.moveTo(MathUtils.lerpAccelerate(30f, -360f, frame), 210f);
		}
	}

}
