/*
 * Stores a start and target point; compute sets their distance and step, e.g. offsets 3,4 give 5
 * and 0.1.
 */
package com.jalreto.game.pushroll;

public final class Target
{
	public float anim;
	public boolean out;
	public int dir;
	public int sx, sy, tx, ty;
	public float dist;
	public float step;
	
	public void compute()
	{
		int dx = sx - tx;
		int dy = sy - ty;
		dist = (float) Math.sqrt(dx*dx + dy*dy);
		step = 0.5f / dist;
	}
}
