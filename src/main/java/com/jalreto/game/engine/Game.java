package com.jalreto.game.engine;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The engine's static entry point: the 320 x 480 buffer every stage draws on, the images of the
 * data pack, the options and the running activity.
 */
public final class Game {
	public static final int mBufferWidth = 320;
	public static final int mBufferHeight = 480;
	public static final int mBufferCW = mBufferWidth / 2;
	public static final int mBufferCH = mBufferHeight / 2;

	/** The root view of the running GameActivity: game view, stage views, ad placeholder. */
	public static RelativeLayout layout;
	public static boolean opSound;
	public static boolean opMusic;
	static boolean opVibrate;
	static boolean opAliasing;
	static boolean opStretch;

	static Bitmap buffer;
	static Canvas canvas;
	/** Where the buffer lands on the game view, in screen pixels. */
	static final Rect screen = new Rect();
	static View adView;
	static GameRenderMode renderMode = GameRenderMode.Realtime;
	static GameRate rate = GameRate.normal;
	static boolean renderPending;

	private static Context appContext;
	private static GameActivity activity;
	private static AppParameters parameters;
	private static final SparseArray<Bitmap> bitmaps = new SparseArray<Bitmap>();
	private static final SparseArray<Bitmap> resBitmaps = new SparseArray<Bitmap>();
	private static final Matrix matrix = new Matrix();

	/**
	 * Called once by the game's start, before any stage: the data pack, the sound pool and the
	 * options become available.
	 */
	public static void init(Context context, AppParameters params) {
		appContext = context.getApplicationContext();
		parameters = params;
		bitmaps.clear();
		resBitmaps.clear();
		GamePak.open(appContext, params.PAK_NAME, params.PAK_OFFSETS, params.PAK_SIZES);
		Sound.init();
		BackgroundMusic.stop();
		StageManager.clear();
		renderMode = GameRenderMode.Realtime;
		rate = GameRate.normal;
		readOptions();
		if (buffer == null) {
			buffer = Bitmap.createBitmap(mBufferWidth, mBufferHeight, Bitmap.Config.ARGB_8888);
			canvas = new Canvas(buffer);
		}
	}

	static void attach(GameActivity a) {
		activity = a;
	}

	static void readOptions() {
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(appContext);
		opMusic = p.getBoolean("music", true);
		opSound = p.getBoolean("sound", true);
		opVibrate = p.getBoolean("vibrate", true);
		opAliasing = p.getBoolean("aliasing", true);
		opStretch = p.getBoolean("stretch", false);
	}

	public static Activity getContext() {
		return activity;
	}

	public static AppParameters getParameters() {
		return parameters;
	}

	public static File getFile(String name) {
		return new File(appContext.getFilesDir(), name);
	}

	/** The version code of the installed app. */
	public static int getAppVersion() {
		try {
			return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static void setStage(int stage) {
		StageManager.setStage(stage);
		renderPending = true;
	}

	public static void setRenderMode(GameRenderMode mode) {
		renderMode = mode;
		renderPending = true;
	}

	public static void setRate(GameRate r) {
		rate = r;
	}

	public static void Quit() {
		if (activity != null)
			activity.quit();
	}

	// --- images and strings ---

	/** An image of the data pack, decoded once and kept until freed. */
	public static Bitmap getBitmap(int id) {
		Bitmap b = bitmaps.get(id);
		if (b == null) {
			try {
				InputStream in = GamePak.getStreamEx(id);
				b = BitmapFactory.decodeStream(in);
				in.close();
			} catch (IOException e) {
				throw new IllegalStateException("pack entry " + id, e);
			}
			bitmaps.put(id, b);
		}
		return b;
	}

	public static void freeBitmap(int id) {
		bitmaps.remove(id);
	}

	public static boolean isBitmapReady(Bitmap b) {
		return b != null && !b.isRecycled();
	}

	/** An Android drawable as a bitmap at its own pixel size. */
	public static Bitmap getResBitmap(int resId) {
		Bitmap b = resBitmaps.get(resId);
		if (b == null) {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inScaled = false;
			b = BitmapFactory.decodeResource(appContext.getResources(), resId, o);
			resBitmaps.put(resId, b);
		}
		return b;
	}

	public static String getResString(int resId) {
		return appContext.getString(resId);
	}

	// --- drawing on the buffer ---

	public static void drawBitmap(Bitmap b) {
		canvas.drawBitmap(b, 0, 0, null);
	}

	public static void drawBitmap(Bitmap b, int x, int y) {
		canvas.drawBitmap(b, x, y, null);
	}

	/** Draws b centred on x, y, turned by angle degrees. */
	public static void drawBitmap(Bitmap b, int x, int y, int angle, Paint paint) {
		matrix.setTranslate(-b.getWidth() / 2f, -b.getHeight() / 2f);
		matrix.postRotate(angle);
		matrix.postTranslate(x, y);
		canvas.drawBitmap(b, matrix, paint);
	}

	static void drawBitmap(Bitmap b, Matrix m, Paint paint) {
		canvas.drawBitmap(b, m, paint);
	}

	static void drawBitmap(Bitmap b, RectF dst, Paint paint) {
		canvas.drawBitmap(b, null, dst, paint);
	}

	/** Draws b in the middle of the buffer. */
	public static void drawBitmapCentered(Bitmap b) {
		canvas.drawBitmap(b, (mBufferWidth - b.getWidth()) / 2, (mBufferHeight - b.getHeight()) / 2, null);
	}

	public static void drawText(String text, int x, int y, Paint paint) {
		canvas.drawText(text, x, y, paint);
	}

	public static void drawColor(int color) {
		canvas.drawColor(color);
	}

	public static void drawPaint(Paint paint) {
		canvas.drawPaint(paint);
	}

	public static void drawRoundRect(int x, int y, int width, int height, int radius, Paint paint) {
		canvas.drawRoundRect(new RectF(x, y, x + width, y + height), radius, radius, paint);
	}

	public static void drawCircle(int x, int y, int radius, Paint paint) {
		canvas.drawCircle(x, y, radius, paint);
	}

	// --- screen ---

	/** The x that centres something of this width on the buffer. */
	public static int centerX(int width) {
		return (mBufferWidth - width) / 2;
	}

	/** Density independent pixels to screen pixels. */
	public static float dpi(float dp) {
		return dp * appContext.getResources().getDisplayMetrics().density;
	}

	/** A buffer y as a y on the game view. */
	public static int bufferToScreenY(int y) {
		return screen.top + y * screen.height() / mBufferHeight;
	}

	// --- options ---

	public static void setSoundEnable(boolean on) {
		opSound = on;
		PreferenceManager.getDefaultSharedPreferences(appContext).edit().putBoolean("sound", on).apply();
	}

	public static void setMusicEnable(boolean on) {
		opMusic = on;
		PreferenceManager.getDefaultSharedPreferences(appContext).edit().putBoolean("music", on).apply();
	}

	public static void vibrate(long ms) {
		if (opVibrate)
			((Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(ms);
	}

	// --- ads: a placeholder banner stands in for the ad service ---

	public static void showAds() {
		if (adView != null)
			adView.setVisibility(View.VISIBLE);
	}

	public static void hideAds() {
		if (adView != null)
			adView.setVisibility(View.GONE);
	}
}
