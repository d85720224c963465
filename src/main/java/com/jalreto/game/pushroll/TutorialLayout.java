package com.jalreto.game.pushroll;

import android.graphics.Bitmap;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.TouchScreen;

public final class TutorialLayout {


	private static Bitmap image;
	private static int page;

	/**
	 * Page 0 and 1 map to the two tutorial images; any other value is used as the bitmap id itself.
	 */
	public static void show(int page) {
		switch (page) {
		case 0:
			page = K.GFX_TUTO_IMG1;
			break;
		case 1:
			page = K.GFX_TUTO_IMG2;
			break;
		}

		image = Game.getBitmap(page);
		// The resolved id is kept so hide() frees the same bitmap that was loaded.
		TutorialLayout.page = page;
	}

	public static void hide() {
		Game.freeBitmap(page);
		image = null;
	}

	public static void onAction() {
		if (image != null) {
			// Releasing a touch anywhere dismisses the tutorial.
			if (TouchScreen.eventUp) {
				hide();
			}
		}
	}

	public static void onRender() {
		if (image != null) {
			Game.drawBitmapCentered(image);
		}
	}


}
