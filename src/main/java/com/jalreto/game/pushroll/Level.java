/*
 * Holds a level's byte grid size and two lists of InfoPiece entries.
 */
package com.jalreto.game.pushroll;

import java.util.ArrayList;

public final class Level {
	public byte sizeX;
	public byte sizeY;
	public ArrayList<InfoPiece> pieces;
	public ArrayList<InfoPiece> moves;

    public void load() {

    }
}
