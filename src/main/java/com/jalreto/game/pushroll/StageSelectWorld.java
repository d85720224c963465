/*
 * Shows the worlds of App.curPack as an Android list over a canvas background. onCreateView only
 * wires the click listener and the padding. onShowView fills the adapter each time the view is
 * shown and scrolls to the last world index. Picking an unlocked world stores it with
 * App.setWorld, records a non-zero choice and slides the view out; back does the same with choice
 * 0. When the slide-out ends, the choice together with App.curViewMode and App.curViewParam
 * decides the next stage.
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

public class StageSelectWorld extends GameStage implements AdapterView.OnItemClickListener, Animation.AnimationListener {
	
	/**
	 * Set once a slide-out starts, so further taps and back presses are ignored; cleared in
	 * onEnter.
	 */
	private boolean _anim;
	private String _title;
	private Paint _paint;

	@Override
	public View onCreateView() {
		View v = LayoutInflater.from(Game.getContext()).inflate(R.layout.selectpack, null);
        ListView listView = (ListView)v.findViewById(R.id.list);
        listView.setOnItemClickListener(this);
		v.setPadding(0, Game.bufferToScreenY(70), 0, (int)Game.dpi(50));
		return v;
    }

	@Override
	public void onShowView() {
		View v = getContentView();
        ListView listView = (ListView)v.findViewById(R.id.list);
        // Filled here and not in onCreateView, so the list follows the current pack and its lock
        // states every time it is shown.
        listView.setAdapter(new InfoWorldAdapter(App.curPack.getWorlds()));
		listView.setSelectionFromTop(RecordWorld.getLastWorldIndex(), 0);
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
		_title = Game.getResString(R.string.res_selectworld);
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
			setChoice(0);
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
			InfoWorld world = (InfoWorld)arg0.getItemAtPosition(arg2);
			// A locked world only shows a toast, unless OptionsActivity.superPow() is true.
			if (world.isLocked() && !OptionsActivity.superPow()) {
				Toast.makeText(arg1.getContext(), R.string.res_worldlocked, Toast.LENGTH_SHORT).show();
			} else {
				_anim = true;
				Animation a = AnimationUtils.createAnimationLeftOut(1000);
				startAnimation(a, this);
				App.setWorld(world);
				// Position plus 1 keeps choice 0 free for back. For example, the first row
				// (position 0) records choice 1, which onAnimationEnd treats as a forward pick.
				setChoice(arg2 + 1);
			}
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Choice 0 goes to stage 2. Otherwise, mode 0 goes to stage 4. Mode 1 goes to stage 7 when
		// curViewParam is 1 (world scores) and to stage 4 for anything else. Any other mode
		// changes no stage.
		if (getChoice() == 0)
			Game.setStage(2);
		else if (App.curViewMode == 0)
			Game.setStage(4);
		else if (App.curViewMode == 1) {
			if (App.curViewParam == 1)
				Game.setStage(7);
			else
				Game.setStage(4);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
