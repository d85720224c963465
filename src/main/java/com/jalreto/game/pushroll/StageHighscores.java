/*
 * Runs a highscore screen that shows a list of Android views over a background drawn on the game
 * canvas. onEnter uses App.curViewParam to choose the subtitle and the score list id `_sli`: 1
 * means the current world, 2 the current level, and any other value the global list with id 0.
 * onCreateView slides the layout in and asks a HighScoreRetreiver for scores, with this stage as
 * its listener. The onData, onNoData or onError callback then hides the loading indicator and
 * shows either the list or a message. The back button slides the view out, and the end of that
 * animation switches to stage 8.
 */
package com.jalreto.game.pushroll;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreto.game.engine.AnimationUtils;
import com.jalreto.game.engine.BackgroundMusic;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameRate;
import com.jalreto.game.engine.GameRenderMode;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.ScoreItem;

public final class StageHighscores extends GameStage implements Animation.AnimationListener, ScoreloopManager.OnActionListener {
	private String _subtitle;
	private String _title;
	private Paint _paint;
	private Paint _paint2;
	/**
	 * Makes the back button start the slide-out only once per visit, and onEnter clears it.
	 */
	private boolean _quit;
	/**
	 * Holds 0 for the global list, or the getSLI() value of the current world or level, as chosen
	 * in onEnter.
	 */
	private int _sli;
	private ScoreloopManager.HighScoreRetreiver _scores;

	@Override
	public View onCreateView() {
		Animation a = AnimationUtils.createAnimationLeftIn(1000);
		View v = LayoutInflater.from(Game.getContext()).inflate(R.layout.highscorestage, null);
		
		// Passes the value `_sli` holds at this point, with 100 and this stage as the listener
		// whose onData, onNoData or onError is called with the outcome.
		_scores = new ScoreloopManager.HighScoreRetreiver(_sli, 100, this);
		_scores.retreive();

		v.setAnimation(a);
		a.start();
		return v;
	}

	@Override
	public boolean useView() {
		return true;
	}

	@Override
	public void onInitialize() {
		super.onInitialize();
		_subtitle = "";
		_title = Game.getResString(R.string.res_highscores);
		_paint = Label.createLabelPaint(20, 0xFFFFF600, true, true, true);
		_paint2 = Label.createLabelPaint(18, Color.WHITE, true, true, true);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		_paint = null;
		_paint2 = null;
	}

	@Override
	public void onEnter() {
		super.onEnter();
		// While the stage is shown it renders on demand at the slowest rate, and onLeave puts back
		// Realtime rendering and the normal rate.
		Game.setRenderMode(GameRenderMode.OnDemand);
		Game.setRate(GameRate.slowest);
		Game.showAds();
		switch (App.curViewParam) {
		case 1:
			_subtitle = App.getWorld().name;
			_sli = App.getWorld().getSLI();
			break;
		case 2:
			_subtitle = App.getLevel().name;
			_sli = App.getLevel().getSLI();
			break;
		default:
			_subtitle = Game.getResString(R.string.res_global);
			_sli = 0;
			break;
		}
		_quit = false;
		BackgroundMusic.play(K.MUSIC_INTRO);
	}

	@Override
	public void onLeave() {
		Game.setRate(GameRate.normal);
		Game.setRenderMode(GameRenderMode.Realtime);
		super.onLeave();
	}

	@Override
	public void onBackButton() {
		if (!_quit) {
			Animation a = AnimationUtils.createAnimationLeftOut(1000);
			startAnimation(a, this);
			setChoice(0);
			_quit = true;
		}
	}

	@Override
	public void onAction() {
	}

	@Override
	public void onRender() {
		Game.drawBitmap(Game.getBitmap(K.GFX_BACK_MAIN));
		Game.drawText(_title, Game.centerX(0), 30, _paint);
		Game.drawText(_subtitle, Game.centerX(0), 60, _paint2);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Game.setStage(8);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
	
	@Override
	public void onData(Object sender, ScoreItem[] scoreItems) {
		// Results that arrive once the stage is no longer enabled are dropped, so a late reply
		// does not touch a view that is not showing.
		if (isEnabled()) {
			View v = getContentView();
            ListView list = (ListView)v.findViewById(R.id.list);
            InfoScoreAdapter adapter = new InfoScoreAdapter(list.getContext(), scoreItems);
            list.setAdapter(adapter);
			v.findViewById(R.id.loading).setVisibility(View.GONE);
			v.findViewById(R.id.list).setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onNoData(Object sender) {
		if (isEnabled()) {
			View v = getContentView();
	        TextView text = (TextView)v.findViewById(R.id.text);
	        text.setText(Game.getResString(R.string.res_nodata));
			v.findViewById(R.id.loading).setVisibility(View.GONE);
			v.findViewById(R.id.message).setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onError(Object sender, Exception e) {
		if (isEnabled()) {
			View v = getContentView();
	        TextView text = (TextView)v.findViewById(R.id.text);
	        text.setText(Game.getResString(R.string.res_sl_network_err));
			v.findViewById(R.id.loading).setVisibility(View.GONE);
			v.findViewById(R.id.message).setVisibility(View.VISIBLE);
		}
	}
}
