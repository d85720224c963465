/*
 * Holds one piece's byte-sized x, y and d values.
 */
package com.jalreto.game.pushroll;

public final class InfoPiece {
    public byte x;
    public byte y;
    public byte d;
}
