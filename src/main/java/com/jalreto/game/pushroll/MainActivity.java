/*
 * Passes GameActivity's class to the SplashActivity constructor.
 */
package com.jalreto.game.pushroll;

import com.jalreto.game.engine.SplashActivity;

public final class MainActivity extends SplashActivity {
	public MainActivity() {
		super(GameActivity.class);
	}
}
