/*
 * Holds one score both as a number and as the display strings sUser and sScore.
 */
package com.jalreto.game.engine;

/** One row of a highscore list. */
public final class ScoreItem {
	public double score;
	public String imageUrl;
	public String user;
	public String sUser;
	public String sScore;
	public boolean mine;
}
