package com.jalreto.game.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The activity the game runs in. It shows the buffer scaled to the screen, runs the game loop on
 * the main thread and hands touches and the back key to the current stage.
 */
public class GameActivity extends Activity {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private GameView view;
	private boolean running;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			if (!running)
				return;
			long start = SystemClock.uptimeMillis();
			TouchScreen.beginFrame();
			Keyboard.beginFrame();
			GameStage stage = StageManager.current;
			if (stage != null)
				stage.onAction();
			TouchScreen.endFrame();
			Keyboard.endFrame();
			if (Game.renderMode == GameRenderMode.Realtime || Game.renderPending) {
				Game.renderPending = false;
				if (StageManager.current != null)
					StageManager.current.onRender();
				view.invalidate();
			}
			long wait = Game.rate.period - (SystemClock.uptimeMillis() - start);
			handler.postDelayed(this, Math.max(1, wait));
		}
	};

	/** Draws the buffer filling the view, stretched or in proportion, filtered or not. */
	private static final class GameView extends View {
		private final Paint paint = new Paint();

		GameView(Context context) {
			super(context);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			fit();
		}

		void fit() {
			int w = getWidth();
			int h = getHeight();
			if (Game.opStretch) {
				Game.screen.set(0, 0, w, h);
			} else {
				float scale = Math.min((float) w / Game.mBufferWidth, (float) h / Game.mBufferHeight);
				int sw = Math.round(Game.mBufferWidth * scale);
				int sh = Math.round(Game.mBufferHeight * scale);
				Game.screen.set((w - sw) / 2, (h - sh) / 2, (w + sw) / 2, (h + sh) / 2);
			}
			Game.renderPending = true;
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawColor(Color.BLACK);
			paint.setFilterBitmap(Game.opAliasing);
			canvas.drawBitmap(Game.buffer, null, Game.screen, paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			TouchScreen.onTouchEvent(event);
			return true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Game.attach(this);
		TouchScreen.reset();
		Game.layout = new RelativeLayout(this);
		view = new GameView(this);
		Game.layout.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Stand-in for the ad service: a plain banner where its ads would show.
		TextView ad = new TextView(this);
		ad.setText("Ad");
		ad.setGravity(Gravity.CENTER);
		ad.setTextColor(Color.BLACK);
		ad.setBackgroundColor(0xFFCCCCCC);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) Game.dpi(50));
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		Game.layout.addView(ad, lp);
		Game.adView = ad;
		setContentView(Game.layout);
		Game.setStage(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Game.readOptions();
		view.fit();
		BackgroundMusic.play();
		if (!running) {
			running = true;
			handler.post(frame);
		}
	}

	@Override
	protected void onPause() {
		running = false;
		handler.removeCallbacks(frame);
		BackgroundMusic.stop();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		StageManager.terminate();
		super.onDestroy();
	}

	/**
	 * Back from a screen the game opened for a result (options, highscores, more games): the
	 * current stage is entered again, so a menu that slid out slides back in, with the options
	 * that screen saved.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Game.readOptions();
		Game.setStage(StageManager.getStage());
	}

	@Override
	public void onBackPressed() {
		Keyboard.onBack();
		if (StageManager.current != null)
			StageManager.current.onBackButton();
	}

	public void quit() {
		finish();
	}
}
