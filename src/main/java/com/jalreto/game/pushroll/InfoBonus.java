/*
 * Purchasable bonus with a title, description, base price and dependency ids. Its net price is the
 * base price scaled by the current pack's rebate. It is visible once bought, or when priced and
 * every dependency is active. buy() and unlock() mark it bought, save the record, show the unlock
 * view and activate it through BonusManager.
 */
package com.jalreto.game.pushroll;

import com.jalreto.game.engine.thirdparty.GoogleAnalytics;

public final class InfoBonus {
	private String title;
	private String description;
	private int price;
	private int netPrice;
	private int[] dependencies;
	protected boolean bought;
	protected int uid;
	
	public InfoBonus(int uid, String title, int price, String description, int ... dep) {
		this.uid = uid;
		this.price=price;
		this.title=title;
		this.description=description;
		this.dependencies = dep;
		// When RecordBonus.load reports nothing loaded, the bonus starts unbought.
		if (!RecordBonus.load(this))
			this.bought = false;
		recalc();
	}
	
	public void recalc() {
		if (price==0)
			netPrice = 0;
		else {
			// Any positive price stays at least 1; price 10 at rebate 0.75 gives 7, and price 1 at
			// rebate 0.5 gives 0, raised to 1.
			netPrice = (int) (price * App.curPack.rebate);
			if (netPrice<=0) {
				netPrice = 1; 
			}
		}
	}
	
	public boolean isBought() {
		return bought;
	}
	
	public String getDescription() {
		return description;
	}

	public String getTitle() {
		return title;
	}

	public int getPrice() {
		return netPrice;
	}

	public boolean isVisible() {
		boolean result = false;
		if (bought)
			result = true;
		else if (netPrice > 0) {
			for (int i = 0, n = dependencies.length; i < n; i++) {
				if (!BonusManager.bn(dependencies[i])) {
					return false;
				}
			}
			result = true;
		}
		return result;
	}

	public boolean canBuy() {
		// OptionsActivity.superPow() lets a purchase pass without enough coins.
		return App.curPack.coins >= netPrice || OptionsActivity.superPow();
	}

	public void buy() {
		if (!bought && netPrice > 0) {
			App.sndBuy.play();
			App.curPack.coins -= netPrice;
			App.curPack.saveRec();
			unlock();
			GoogleAnalytics.trackAndDispatch("bonus/buy/"+this.title);
		}
	}
	
	public void unlock() {
		// The guard keeps a second unlock from showing, saving or activating again.
		if (!bought) {
			bought=true;
			UnlockView.show(title);
			RecordBonus.save(this);
			BonusManager.activate(uid);
		}

	}
}
