/*
 * Runs the highscore category menu on the game canvas, using the same static slide-in and
 * slide-out state machine as the main menu. Picking global, world or level sets App.curViewMode to
 * 1 and App.curViewParam to 0, 1 or 2. The world and level selection stages and StageHighscores
 * read these values to route and to pick the list. The fourth button opens the score settings
 * page, and Keyboard.isUp(0) leads back to stage 2.
 */
package com.jalreto.game.pushroll;

import android.graphics.Bitmap;

import com.jalreto.game.engine.BackgroundMusic;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.ImageButton;
import com.jalreto.game.engine.Keyboard;
import com.jalreto.game.engine.MathUtils;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;

public final class StageSelectScores extends GameStage {

	private static Bitmap bmBack, bmLogo, bmBtn, bmBtnDw;
	private static ImageButton btn4;
	private static Button btn1, btn2, btn3;
	private static int ofsX;
	/**
	 * 1 means sliding in, 0 means idle and taking clicks, and 2 means sliding out toward the
	 * recorded choice.
	 */
	private static int framestate;
	private static float frame;
	
	@Override
	public void onInitialize() {
		bmBack = Game.getBitmap(K.GFX_BACK_MAIN);
		bmLogo = Game.getBitmap(K.GFX_UI_TITLE);
		bmBtn = Game.getBitmap(K.GFX_UI_BTN1);
		bmBtnDw = Game.getBitmap(K.GFX_UI_BTN);
		ofsX= Game.centerX(bmLogo.getWidth());
		btn1 = new Button(30, 150, 260, 50, false,Game.getResString(R.string.res_globalhighscore),null , bmBtn, bmBtnDw, null);
		btn2 = new Button(30, 210, 260, 50, false,Game.getResString(R.string.res_worldhighscore),null , bmBtn, bmBtnDw, null);
		btn3 = new Button(30, 270, 260, 50, false,Game.getResString(R.string.res_levelhighscore),null , bmBtn, bmBtnDw, null);
		// Sized like the text buttons (260 by 50) even though it is an ImageButton.
		btn4 = new ImageButton(30, 330, 260, 50, Game.getResString(R.string.res_setnickname),Game.getBitmap(K.GFX_UI_IC_SCORELOOP));
	}

	@Override
	public void onEnter() {
		super.onEnter();
		Game.showAds();
		framestate = 1;
		frame = 0;
		doAnimation();
		App.vipTicket.onReset();
		BackgroundMusic.play(K.MUSIC_INTRO);
	}

	@Override
	public void onAction() {

		// Checked before anything else on every tick, even mid-animation. A new press records
		// choice 0 and restarts the slide-out from frame 0.
		if (Keyboard.isUp(0)) {
			setChoice(0);
			framestate = 2;
			frame = 0;
		} else {
			// Buttons are not polled during a slide, so only one choice can start a transition.
			if (framestate != 0) {
				doAnimation();
			} else {
				btn1.onAction();
				btn2.onAction();
				btn3.onAction();
				btn4.onAction();
				if (btn1.onClick) {
					GoogleAnalytics.trackAndDispatch("scores/global");
					setChoice(1);
					framestate = 2;
					frame = 0;
				}
				else if (btn2.onClick) {
					GoogleAnalytics.trackAndDispatch("scores/world");
					setChoice(2);
					framestate = 2;
					frame = 0;
				}
				else if (btn3.onClick) {
					GoogleAnalytics.trackAndDispatch("scores/level");
					setChoice(3);
					framestate = 2;
					frame = 0;
				}
				else if (btn4.isClicked()) {
					GoogleAnalytics.trackAndDispatch("scores/scoreloop");
					setChoice(4);
					framestate = 2;
					frame = 0;
				}
			}
		}
	}

	@Override
	public void onRender() {
		Game.drawBitmap(bmBack);
		App.vipTicket.onRender();
		Game.drawBitmap(bmLogo, ofsX, 10);
		btn1.onRender();
		btn2.onRender();
		btn3.onRender();
		btn4.onRender();
		
		App.flare.onRender();
	}

	private void doAnimation() {
		if (framestate == 1) {
			frame += 0.1f;
			if (frame > 1) {
				framestate = 0;
				frame = 1;
			}
			btn1.moveTo(MathUtils.lerpDecelerate(320, 30, frame), 150);
			btn2.moveTo(MathUtils.lerpDecelerate(420, 30, frame), 210);
			btn3.moveTo(MathUtils.lerpDecelerate(520, 30, frame), 270);
			btn4.moveTo(MathUtils.lerpDecelerate(620, 30, frame), 330);
		} else if (framestate == 2) {
			frame += 0.1f;
			if (frame > 1) {
				framestate = 0;
				frame = 1;
				// Runs in the tick where frame passes 1; the moveTo calls below then place the
				// buttons at their final x values, -260 to -560.
				switch (getChoice()) {
				case 0:
					Game.setStage(2);
					break;
				case 1:
					// StageHighscores treats curViewParam 0 as the global list through its default
					// branch, so this path skips world and level selection.
					App.curViewMode = 1;
					App.curViewParam = 0;
					Game.setStage(7);
					break;
				case 2:
					App.curViewMode = 1;
					App.curViewParam = 1;
					// With mode 1 and param 1, StageSelectWorld sends the chosen world to stage 7;
					// with param 2 it goes on to stage 4.
					Game.setStage(3);
					break;
				case 3:
					App.curViewMode = 1;
					App.curViewParam = 2;
					Game.setStage(3);
					break;
				case 4:
					// Unlike the other choices, this one stays on the stage with framestate 0.
					Utils.showScoreloopSettings(Game.getContext());
					break;
				}
			}
			btn1.moveTo(MathUtils.lerpAccelerate(30, -260, frame), 150);
			btn2.moveTo(MathUtils.lerpAccelerate(30, -360, frame), 210);
			btn3.moveTo(MathUtils.lerpAccelerate(30, -460, frame), 270);
			btn4.moveTo(MathUtils.lerpAccelerate(30, -560, frame), 330);
		}
	}
}
