/*
 * Shows the levels of the current world as an Android list over a background drawn on the canvas.
 * The list adapter is built from App.getWorld().getLevels() and scrolled to the world's last level
 * index. Tapping a level that is unlocked, or any level while OptionsActivity.superPow() is true,
 * stores it with App.setLevel and switches stage according to App.curViewMode. The back button
 * slides the view out, and the end of that animation goes to stage 3. `_anim` blocks further taps
 * and back presses once a transition has started.
 */
package com.jalreto.game.pushroll;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.jalreto.game.engine.AnimationUtils;
import com.jalreto.game.engine.BackgroundMusic;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameRate;
import com.jalreto.game.engine.GameRenderMode;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.Label;

public class StageSelectLevel extends GameStage implements AdapterView.OnItemClickListener, Animation.AnimationListener {
	
	/**
	 * Set once a transition starts, either a back slide-out or a level pick, and cleared in
	 * onEnter.
	 */
	private boolean _anim;
	private String _title;
	private Paint _paint;

	@Override
	public View onCreateView() {
		View v = LayoutInflater.from(Game.getContext()).inflate(R.layout.selectstage, null);
        ListView listView = (ListView)v.findViewById(R.id.plop);
        listView.setOnItemClickListener(this);
        listView.setAdapter(new InfoLevelAdapter(App.getWorld().getLevels()));
        listView.setSelectionFromTop(RecordWorld.getLastLevelIndex(App.getWorld()), 0);
		// The top padding converts buffer y 70 to screen pixels, so the list begins below the
		// title drawn at buffer y 50; the bottom keeps 50 dp free.
		v.setPadding(0, Game.bufferToScreenY(70), 0, (int)Game.dpi(50));
		return v;
    }
	
	@Override
	public void onShowView() {
		View v = getContentView();
        ListView listView = (ListView)v.findViewById(R.id.plop);
        // Rebuilt each time the view is shown, so the list follows whatever world App.getWorld()
        // returns at that moment.
        listView.setAdapter(new InfoLevelAdapter(App.getWorld().getLevels()));
        listView.setSelectionFromTop(RecordWorld.getLastLevelIndex(App.getWorld()), 0);
		Animation a = AnimationUtils.createAnimationLeftIn(1000);
		v.setAnimation(a);
		a.start();
	}

	@Override
	public boolean useView() {
		return true;
	}

	@Override
	public void onInitialize() {
		super.onInitialize();
		_title = Game.getResString(R.string.res_selectlevel);
		_paint = Label.createLabelPaint(20, 0xFFFFF600, true, true, true);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		_paint = null;
	}

	@Override
	public void onEnter() {
		super.onEnter();
		_anim = false;
		Game.setRenderMode(GameRenderMode.OnDemand);
		Game.setRate(GameRate.slowest);
		Game.showAds();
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
		if (!_anim) {
			Animation a = AnimationUtils.createAnimationLeftOut(1000);
			startAnimation(a, this);
			_anim = true;
		}
	}

	@Override
	public void onAction() {
	}

	@Override
	public void onRender() {
		Game.drawBitmap(Game.getBitmap(K.GFX_BACK_MAIN));
		Game.drawText(_title, Game.centerX(0), 50, _paint);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (!_anim) {
			InfoLevel level = (InfoLevel)arg0.getItemAtPosition(arg2);
			// A locked level only shows a short toast and leaves `_anim` clear, so the user can
			// pick again.
			if (level.locked && !OptionsActivity.superPow()) {
				Toast.makeText(arg1.getContext(), R.string.res_levellocked, Toast.LENGTH_SHORT).show();
			} else {
				// A level pick switches stage straight away, without the slide-out used for back.
				// Mode 0 goes to stage 6 and mode 1 to stage 7; any other mode stores the level
				// but changes no stage.
				_anim = true;
				App.setLevel(level);
				if (App.curViewMode == 0) {
					Game.setStage(6);
				} 
				else if (App.curViewMode == 1) {
					Game.setStage(7);
				}
			}
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Game.setStage(3);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
