/*
 * Pause dialog drawn over the game: a half-dimmed backdrop, a title label and four stacked buttons
 * for reset, solution, resume and a sound toggle. The owner calls show() to open it, then calls
 * onAction() each frame and reads getResult(). Each of the first three buttons stores its code in
 * clicked and closes the dialog. The sound button only flips sound and music and swaps its icon,
 * leaving the dialog open. Once closed, enabled is false, so clicked keeps its code until show()
 * or dissmiss() resets it.
 */
package com.jalreto.game.pushroll;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;

import com.jalreto.game.engine.BackgroundMusic;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;

public class DialogAction extends GameObject {
	private Label label;
	private Paint shadow;
	private Button btn1;
	private Button btn2;
	private Button btn3;
	private Button btn4;
	/**
	 * Result codes returned by getResult(); NONE means no closing button was pressed.
	 */
	public static final int NONE = 0;
	public static final int BTN_RESET = 1;
	public static final int BTN_SOLUTION = 2;
	public static final int BTN_RESUME = 3;
	private int clicked;

	public DialogAction() {
		super();
		this.label = new Label();
		this.label.setSize(20);
		this.label.setColor(Color.WHITE);
		this.label.setText(R.string.res_pause);
		// Centres the title on the buffer width; a buffer of 320 and a label width of 100 give x =
		// 110.
		this.label.setX((Game.mBufferWidth- this.label.getWidth()) / 2);
		this.label.setY(110);
		this.shadow = new Paint();
		// Black at alpha 0x80 half-dims the game behind the dialog.
		this.shadow.setColor(0x80000000);
		// Buttons are 260 wide at x 30 and 50 high, placed at y 150, 210, 270 and 330, which
		// leaves a 10-pixel gap between them.
		this.btn1 = new Button(30, 150, 260, 50, false, Game.getResString(R.string.res_reset), null, Game.getBitmap(K.GFX_UI_BTN1), Game.getBitmap(K.GFX_UI_BTN), null);
		this.btn2 = new Button(30, 210, 260, 50, false, Game.getResString(R.string.res_getthesolution), null, Game.getBitmap(K.GFX_UI_BTN1), Game.getBitmap(K.GFX_UI_BTN), null);
		this.btn3 = new Button(30, 270, 260, 50, false, Game.getResString(R.string.res_resume), null, Game.getBitmap(K.GFX_UI_BTN1), Game.getBitmap(K.GFX_UI_BTN), null);
		// The sound button starts with the icon that matches the current sound and music options.
		this.btn4 = new Button(30, 330, 260, 50, false, Game.getResString(R.string.res_sound), getIcon(), Game.getBitmap(K.GFX_UI_BTN1), Game.getBitmap(K.GFX_UI_BTN), null);
		this.btn4.setIconAlign(1);
		this.btn4.setIconTextAlign(false);
		this.btn4.setIconPadding(10);
	}
	
	private Bitmap getIcon() {
		return this.hasSound() ? Game.getBitmap(K.GFX_UI_SOUND) : Game.getBitmap(K.GFX_UI_NOSOUND);
	}
	
	/**
	 * Sound counts as on when either effects or music is enabled.
	 */
	private boolean hasSound() {
		return Game.opSound || Game.opMusic;
	}

	@Override
	public final void show() {
		this.enabled = true;
		this.visible = true;
		// The solution button is hidden while the current level's solution is locked.
		this.btn2.visible = !StageGame.lvSolocked;
		this.clicked = NONE;
	}

	public final void dissmiss() {
		this.enabled = false;
		this.visible = false;
		this.clicked = NONE;
	}

	public final int getResult() {
		return this.clicked;
	}

	@Override
	public void onAction() {
		if (this.enabled) {
			this.clicked = NONE;
			// Buttons are checked in order and the first one reporting a click wins; the early
			// return keeps later buttons from handling the same touch.
			if (this.btn1 != null) {
				this.btn1.onAction();
				if (this.btn1.onClick) {
					this.clicked = BTN_RESET;
					this.visible = false;
					this.enabled = false;
					return;
				}
			}
			if (this.btn2 != null) {
				this.btn2.onAction();
				if (this.btn2.onClick) {
					this.clicked = BTN_SOLUTION;
					this.visible = false;
					this.enabled = false;
					return;
				}
			}
			if (this.btn3 != null) {
				this.btn3.onAction();
				if (this.btn3.onClick) {
					this.clicked = BTN_RESUME;
					this.visible = false;
					this.enabled = false;
					return;
				}
			}
			if (this.btn4 != null) {
				this.btn4.onAction();
				if (this.btn4.onClick) {
					// hasSound() is read before the change, so a mixed state such as music on and
					// effects off switches both off; the icon is then chosen from the new state.
					if (this.hasSound()) {
						Game.setSoundEnable(false);
						Game.setMusicEnable(false);
						BackgroundMusic.stop();
					} else {
						Game.setSoundEnable(true);
						Game.setMusicEnable(true);
						BackgroundMusic.play();
					}
					this.btn4.setIcon(this.hasSound() ? Game.getBitmap(K.GFX_UI_SOUND) : Game.getBitmap(K.GFX_UI_NOSOUND));
				}
			}
		}
	}

	@Override
	public void onRender() {
		if (this.visible && this.enabled) {
			Game.drawPaint(this.shadow);
			this.label.onRender();
			this.btn1.onRender();
			this.btn2.onRender();
			this.btn3.onRender();
			this.btn4.onRender();
			
		}
	}

	/**
	 * Only index 0 (reset) and index 1 (solution) map to buttons; any other index yields null.
	 */
	public Button getButton(int index) {
		Button btn = null;
		switch (index) {
		case 0:
			btn = this.btn1;
			break;
		case 1:
			btn = this.btn2;
			break;
		}
		return btn;
	}
}
