/*
 * Modal quit overlay: pop toggles it, show turns on ads and clears the result, and each enabled
 * onAction polls the buttons. Yes or No stores BTN_QUIT or BTN_RESUME and closes the dialog. The
 * third button calls an external launcher and tracks an event without closing. Because onAction
 * stops running once the dialog is closed, the result stays readable through getResult until the
 * next show or dissmiss resets it to NONE.
 */
package com.jalreto.game.pushroll;

import android.graphics.Paint;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;
import com.jalreto.mmusia.MMUSIA;

public class QuitDialog extends GameObject {
	public static final int NONE = 0;
	public static final int BTN_QUIT = 1;
	public static final int BTN_RESUME = 2;
	private Button btn1;
	private Button btn2;
	private Button btn3;
	private Paint shadow;
	private Label label;
	private int clicked;

	public QuitDialog() {
		this.label = new Label();
		this.label.setText(R.string.res_quitgame);
		this.label.setColor(0xFFFFFFFF);
		// Centres the label horizontally; the buttons below use fixed pixel positions.
		this.label.setX((Game.mBufferWidth - this.label.getWidth()) / 2);
		this.label.setY(170);
		this.shadow = new Paint();
		// Half-transparent black, drawn behind the label and buttons.
		this.shadow.setColor(0x80000000);
		this.btn1 = new Button(30, 210, 125, 50, false, Game.getResString(R.string.res_yes), null, Game.getBitmap(K.GFX_UI_BTN1), Game.getBitmap(K.GFX_UI_BTN), null);
		this.btn2 = new Button(165, 210, 125, 50, false, Game.getResString(R.string.res_no), null, Game.getBitmap(K.GFX_UI_BTN1), Game.getBitmap(K.GFX_UI_BTN), null);
		this.btn3 = new Button(30, 270, 260, 50, false, Game.getResString(R.string.res_othergames), null, Game.getBitmap(K.GFX_UI_BTN1), Game.getBitmap(K.GFX_UI_BTN), null);
	}

	public void pop() {
		if (visible) {
			dissmiss();
		} else {
			show();
		}
	}

	public final void show() {
		Game.showAds();
		this.enabled = true;
		this.visible = true;
		this.clicked = NONE;
	}

	public final void dissmiss() {
		this.clicked = NONE;
		close();
	}

	private final void close() {
		Game.hideAds();

		this.enabled = false;
		this.visible = false;
	}

	public final int getResult() {
		return clicked;
	}

	@Override
	public void onAction() {
		if (this.enabled) {
			// Buttons are checked in order, so Yes wins over No if both report a click in the same
			// tick.
			this.clicked = NONE;
			if (btn1 != null) {
				btn1.onAction();
				if (btn1.onClick) {
					this.clicked = BTN_QUIT;
					close();
					return;
				}
			}
			if (btn2 != null) {
				btn2.onAction();
				if (btn2.onClick) {
					this.clicked = BTN_RESUME;
					close();
					return;
				}
			}
			if (btn3 != null) {
				btn3.onAction();
				if (btn3.onClick) {
					MMUSIA.launchBeforeExit(Game.getContext(), 999999);
					GoogleAnalytics.trackAndDispatch("MMOtherGames");
				}
			}
		}
	}

	@Override
	public void onRender() {
		if (visible && enabled) {
			Game.drawPaint(this.shadow);
			this.label.onRender();
			this.btn1.onRender();
			this.btn2.onRender();
			this.btn3.onRender();
		}
	}
}
