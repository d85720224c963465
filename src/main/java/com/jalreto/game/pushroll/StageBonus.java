/*
 * Shop screen built on an inflated list view. It shows the available bonuses and the player's
 * coins, asks for confirmation before a purchase, and refreshes the list and the coin text
 * afterwards. While the shop is active it renders on demand at the slowest rate, and leaving
 * restores realtime rendering. Back slides the view out, and when that animation ends the game
 * switches to stage 1.
 */
package com.jalreto.game.pushroll;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalreto.game.engine.AnimationUtils;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameRate;
import com.jalreto.game.engine.GameRenderMode;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.Label;

public final class StageBonus extends GameStage implements AdapterView.OnItemClickListener, Animation.AnimationListener {
	private ListView _list;
	private String _title;
	private Paint _paint;
	private boolean _quit;

	@Override
	public View onCreateView() {
		Animation an = AnimationUtils.createAnimationLeftIn(1000);
		View vw = LayoutInflater.from(Game.getContext()).inflate(R.layout.shopping, null);
		_list = (ListView) vw.findViewById(R.id.list);
		_list.setOnItemClickListener(this);
		// The top padding converts 70 buffer pixels to screen pixels so the list sits below the
		// title, which onRender draws at y 40.
		vw.setPadding(0, Game.bufferToScreenY(70), 0, (int) Game.dpi(50.0f));
		vw.setAnimation(an);
		an.start();
		// This runs after _list is assigned, because dataBind does nothing while _list is null.
		dataBind();
		updateMoney(vw);
		return vw;
	}

	@Override
	public boolean useView() {
		return true;
	}

	private void dataBind() {
		if (_list != null) {
			// A new adapter is built on each call, so a bonus bought a moment ago is listed with
			// its new state.
			_list.setAdapter(new InfoBonusAdapter(BonusManager.getAvailableBonus()));
		}
	}

	@Override
	public void onInitialize() {
		super.onInitialize();
		_title = Game.getResString(R.string.res_bonusstore);
		// onRender uses this paint, so it can draw only between onInitialize and onTerminate.
		_paint = Label.createLabelPaint(20, 0xFFFFF600, true, true, true);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		_paint = null;
	}

	private void updateMoney(View v) {
		((TextView) v.findViewById(R.id.money)).setText(String.valueOf(App.curPack.coins));
	}

	@Override
	public void onEnter() {
		super.onEnter();
		Game.setRenderMode(GameRenderMode.OnDemand);
		Game.setRate(GameRate.slowest);
		Game.showAds();
		// Reset on each entry so that back works again after the player returns to this stage.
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
		// Ignores repeated back presses while the exit animation runs.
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
		Game.drawText(_title, Game.centerX(0), 40, _paint);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final InfoBonus item = (InfoBonus) parent.getAdapter().getItem(position);
		// There are three outcomes: an already bought item shows a toast, an affordable one opens
		// a confirmation dialog, and any other item shows a not-enough-coins toast.
		if (item.isBought()) {
			Toast.makeText(view.getContext(), R.string.res_bought, Toast.LENGTH_SHORT).show();
		} else {
			if (item.canBuy()) {
				AlertDialog.Builder ad = new AlertDialog.Builder(view.getContext());
				ad.setCancelable(true);
				ad.setIcon(android.R.drawable.ic_dialog_alert);
				ad.setTitle(R.string.res_purchase);
				ad.setPositiveButton(R.string.res_buy, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						item.buy();
						// The coins are refreshed on the stage's content view, where onCreateView
						// found the money field.
						updateMoney(getContentView());
						dataBind();
					}
				});
				ad.setNegativeButton(R.string.res_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				ad.show();
			} else {
				Toast.makeText(view.getContext(), R.string.res_nomoney, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Runs when the exit animation started by onBackButton finishes.
		Game.setStage(1);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
