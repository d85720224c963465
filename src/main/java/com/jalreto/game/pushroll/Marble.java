/*
 * A board piece that the player drags to slide across the 10-by-10 grid shared through
 * StageGame.board. A press selects the piece, and a drag past its radius picks one of four
 * directions. impulse then finds where the slide ends, lifts the piece off the board and starts
 * the move. Each onAction tick interpolates the position. On arrival the piece either drops back
 * onto the board and launches the far end of the line in front of it, or it is hidden because it
 * left the screen; a move that launches nothing is rolled back. StageGame.moveCount counts pieces
 * in flight and blocks new drags until it is zero.
 */
package com.jalreto.game.pushroll;

import android.graphics.Bitmap;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.MathUtils;
import com.jalreto.game.engine.Sound;
import com.jalreto.game.engine.TouchScreen;

import java.util.ArrayList;

public class Marble extends GameObject {

	public class Accessory {
		private Bitmap img;

		public Accessory(int id) {
			this.img = getBitmap(Marble.ACC_IDS[id]);
		}

		/**
		 * While moving it is drawn with the piece's angle at x,y; at rest it is centred on x,y and
		 * shifted 4 pixels down on anim frame 1.
		 */
		public void onRender() {
			if (moving) {
				Game.drawBitmap(img, (int) x, (int) y, angle, null);
			} else {
				int a = anim.getFrame();
				Game.drawBitmap(img, (int) x - (img.getWidth() >> 1), (int) y - (img.getHeight() >> 1) + (a == 1 ? 4 : 0));
			}
		}
	}

	public class Eye {
		private Bitmap img;
		private boolean visible;
		private int vis;
		private int anm;

		public Eye() {
		}

		public void setType(int type) {
			// Type 0 picks a random eye; any other type is 1-based, so type 3 selects EYE_IDS[2].
			int i = (type == 0) ? (int) (Math.random() * EYE_IDS.length) : (type - 1);
			this.img = getBitmap(Marble.EYE_IDS[i]);
		}

		public void onRender() {
			// Blink timer: when anm runs out, a 10% roll hides the eye for 3 renders, otherwise it
			// shows for 10; anm starts at 0, so the first render rolls at once.
			anm--;
			if (anm <= 0) {
				vis = (Math.random() > 0.9F) ? 0 : 1;
				visible = (vis != 0);
				anm = visible ? 10 : 3;
			}
			if (visible) {
				if (moving) {
					Game.drawBitmap(img, (int) x, (int) y, angle, null);
				} else {
					int a = anim.getFrame();
					// 20 equals RAD_X and RAD_Y, the half-size of a cell.
					Game.drawBitmap(img, (int) x - 20, (int) y - 20 + (a == 1 ? 4 : 0));
				}
			}
		}
	}

	public static final int SIZE_X = 40;
	public static final int SIZE_Y = 40;
	public static final int RAD_X = SIZE_X >> 1;
	public static final int RAD_Y = SIZE_Y >> 1;
	public static final int START_X = SIZE_X;
	public static final int START_Y = SIZE_X * 3;
	private static final int[] ACC_IDS = new int[] { 
		K.GFX_MONSTER_ACC01, K.GFX_MONSTER_ACC02, K.GFX_MONSTER_ACC03, K.GFX_MONSTER_ACC04
	};
	private static final int[] EYE_IDS = new int[] { 
		K.GFX_MONSTER_EYES01, K.GFX_MONSTER_EYES02, K.GFX_MONSTER_EYES03, K.GFX_MONSTER_EYES04,
		K.GFX_MONSTER_EYES05, K.GFX_MONSTER_EYES06, K.GFX_MONSTER_EYES07
	};
	public int angle;
	/**
	 * Frames 0 and 1 are picked by the idle animation at rest; frame 2 is drawn while moving.
	 */
	public Bitmap[] frames;
	public Sound[] sounds;
	public boolean selected;
	/**
	 * Set once a drag has fired a move, so one drag fires at most one move; cleared on release or
	 * when the move ends.
	 */
	public boolean locked;
	public boolean moving;
	public int col;
	public int row;
	public int dirFlag;
	/**
	 * True when this piece launched another or was launched during the current move; decides on
	 * arrival whether the move stands.
	 */
	public boolean collision;
	public int iBody;
	public int iEye;
	public ArrayList<Accessory> accessories;
	/**
	 * Slide state filled by impulse: start cell sx,sy, end cell tx,ty, direction, 0..1 progress
	 * and whether the end is off screen.
	 */
	public Target target;
	public Eye eye;
	public Anim anim;
	/**
	 * Press point that selected the piece; drag distance is measured from it.
	 */
	public int hotX;
	public int hotY;

	public void setEye(int v) {
		iEye = v;
		eye.setType(v);
	}

	public void setBody(int type) {
		// Type 0 draws a random body index from StageGame.monsters, or 0 when that list is empty;
		// other types are 1-based. iBody stores the index plus one, so passing it back here
		// rebuilds the same body. Indexes outside 0..4 leave frames and sounds as they were.
		int i = (type == 0) ? (StageGame.monsters.size() > 0 ? StageGame.monsters.get((int) (Math.random() * StageGame.monsters.size())) : 0)
				: (type - 1);
		iBody = i + 1;
		switch (i) {
		case 0:
			this.sounds = App.sndMa;
			this.frames = new Bitmap[] { getBitmap(K.GFX_MONSTER_A00), getBitmap(K.GFX_MONSTER_A01), getBitmap(K.GFX_MONSTER_A02) };
			break;
		case 1:
			this.sounds = App.sndMb;
			this.frames = new Bitmap[] { getBitmap(K.GFX_MONSTER_B00), getBitmap(K.GFX_MONSTER_B01), getBitmap(K.GFX_MONSTER_B02) };
			break;
		case 2:
			this.sounds = App.sndMc;
			this.frames = new Bitmap[] { getBitmap(K.GFX_MONSTER_C00), getBitmap(K.GFX_MONSTER_C01), getBitmap(K.GFX_MONSTER_C02) };
			break;
		case 3:
			this.sounds = App.sndMd;
			this.frames = new Bitmap[] { getBitmap(K.GFX_MONSTER_D00), getBitmap(K.GFX_MONSTER_D01), getBitmap(K.GFX_MONSTER_D02) };
			break;
		case 4:
			this.sounds = App.sndMc;
			this.frames = new Bitmap[] { getBitmap(K.GFX_MONSTER_E00), getBitmap(K.GFX_MONSTER_E01), getBitmap(K.GFX_MONSTER_E02) };
			break;
		}
	}

	public Marble() {
		accessories = new ArrayList<Accessory>();
		target = new Target();
		eye = new Eye();
		anim = new Anim(new int[] { 10, 10 }, true);
		this.anim.start();
	}

	public void addAccessory(int id) {
		accessories.add(new Accessory(id));
	}

	public void setPos(int col, int row) {
		this.col = col;
		this.row = row;
		// Cells map to pixel centres: col 2 gives x = 80 + lvOfsX.
		x = col * SIZE_X + StageGame.lvOfsX;
		y = row * SIZE_Y + StageGame.lvOfsY;
	}

	public void placeMarker() {
		setMarble(col, row, this);
	}

	public void removeMarker() {
		setMarble(col, row, null);
	}

	public static void setMarble(int col, int row, Marble v) {
		// Writes outside the 10x10 board are ignored.
		if (col < 0 || col >= 10) {
			return;
		}
		if (row < 0 || row >= 10) {
			return;
		}
		StageGame.board[col][row] = v;
	}

	public static Marble getMarble(int col, int row) {
		// Cells outside the board read as empty, so scans that walk off the grid see null.
		if (col < 0 || col >= 10) {
			return null;
		}
		if (row < 0 || row >= 10) {
			return null;
		}
		return StageGame.board[col][row];
	}

	public boolean canCollid() {
		// For each direction whose neighbour is empty, walks on until a piece is found or the cell
		// leaves the screen. A directly adjacent piece does not count, because a slide needs at
		// least one free cell first. Cells past the board but still on screen read as empty, so
		// the walk stops only at isOut.
		for (int i = 0; i < StageGame.DIR_OFFSETS.length; i++) {
			int fx = col + StageGame.DIR_OFFSETS[i][0];
			int fy = row + StageGame.DIR_OFFSETS[i][1];
			if (getMarble(fx, fy) == null) {
				do {
					fx += StageGame.DIR_OFFSETS[i][0];
					fy += StageGame.DIR_OFFSETS[i][1];
					if (getMarble(fx, fy) != null) {
						return true;
					}
					if (isOut(fx, fy)) {
						break;
					}
				} while (true);
			}
		}
		return false;
	}

	public boolean isOut(int col, int row) {
		// A cell is out once its whole 40-pixel square lies beyond a buffer edge, e.g. zx + 20 < 0
		// on the left.
		int zx = col * SIZE_X + StageGame.lvOfsX;
		int zy = row * SIZE_Y + StageGame.lvOfsY;
		return zx + RAD_X < 0 || zx - RAD_X > Game.mBufferWidth || zy + RAD_Y < 0 || zy - RAD_Y > Game.mBufferHeight;
	}

	public void onReset() {
		this.accessories.clear();
		this.selected = false;
		this.moving = false;
		this.collision = false;
		this.angle = 0;
		this.dirFlag = 0;
		super.onReset();
	}

	public void impulseLastMarble() {
		if (target.dir == -1) {
			return;
		}
		// Walks the unbroken line of pieces ahead, and mc ends as the last piece before the first
		// empty cell. E.g. this piece at (3,5) moving right, with pieces at (4,5) and (5,5) and
		// (6,5) empty, launches (5,5). If the first cell ahead is empty, mc stays null and nothing
		// happens.
		int dx = StageGame.DIR_OFFSETS[target.dir][0];
		int dy = StageGame.DIR_OFFSETS[target.dir][1];
		int tx = col;
		int ty = row;
		Marble mc;
		Marble mb = null;
		do {
			tx += dx;
			ty += dy;
			mc = mb;
			mb = getMarble(tx, ty);
		} while (mb != null);
		if (mc != null) {
			if (StageGame.isPlaying()) {
				Puff.addAtXY((int) x + dx * RAD_X, (int) y + dy * RAD_Y);
				StageGame.intScore.add(5);
			}
			Game.vibrate(25L);
			// impulse clears the launched piece's collision flag, so it is set after the call;
			// this keeps that piece from being rolled back when it lands or leaves the screen.
			mc.impulse(target.dir);
			mc.collision = true;
			collision = true;
			// Counts launches in the current chain; reset when a drag starts and passed to
			// ComboCounter when a piece leaves the screen.
			StageGame.lvCol++;
		}
	}

	public void impulse(int dir) {
		// Clearing collision means a player move is rolled back on arrival unless
		// impulseLastMarble launches something.
		this.collision = false;
		this.target.dir = dir;
		if (dir == -1) {
			return;
		}
		int dx = StageGame.DIR_OFFSETS[dir][0];
		int dy = StageGame.DIR_OFFSETS[dir][1];
		Marble mb;
		int tx = col;
		int ty = row;
		target.sx = tx;
		target.sy = ty;
		// Steps one cell at a time. The slide ends on the cell before the next piece (out false)
		// or on the last cell before the screen edge (out true). The marker is removed at once so
		// the moving piece no longer blocks scans, and moveCount stays raised until onAction sees
		// it arrive.
		do {
			int nx = tx + dx;
			int ny = ty + dy;
			mb = getMarble(nx, ny);
			if (mb != null) {
				sounds[1].play();
				target.tx = tx;
				target.ty = ty;
				target.out = false;
				target.anim = 0;
				target.compute();
				selected = false;
				moving = true;
				angle = 0;
				StageGame.moveCount++;
				removeMarker();
				break;
			}
			if (isOut(nx, ny)) {
				sounds[1].play();
				target.tx = tx;
				target.ty = ty;
				target.out = true;
				target.anim = 0;
				target.compute();
				selected = false;
				moving = true;
				angle = 0;
				StageGame.moveCount++;
				removeMarker();
				break;
			}
			tx = nx;
			ty = ny;
		} while (true);
	}

	public void cancelImpulse() {
		// Returns the piece to the start cell recorded by impulse and moves its board marker with
		// it.
		removeMarker();
		setPos(target.sx, target.sy);
		placeMarker();
	}

	public void cancelLastMove() {
		// Same restore as cancelImpulse, plus an illegal-move popup and a puff at the start cell.
		StageGame.flash.popup(Game.getResString(R.string.res_illegalmove));
		Puff.addAtColRow(target.sx, target.sy);
		removeMarker();
		setPos(target.sx, target.sy);
		placeMarker();
	}

	public void onAction() {
		if (moving) {
			// Spins 30 degrees per tick (backwards for direction 3) and advances the 0..1
			// progress; outside play the slide runs at half speed. Positions are interpolated in
			// cell units, then scaled as in setPos.
			this.angle += (target.dir == 3) ? -30 : 30;
			target.anim += StageGame.isPlaying() ? target.step : (target.step * 0.5F);
			this.x = (int) (MathUtils.lerpLinear(target.sx, target.tx, target.anim) * SIZE_X + StageGame.lvOfsX);
			this.y = (int) (MathUtils.lerpLinear(target.sy, target.ty, target.anim) * SIZE_Y + StageGame.lvOfsY);
			if (target.anim >= 1.0F) {
				setPos(target.tx, target.ty);
				this.moving = false;
				this.locked = false;
				StageGame.moveCount--;
				// A piece that left the screen is hidden only if it took part in a collision or is
				// the last marble; otherwise the move is undone.
				if (target.out) {
					if (StageGame.isPlaying()) {
						ComboCounter.add(StageGame.lvCol);
					}
					if (!collision && (StageGame.marbles.total > 1)) {
						cancelLastMove();
					} else {
						hide();
						StageGame.lvDelFlag = true;
					}
				} else {
					// Back on the board it must push something; if the line ahead was empty,
					// collision stays false and the move is undone.
					placeMarker();
					impulseLastMarble();
					if (!collision) {
						cancelLastMove();
					}
				}
			}
		} else

		if (StageGame.isPlaying()) {
			if (selected) {
				if (TouchScreen.eventUp) {
					selected = false;
					locked = false;
				} else if (TouchScreen.eventMoving && !locked) {
					// No new drag starts while any piece is still moving.
					if (StageGame.moveCount != 0) {
						return;
					}
					int dx = TouchScreen.x - hotX;
					int dy = TouchScreen.y - hotY;
					int tx = Math.abs(dx);
					int ty = Math.abs(dy);
					// Past 20 pixels on either axis, the dominant axis picks the direction. E.g.
					// dx = 30, dy = -10 gives sx = 2, sy = 1: the offset (+1, 0) shifted into 0..2
					// to index DIR_BY_OFFSET.
					if (tx > RAD_X || ty > RAD_Y) {
						GameState.push();
						this.locked = true;
						int sx, sy;
						if (tx > ty) {
							sx = (int) Math.signum(dx) + 1;
							sy = 1;
						} else {
							sx = 1;
							sy = (int) Math.signum(dy) + 1;
						}
						int dir = StageGame.DIR_BY_OFFSET[sx][sy];
						StageGame.movecounter.inc();
						int col1 = col + StageGame.DIR_OFFSETS[dir][0];
						int row1 = row + StageGame.DIR_OFFSETS[dir][1];
						// The cell next to the piece must be empty; otherwise a popup refuses the
						// move, after GameState.push and the move counter have already run.
						if (getMarble(col1, row1) == null) {
							StageGame.lvCol = 0;
							impulse(dir);
						} else {
							StageGame.flash.popup(Game.getResString(R.string.res_illegalmove));
						}
						this.dirFlag = 0;
					}
				}
			} else if (TouchScreen.eventDown) {
				// A press inside the piece's 40x40 box selects it and stores the press point as
				// the drag origin.
				if (TouchScreen.touch((int) x - RAD_X, (int) y - RAD_Y, (int) x + RAD_X, (int) y + RAD_Y)) {
					this.hotX = TouchScreen.x;
					this.hotY = TouchScreen.y;
					this.dirFlag = 0;
					// Bits 1, 2, 4 and 8 mark which of the directions 0..3 have an empty
					// neighbour.
					this.dirFlag |= getMarble(col + StageGame.DIR_OFFSETS[0][0], row + StageGame.DIR_OFFSETS[0][1]) == null ? 1 : 0;
					this.dirFlag |= getMarble(col + StageGame.DIR_OFFSETS[1][0], row + StageGame.DIR_OFFSETS[1][1]) == null ? 2 : 0;
					this.dirFlag |= getMarble(col + StageGame.DIR_OFFSETS[2][0], row + StageGame.DIR_OFFSETS[2][1]) == null ? 4 : 0;
					this.dirFlag |= getMarble(col + StageGame.DIR_OFFSETS[3][0], row + StageGame.DIR_OFFSETS[3][1]) == null ? 8 : 0;
					// The select sound plays only when selection passes to a different piece.
					if (StageGame.selected != this) {
						StageGame.selected = this;
						sounds[0].play();
					}
					this.selected = true;
				}
			}
		}
	}

	public void onRender() {
		if (moving) {
			// Frame 2 is drawn with the spin angle; at rest the idle animation advances here once
			// per render, and its frame is centred on x,y.
			Game.drawBitmap(frames[2], (int) x, (int) y, angle, null);
		} else {
			anim.onAction();
			int a = anim.getFrame();
			Bitmap b = frames[a];
			Game.drawBitmap(frames[a], (int) x - (b.getWidth() >> 1), (int) y - (b.getHeight() >> 1));
		}
		// Eye and accessories draw after the body so they sit on top of it.
		eye.onRender();
		if (accessories != null) {
			int n = accessories.size();
			for (int i = 0; i < n; i++) {
				accessories.get(i).onRender();
			}
		}
	}
}
