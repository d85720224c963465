/*
 * Main activity built on the engine's activity. On creation it starts the rate-request counter,
 * initialises MMUSIA, shows the change log and loads the unlock view. Its options menu offers
 * MMUSIA and quit.
 */
package com.jalreto.game.pushroll;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.jalreto.game.engine.ChangeLog;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.StageManager;
import com.jalreto.mmusia.MMUSIA;

public class GameActivity extends com.jalreto.game.engine.GameActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AskForRateManager.start(this);
		AskForRateManager.increment(Game.getContext());
		MMUSIA m = new MMUSIA();
		m.Init(this, getString(R.string.res_mmusia), Game.getParameters().MMUSIA_REF_COMPLEMENT);
		new ChangeLog(this, K.LOG_CHANGELOG).show();
		UnlockView.load(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 opens MMUSIA and id 0 is quit; onOptionsItemSelected switches on these ids.
		menu.add(0, 1, 0, R.string.res_mmusia_menu).setIcon(R.drawable.mmusiaicon);
		menu.add(0, 0, 0, R.string.res_quit).setIcon(android.R.drawable.ic_menu_revert);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			// Quit from any stage other than 1 goes back to stage 1; only on stage 1 does it close
			// the activity.
			if (StageManager.getStage()!= 1)
				Game.setStage(1);
			else
				quit();
			break;
		case 1:
			MMUSIA.launch(this, 0);
			break;
		}
		return true;
	}
}
