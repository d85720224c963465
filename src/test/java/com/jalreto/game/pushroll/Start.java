/*
 * Launches the app the way a device would and saves a screenshot. The splash MainActivity runs for
 * 2 s of looper time, and its next intent starts GameActivity. Another 2 s lets the menu slide in,
 * then the drawn decor view is written as a PNG and the stage is printed. Unlike GameDriver, it
 * fixes the screen at 320 x 480 dp and hdpi, which is 480 x 720 pixels at scale 1.5.
 */
package com.jalreto.game.pushroll;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.jalreto.game.engine.StageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the game with Robolectric as its host (mvn test -Dtest=Start): MainActivity as Android
 * launches it, its splash hands over to GameActivity, the main menu slides in, and what the screen
 * shows is written to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-hdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		// This class does not extend GameDriver, so it sets the same 60 s media info itself, for
		// the player the game prepares.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(splash).getNextStartedActivity();
		// GameActivity is built from the splash's own intent, so it receives whatever extras the
		// splash put in it.
		GameActivity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		View root = game.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// The relative path resolves against the working directory; if target does not exist,
		// FileOutputStream throws FileNotFoundException.
		File png = new File("target/start.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality argument of 100 is ignored.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: " + png);
		System.out.println("Stage: " + StageManager.getStage());
	}
}
