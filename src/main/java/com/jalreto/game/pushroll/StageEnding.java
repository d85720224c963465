/*
 * Screen shown when a pack is finished. If StageGame.nextLevel is null, it reports that everything
 * is complete and hides the Continue button and the locked text. Otherwise it names the finished
 * pack and the next world. Continue loads the next level and switches to stage 6, Rate opens the
 * market page, and back slides the view out before switching to stage 1.
 */
package com.jalreto.game.pushroll;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.jalreto.game.engine.AnimationUtils;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameRate;
import com.jalreto.game.engine.GameRenderMode;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;

public final class StageEnding extends GameStage implements Animation.AnimationListener, View.OnClickListener {
	private boolean _quit;

	@Override
	public View onCreateView() {
		Animation an = AnimationUtils.createAnimationLeftIn(1000);
		View vw = LayoutInflater.from(Game.getContext()).inflate(R.layout.endingstage, null);
		TextView t1 = (TextView) vw.findViewById(R.id.txtLocked);
		TextView t2 = (TextView) vw.findViewById(R.id.txtTitle);

		// A null nextLevel means no further pack exists, so only the finished-all title and Rate
		// remain.
		if (StageGame.nextLevel == null) {
			t2.setText(Game.getResString(R.string.res_finishedall));
			t1.setVisibility(View.GONE);
			vw.findViewById(R.id.btnContinue).setVisibility(View.GONE);
		} else {
			t2.setText(String.format(Game.getResString(R.string.res_finishedpack), App.getWorld().name));
			// The text names the next level's world, which can differ from the world that was just
			// finished.
			t1.setText(String.format(Game.getResString(R.string.res_finishedline3), StageGame.nextLevel.world.name));
			t1.setVisibility(View.VISIBLE);
			vw.findViewById(R.id.btnContinue).setVisibility(View.VISIBLE);
		}

		// The top padding is 30 buffer pixels converted to screen pixels, and the bottom padding
		// is 50 density-independent pixels.
		vw.setPadding(0, Game.bufferToScreenY(30), 0, (int) Game.dpi(50.0f));
		vw.findViewById(R.id.btnContinue).setOnClickListener(this);
		vw.findViewById(R.id.btnRate).setOnClickListener(this);
		vw.setAnimation(an);
		an.start();
		return vw;
	}

	@Override
	public boolean useView() {
		return true;
	}

	@Override
	public void onInitialize() {
		super.onInitialize();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	@Override
	public void onEnter() {
		super.onEnter();
		// While the view is shown, rendering is slowed and on demand; onLeave restores the normal
		// rate and realtime mode.
		Game.setRenderMode(GameRenderMode.OnDemand);
		Game.setRate(GameRate.slowest);
		Game.showAds();
		_quit = false;
	}

	@Override
	public void onLeave() {
		Game.setRate(GameRate.normal);
		Game.setRenderMode(GameRenderMode.Realtime);
		super.onLeave();
	}

	@Override
	public void onBackButton() {
		// _quit keeps repeated back presses from restarting the exit animation; onEnter clears it
		// again.
		if (!_quit) {
			startAnimation(AnimationUtils.createAnimationLeftOut(1000), this);
			setChoice(0);
			_quit = true;
		}
	};

	@Override
	public void onAction() {

	}

	@Override
	public void onRender() {
		Game.drawBitmap(Game.getBitmap(K.GFX_BACK_MAIN));
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Game.setStage(1);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnRate:
			// The event is tracked before the market page opens.
			GoogleAnalytics.trackAndDispatch("rate");
			com.jalreto.game.engine.Utils.showMarketUpdate(v.getContext(), R.string.res_no_market);
			break;
		case R.id.btnContinue:
			// Guards against a null next level even though the button is hidden in that case.
			if (StageGame.nextLevel != null) {
				GoogleAnalytics.trackAndDispatch("nextpack");
				// The level is set before the stage changes, so the new stage can read it through
				// App.
				App.setLevel(StageGame.nextLevel);
				Game.setStage(6);
			}
			break;
		}
	}

}
