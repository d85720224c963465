package com.jalreto.game.engine;

/**
 * What the game hands the engine at its start: its data pack and the keys of the outside services.
 */
public final class AppParameters {
	/** The data pack, a file under assets/, and its table of entries. */
	public String PAK_NAME;
	public int[] PAK_OFFSETS;
	public int[] PAK_SIZES;
	public String FACEBOOK_URL;
	public String SCORELOOP_GAME_ID;
	public String SCORELOOP_GAME_SECRET;
	public String MMUSIA_REF_COMPLEMENT;
}
