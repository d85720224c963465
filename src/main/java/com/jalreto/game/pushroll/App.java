/*
 * Runs once when the process starts. It configures the engine with the pack's name and its offset
 * and size tables, loads the pack info and the bonus catalogue, and creates the shared sounds and
 * sprites. It then registers nine stages under ids 1 to 9 and finally calls
 * ScoreloopManager.start. Stages read the current world and level through the getters; the setters
 * also pass each choice on to RecordWorld.
 */
package com.jalreto.game.pushroll;

import android.app.Application;

import com.jalreto.game.engine.AppParameters;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.Sound;
import com.jalreto.game.engine.StageManager;

/**
 * The game's start and its shared state: the pack, the chosen world and level, what the lists show,
 * and the sounds and sprites every stage uses.
 */
public final class App extends Application {
	public static InfoPack curPack;
	/** 0 when the lists lead to play, 1 when they lead to highscores. */
	public static int curViewMode;
	/** The highscore scope: 0 global, 1 world, 2 level. */
	public static int curViewParam;
	public static Sound sndWin, sndBuy, sndPuff;
	/** Each monster's pair of sounds: selected, then sliding. */
	public static Sound[] sndMa, sndMb, sndMc, sndMd;
	public static VipTicket vipTicket;
	public static LensFlare flare;
	private static InfoWorld world;
	private static InfoLevel level;

	@Override
	public void onCreate() {
		super.onCreate();
		AppParameters p = new AppParameters();
		p.PAK_NAME = "pushroll.pak";
		p.PAK_OFFSETS = K.OFFSETS;
		p.PAK_SIZES = K.SIZES;
		p.FACEBOOK_URL = "https://www.facebook.com/jalreto";
		p.SCORELOOP_GAME_ID = "pushroll";
		p.SCORELOOP_GAME_SECRET = "";
		p.MMUSIA_REF_COMPLEMENT = "android";
		// Game.init runs before the pack, the sounds and the sprites below, because they are read
		// through Game.
		Game.init(this, p);

		curPack = new InfoPack(K.RAW_DATA);
		// No world or level is chosen at first, so getWorld and getLevel return null until the
		// setters run.
		world = null;
		level = null;
		// Comes after curPack, because activating the ticket writes its rebate into App.curPack.
		BonusManager.load();
		sndWin = new Sound(K.SFX_WIN);
		sndBuy = new Sound(K.SFX_BUY);
		sndPuff = new Sound(K.SFX_PUFF);
		sndMa = new Sound[] { new Sound(K.SFX_A00), new Sound(K.SFX_A01) };
		sndMb = new Sound[] { new Sound(K.SFX_B00), new Sound(K.SFX_B01) };
		sndMc = new Sound[] { new Sound(K.SFX_C00), new Sound(K.SFX_C01) };
		sndMd = new Sound[] { new Sound(K.SFX_D00), new Sound(K.SFX_D01) };
		vipTicket = new VipTicket();
		// Placed at the buffer centre, read after init.
		flare = new LensFlare(Game.mBufferCW, Game.mBufferCH);

		// These ids are what Game.setStage takes; 0 is unused, and getStage reports 0 before any
		// stage is entered and after terminate.
		StageManager.add(1, new StageMenu());
		StageManager.add(2, new StageSubMenu());
		StageManager.add(3, new StageSelectWorld());
		StageManager.add(4, new StageSelectLevel());
		StageManager.add(5, new StageBonus());
		StageManager.add(6, new StageGame());
		StageManager.add(7, new StageHighscores());
		StageManager.add(8, new StageSelectScores());
		StageManager.add(9, new StageEnding());
		ScoreloopManager.start(this);
	}

	public static InfoWorld getWorld() {
		return world;
	}

	public static void setWorld(InfoWorld w) {
		world = w;
		// The field is set before RecordWorld is called, so getWorld already returns w during that
		// call; null is passed on as given.
		RecordWorld.setLastWorldIndex(w);
	}

	public static InfoLevel getLevel() {
		return level;
	}

	public static void setLevel(InfoLevel l) {
		level = l;
		RecordWorld.setLastLevelIndex(l);
	}
}
