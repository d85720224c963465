/*
 * Holds resource ids and a table of byte spans for the game's packed data. The ids run without
 * gaps from 0 to 90, grouped as backgrounds, eggs, flare sprites, monster parts, tutorial images,
 * UI images, then a changelog, two music tracks, raw level data and sound effects. OFFSETS and
 * SIZES each hold 91 entries, one per id. Each offset equals the previous offset plus the previous
 * size, so the spans lie back to back. LensFlare passes the four flare lens ids to Sprite, and
 * InfoWorld passes RAW_DATA to GamePak.
 */
package com.jalreto.game.pushroll;

public final class K {
	/**
	 * Backgrounds take ids 0x00 to 0x0d, in alphabetical order of name.
	 */
	public static final byte GFX_BACK_BLACK = 0x00;
	public static final byte GFX_BACK_FOREST = 0x01;
	public static final byte GFX_BACK_GALACTIC = 0x02;
	public static final byte GFX_BACK_GRASS = 0x03;
	public static final byte GFX_BACK_HIVERNAL = 0x04;
	public static final byte GFX_BACK_MAIN = 0x05;
	public static final byte GFX_BACK_ORANGE = 0x06;
	public static final byte GFX_BACK_RED = 0x07;
	public static final byte GFX_BACK_ROCK = 0x08;
	public static final byte GFX_BACK_SAND = 0x09;
	public static final byte GFX_BACK_SNOW = 0x0a;
	public static final byte GFX_BACK_TEMPLE = 0x0b;
	public static final byte GFX_BACK_VIOLET = 0x0c;
	public static final byte GFX_BACK_WATER = 0x0d;
	/**
	 * Egg images take two sets of four, A1 to A4 then B1 to B4.
	 */
	public static final byte GFX_EGG_EGGA1 = 0x0e;
	public static final byte GFX_EGG_EGGA2 = 0x0f;
	public static final byte GFX_EGG_EGGA3 = 0x10;
	public static final byte GFX_EGG_EGGA4 = 0x11;
	public static final byte GFX_EGG_EGGB1 = 0x12;
	public static final byte GFX_EGG_EGGB2 = 0x13;
	public static final byte GFX_EGG_EGGB3 = 0x14;
	public static final byte GFX_EGG_EGGB4 = 0x15;
	/**
	 * LensFlare loads the four lens ids in this order, so its sprite indexes 0 to 3 follow them.
	 */
	public static final byte GFX_FLARE_LENS1 = 0x16;
	public static final byte GFX_FLARE_LENS2 = 0x17;
	public static final byte GFX_FLARE_LENS3 = 0x18;
	public static final byte GFX_FLARE_LENS4 = 0x19;
	public static final byte GFX_FLARE_PUFF = 0x1a;
	/**
	 * Monster parts span ids 0x1b to 53.
	 */
	public static final byte GFX_MONSTER_A00 = 0x1b;
	public static final byte GFX_MONSTER_A01 = 0x1c;
	public static final byte GFX_MONSTER_A02 = 0x1d;
	public static final byte GFX_MONSTER_ACC01 = 0x1e;
	public static final byte GFX_MONSTER_ACC02 = 0x1f;
	/**
	 * The notation switches from hex to decimal here, but 0x1f is followed directly by 32, so
	 * there is no gap.
	 */
	public static final byte GFX_MONSTER_ACC03 = 32;
	public static final byte GFX_MONSTER_ACC04 = 33;
	public static final byte GFX_MONSTER_B00 = 34;
	public static final byte GFX_MONSTER_B01 = 35;
	public static final byte GFX_MONSTER_B02 = 36;
	public static final byte GFX_MONSTER_C00 = 37;
	public static final byte GFX_MONSTER_C01 = 38;
	public static final byte GFX_MONSTER_C02 = 39;
	public static final byte GFX_MONSTER_D00 = 40;
	public static final byte GFX_MONSTER_D01 = 41;
	public static final byte GFX_MONSTER_D02 = 42;
	public static final byte GFX_MONSTER_E00 = 43;
	public static final byte GFX_MONSTER_E01 = 44;
	public static final byte GFX_MONSTER_E02 = 45;
	public static final byte GFX_MONSTER_EYES01 = 46;
	public static final byte GFX_MONSTER_EYES02 = 47;
	public static final byte GFX_MONSTER_EYES03 = 48;
	public static final byte GFX_MONSTER_EYES04 = 49;
	public static final byte GFX_MONSTER_EYES05 = 50;
	public static final byte GFX_MONSTER_EYES06 = 51;
	public static final byte GFX_MONSTER_EYES07 = 52;
	public static final byte GFX_MONSTER_Z00 = 53;
	/**
	 * Tutorial and UI images continue the same run up to 72.
	 */
	public static final byte GFX_TUTO_IMG1 = 54;
	public static final byte GFX_TUTO_IMG2 = 55;
	public static final byte GFX_UI_ARROW = 56;
	public static final byte GFX_UI_BORDERS = 57;
	public static final byte GFX_UI_BTN = 58;
	public static final byte GFX_UI_BTN1 = 59;
	public static final byte GFX_UI_ETOILE = 60;
	public static final byte GFX_UI_FINGER = 61;
	public static final byte GFX_UI_NOSOUND = 62;
	public static final byte GFX_UI_PAUSE = 63;
	public static final byte GFX_UI_POINT = 64;
	public static final byte GFX_UI_SOUND = 65;
	public static final byte GFX_UI_TITLE = 66;
	public static final byte GFX_UI_TOPBLOC = 67;
	public static final byte GFX_UI_UNDO = 68;
	public static final byte GFX_UI_VIP = 69;
	public static final byte GFX_UI_IC_FACEBOOK = 70;
	public static final byte GFX_UI_IC_OPTIONS = 71;
	public static final byte GFX_UI_IC_SCORELOOP = 72;

	
	/**
	 * Non-image resources start at 73, right after the last UI id, which keeps the tables dense.
	 */
	public static final byte LOG_CHANGELOG = 73;
	public static final byte MUSIC_INTRO = 74;
	public static final byte MUSIC_MAFLAND = 75;
	/**
	 * InfoWorld reads world records from this resource through GamePak.
	 */
	public static final byte RAW_DATA = 76;
	/**
	 * Sound effects fill the last ids, 77 to 90.
	 */
	public static final byte SFX_A00 = 77;
	public static final byte SFX_A01 = 78;
	public static final byte SFX_B00 = 79;
	public static final byte SFX_B01 = 80;
	public static final byte SFX_BUY = 81;
	public static final byte SFX_C00 = 82;
	public static final byte SFX_C01 = 83;
	public static final byte SFX_CLICK = 84;
	public static final byte SFX_COIN = 85;
	public static final byte SFX_COMBO = 86;
	public static final byte SFX_D00 = 87;
	public static final byte SFX_D01 = 88;
	public static final byte SFX_PUFF = 89;
	public static final byte SFX_WIN = 90;
	
	/**
	 * Start of each span: 0 + 56499 = 56499 and 56499 + 35008 = 91507, matching the first sizes.
	 * For RAW_DATA, entry 76 is 987931 + 316986 + 2355492 = 3660409.
	 */
	public final static int [] OFFSETS = { 
		0, 56499, 91507, 121094, 193049, 258795, 307591, 363127, 420092, 
		484167, 518694, 562151, 621359, 694918, 772412, 773640, 774947,
		776149, 777382, 779205, 781123, 782940, 784767, 788880, 789698,
		792158, 795911, 801810, 804555, 807078, 809656, 810066, 811954,
		812615, 813301, 815778, 818098, 820430, 823121, 825625, 827891, 
		830422, 832728, 835203, 837621, 839899, 842030, 842178, 842462,
		842832, 843143, 843496, 843804, 844050, 847000, 870882, 894860,
		895904, 898373, 899653, 900979, 901939, 930035, 931182, 933849,
		938054, 939162, 956757, 962877, 966296, 975859, 980500, 984009, 
		986688, 987931, 1304917, 3660409, 3855414, 3864945, 3874586, 
		3881802, 3897381, 3906519, 3913554, 3923101, 3928567,
		3935635, 3944226, 3953277, 3967657, 3979708
	};

	/**
	 * Length of each span at the same index. The final offset 3967657 plus 12051 gives the final
	 * offset 3979708, and the last size, 5377, closes the table.
	 */
	public final static int [] SIZES = {
		56499, 35008, 29587, 71955, 65746, 48796, 55536, 56965, 64075, 34527,
		43457, 59208, 73559, 77494, 1228, 1307, 1202, 1233, 1823, 1918, 1817, 1827, 4113, 818, 2460, 3753,
		5899, 2745, 2523, 2578, 410, 1888, 661, 686, 2477, 2320, 2332, 2691, 2504, 2266, 2531, 2306, 2475, 2418,
		2278, 2131, 148, 284, 370, 311, 353, 308, 246, 2950, 23882, 23978, 1044, 2469, 1280, 1326, 960, 28096, 1147,
		2667, 4205, 1108, 17595, 6120, 3419, 9563, 4641, 3509, 2679, 1243, 316986, 2355492, 195005, 9531, 9641, 7216,
		15579, 9138, 7035, 9547, 5466, 7068, 8591, 9051, 14380, 12051, 5377
	};
};
