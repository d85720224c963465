package com.jalreto.game.engine;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;

/**
 * One screen of the game. Each frame the current stage acts, then renders on the buffer; a stage
 * whose useView() is true also shows an Android view over the buffer while it is current.
 */
public abstract class GameStage {
	private int choice;
	View contentView;
	boolean initialized;

	/** Runs once, before the stage is first entered. */
	public void onInitialize() {
	}

	public void onTerminate() {
	}

	public void onEnter() {
	}

	public void onLeave() {
	}

	public void onAction() {
	}

	public void onRender() {
	}

	public void onBackButton() {
	}

	public boolean useView() {
		return false;
	}

	/** Builds the stage's view, on every entry after onEnter. */
	public View onCreateView() {
		return null;
	}

	/** Runs once the view has been added over the buffer. */
	public void onShowView() {
	}

	public View getContentView() {
		return contentView;
	}

	public void onCall(int actionId) {
	}

	/** onCall(actionId) runs on the main thread, after the current frame. */
	public void call(final int actionId) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				onCall(actionId);
			}
		});
	}

	public void startAnimation(Animation animation, Animation.AnimationListener listener) {
		animation.setAnimationListener(listener);
		contentView.startAnimation(animation);
	}

	public void setChoice(int c) {
		choice = c;
	}

	public int getChoice() {
		return choice;
	}

	/** True while this is the current stage. */
	public boolean isEnabled() {
		return StageManager.current == this;
	}
}
