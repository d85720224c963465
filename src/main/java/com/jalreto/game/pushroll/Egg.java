/*
 * Collectible egg placed on a 40-pixel level grid, looping through four animation frames chosen by
 * its type. It is collected once, when touched while no marble sits on its cell. Type 0 adds a
 * coin to the current pack, saves it and marks secret iTag as found. Type 1 unlocks the bonus with
 * id iTag. Both types play a sound and spawn a puff.
 */
package com.jalreto.game.pushroll;

import android.graphics.Bitmap;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.TouchScreen;

public final class Egg extends GameObject {
	/**
	 * Frame tables indexed by type: FRAMES[0] is the A set and FRAMES[1] the B set.
	 */
	public final static int[] FRAMEB = { K.GFX_EGG_EGGB1, K.GFX_EGG_EGGB2, K.GFX_EGG_EGGB3, K.GFX_EGG_EGGB4 };
	public final static int[] FRAMEA = { K.GFX_EGG_EGGA1, K.GFX_EGG_EGGA2, K.GFX_EGG_EGGA3, K.GFX_EGG_EGGA4 };
	public final static int[][] FRAMES = {FRAMEA, FRAMEB};
	
	protected int iTag;
	protected Anim anim;
	protected int type;
	protected int[] frames;
	protected boolean collected;

	/**
	 * Cell coordinates become pixel positions; column 3 with lvOfsX 20 gives x = 140.
	 */
	public void init(int col, int row, int type, int tag) {
		this.x = col * 40 + StageGame.lvOfsX;
		this.y = row * 40 + StageGame.lvOfsY;
		// Four frames of 10 ticks each, looping.
		this.anim = new Anim(new int[] { 10, 10, 10, 10 }, true);
		this.frames = FRAMES[type];
		this.type = type;
		this.iTag = tag;
		this.anim.start();
		this.show();
	}
	
	@Override
	public void onAction() {
		if (this.enabled) {
			this.anim.onAction();
			// The touch area is a 40x40 square centred on the egg.
			if (!collected && TouchScreen.touch((int)this.x - 20, (int)this.y - 20, (int)this.x + 20, (int)this.y + 20)) {
				if (Marble.getMarble(getCol(), getRow())==null) {
					this.enabled = false;
					this.collected = true;
					App.sndPuff.play();
					switch (this.type) {
					case 0:
						App.curPack.coins++;
						App.curPack.saveRec();
						RecordSecret.set(iTag, true);
						break;
					case 1:
						// A missing bonus id is skipped, but the egg is still consumed.
						final InfoBonus bn = BonusManager.getBonus().get(iTag);
						if (bn != null)
							bn.unlock();
						break;
					}
					Puff.addAtXY((int)this.x, (int)this.y);
				}
			}
		}
	}

	@Override
	public void onRender() {
		if (this.visible && this.enabled) {
			// The bitmap is drawn centred on (x, y) by subtracting half its width and height.
			Bitmap im = getBitmap( this.frames[this.anim.getFrame()]);
			Game.drawBitmap(im, (int) this.x - (im.getWidth() >> 1), (int) this.y - (im.getHeight() >> 1));
		}
	}
	
	public int getCol() {
		// Inverts the mapping in init; x 140 with lvOfsX 20 gives column 3.
		return (int) (this.x - StageGame.lvOfsX) / 40;
	}

	public int getRow() {
		return (int) (this.y - StageGame.lvOfsY) / 40;
	}
}
