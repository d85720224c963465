/*
 * Runs the main menu, drawn fully on the game canvas. The menu's state is static and works as a
 * small state machine in `framestate`. In state 1 the buttons slide in from the right. In state 0
 * they take input. A click records a choice and sets state 2, which slides them off to the left.
 * When the slide-out finishes, doAnimation acts on the recorded choice: it switches stage, or it
 * opens an outside page and slides the menu back in. onAction drives everything once per tick, and
 * onRender draws the buttons where the animation last moved them.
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

public final class StageMenu extends GameStage {
	private static ScrollingText maf;
	private static Bitmap bmBack, bmLogo, bmBtn, bmBtnDw;
	private static ImageButton btnic1, btnic2, btnic3;
	private static Button btn1, btn2, btn3;
	private static int ofsX;
	/**
	 * 1 means sliding in, 0 means idle and taking clicks, and 2 means sliding out toward the
	 * recorded choice.
	 */
	private static int framestate;
	/**
	 * Animation progress, raised by 0.1 each tick and clamped to 1 once it goes past 1, so a slide
	 * takes about ten ticks.
	 */
	private static float frame;

	@Override
	public void onInitialize() {
		bmBack = Game.getBitmap(K.GFX_BACK_MAIN);
		bmLogo = Game.getBitmap(K.GFX_UI_TITLE);
		bmBtn = Game.getBitmap(K.GFX_UI_BTN1);
		bmBtnDw = Game.getBitmap(K.GFX_UI_BTN);
		// Left edge that centres the logo horizontally in the buffer.
		ofsX= Game.centerX(bmLogo.getWidth());
		btn1 = new Button(30, 150, 260, 50, false,Game.getResString(R.string.res_play),null , bmBtn, bmBtnDw, null);
		btn2 = new Button(30, 210, 260, 50, false,Game.getResString(R.string.res_bonusstore),null , bmBtn, bmBtnDw, null);
		btn3 = new Button(30, 270, 260, 50, false,Game.getResString(R.string.res_otherapps),null , bmBtn, bmBtnDw, null);
		btnic1 = new ImageButton(30, 335, 48, 48, Game.getResString(R.string.res_joinus),Game.getBitmap(K.GFX_UI_IC_FACEBOOK));
		btnic2 = new ImageButton(136, 335, 48, 48, Game.getResString(R.string.res_scoreloop),Game.getBitmap(K.GFX_UI_IC_SCORELOOP));
		btnic3 = new ImageButton(242, 335, 48, 48, Game.getResString(R.string.res_options),Game.getBitmap(K.GFX_UI_IC_OPTIONS));
		maf = new ScrollingText(Game.getResString(R.string.res_maf), Game.mBufferCW, 135);
	}

	@Override
	public void onEnter() {
		super.onEnter();
		Game.showAds();
		framestate = 1;
		frame = 0;
		// Calling this once here moves the buttons to the start of the slide-in before the first
		// render. Without it they would first appear where the last slide-out left them, far off
		// to the left.
		doAnimation();
		App.vipTicket.onReset();
		BackgroundMusic.play(K.MUSIC_INTRO);
	}

	@Override
	public void onAction() {

		// Back quits the game at once, even in the middle of an animation.
		if (Keyboard.isKeyBack()) {
			Game.Quit();
		} else {
			Ripple.onAction();
			// Buttons are not polled while a slide is running, so a click cannot start a second
			// transition partway through.
			if (framestate != 0) {
				doAnimation();
			} else {
				maf.onAction();
				btn1.onAction();
				btn2.onAction();
				btn3.onAction();
				btnic1.onAction();
				btnic2.onAction();
				btnic3.onAction();
				// The else-if chain means only the first clicked button in this order counts
				// within one tick.
				if (btn1.onClick) {
					GoogleAnalytics.trackAndDispatch("start");
					setChoice(1);
					framestate = 2;
					frame = 0;
				} else if (btn2.onClick) {
					GoogleAnalytics.trackAndDispatch("bonus");
					setChoice(2);
					framestate = 2;
					frame = 0;
				} else if (btn3.onClick) {
					GoogleAnalytics.trackAndDispatch("othergames");
					setChoice(3);
					framestate = 2;
					frame = 0;
				}
				else if (btnic1.isClicked()) {
					GoogleAnalytics.trackAndDispatch("facebook");
					setChoice(6);
					framestate = 2;
					frame = 0;
				}
				else if (btnic2.isClicked()) {
					GoogleAnalytics.trackAndDispatch("scoreloop");
					setChoice(5);
					framestate = 2;
					frame = 0;
				}
				else if (btnic3.isClicked()) {
					GoogleAnalytics.trackAndDispatch("options");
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
		maf.onRender();
		btn1.onRender();
		btn2.onRender();
		btn3.onRender();
		btnic1.onRender();
		btnic2.onRender();
		btnic3.onRender();
		App.flare.onRender();
		Ripple.onRender();
	}

	private void doAnimation() {
		if (framestate == 1) {
			frame += 0.1f;
			if (frame > 1) {
				framestate = 0;
				frame = 1;
			}
			// The start x values are staggered (320, 420, 520, 620), but every button uses the
			// same frame. So lower buttons come from farther right and move faster, and all of
			// them land at frame 1.
			btn1.moveTo(MathUtils.lerpDecelerate(320, 30, frame), 150);
			btn2.moveTo(MathUtils.lerpDecelerate(420, 30, frame), 210);
			btn3.moveTo(MathUtils.lerpDecelerate(520, 30, frame), 270);
			btnic1.moveTo(MathUtils.lerpDecelerate(620, 30, frame), 335);
			btnic2.moveTo(MathUtils.lerpDecelerate(620, 136, frame), 335);
			btnic3.moveTo(MathUtils.lerpDecelerate(620, 242, frame), 335);
		} else if (framestate == 2) {
			frame += 0.1f;
			if (frame > 1) {
				framestate = 0;
				frame = 1;
				// Acts on the choice in the same tick that frame passes 1, and the moveTo calls
				// below then still run with the clamped frame.
				switch (getChoice()) {
				case 1: // Start game
					Game.setStage(2);
					break;
				case 2: // Bonus menu
					Game.setStage(5);
					break;
				case 3: // More games
					Utils.showMoreGames(Game.getContext());
					// Choices 3 and 6 open an outside page and reset to state 1 with frame 0, so
					// the menu slides back in on the next tick.
					framestate = 1;
					frame = 0;
					break;
				case 4: // Options
					Utils.showOptions(Game.getContext());
					break;
				case 5: // Leaderboard
					Utils.showScoreloop(Game.getContext());
					break;
				case 6: // Facebook
					com.jalreto.game.engine.Utils.showFacebookPage(Game.getContext());
					framestate = 1;
					frame = 0;
					break;
				}
			}
			btn1.moveTo(MathUtils.lerpAccelerate(30, -260, frame), 150);
			btn2.moveTo(MathUtils.lerpAccelerate(30, -360, frame), 210);
			btn3.moveTo(MathUtils.lerpAccelerate(30, -460, frame), 270);
			btnic1.moveTo(MathUtils.lerpDecelerate(30, -560, frame), 335);
			btnic2.moveTo(MathUtils.lerpDecelerate(136, -560, frame), 335);
			btnic3.moveTo(MathUtils.lerpDecelerate(242, -560, frame), 335);
		}
	}

}
