/*
 * Shows the app label in large white text on black. After 1.5 seconds on the main looper, it
 * starts the activity class given to the constructor and finishes itself. onDestroy removes the
 * pending start, so a splash closed early launches nothing.
 */
package com.jalreto.game.engine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/** Shows the app's name briefly, then starts the next activity and finishes. */
public class SplashActivity extends Activity {
	private final Class<? extends Activity> next;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable start = new Runnable() {
		@Override
		public void run() {
			startActivity(new Intent(SplashActivity.this, next));
			finish();
		}
	};

	/**
	 * Android creates activities through a no-argument constructor, so this one is reached through
	 * a subclass that passes next up.
	 */
	public SplashActivity(Class<? extends Activity> next) {
		this.next = next;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView t = new TextView(this);
		t.setText(getApplicationInfo().loadLabel(getPackageManager()));
		t.setTextSize(32);
		t.setTextColor(Color.WHITE);
		t.setBackgroundColor(Color.BLACK);
		t.setGravity(Gravity.CENTER);
		setContentView(t);
		// Delayed by 1500 ms; the handler runs start on the main thread.
		handler.postDelayed(start, 1500);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(start);
		super.onDestroy();
	}
}
