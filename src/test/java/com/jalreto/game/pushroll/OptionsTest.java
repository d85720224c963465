/*
 * Covers what the main menu opens besides play: the options screen with its preferences and its
 * hidden unlock, the change log and rating dialogs shown at start, and the links to other screens.
 * started keeps the last started intent in last, so a test can hand a result back to GameActivity
 * with receiveResult, as if the opened screen had closed.
 */
package com.jalreto.game.pushroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreto.mmusia.activities.MMUSIAMoreGamesActivity;
import com.scoreloop.client.android.ui.EntryScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OptionsTest extends GameDriver {
	private Intent last;

	private String started() {
		Intent i = last = shadowOf(activity).getNextStartedActivity();
		// An intent built with a class has a component. A view intent carries only a URI, so its
		// data string is returned instead.
		return i.getComponent() != null ? i.getComponent().getClassName() : i.getDataString();
	}

	/** Clicks the preference with this key as the list of the options screen does. */
	@Test
	public void theOptionsShowThePreferencesTheVersionAndTheSecret() {
		start();
		// A tap at 266, 359 on the main menu starts OptionsActivity. Robolectric does not launch
		// started activities, so a second one is built here from the recorded intent.
		tap(266, 359);
		wait(800);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(OptionsActivity.class.getName(), open.getComponent().getClassName());
		OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class, open).setup().get();
		for (String key : new String[] { "music", "sound", "vibrate", "aliasing", "stretch" })
			assertTrue(options.findPreference(key) instanceof CheckBoxPreference);
		assertEquals("1.1", options.findPreference("version").getSummary());

		// One change log click shows the log dialog. After twelve clicks on the version row, the
		// next change log click gives the toast and turns superPow on.
		click(options, "changelog");
		TextView log = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text);
		assertTrue(log.getText().toString().startsWith("Version"));
		for (int i = 0; i < 12; i++)
			click(options, "version");
		click(options, "changelog");
		assertEquals("Yeah", ShadowToast.getTextOfLatestToast());
		assertTrue(OptionsActivity.superPow());

		// Back in the game every world is open.
		shadowOf(activity).receiveResult(open, android.app.Activity.RESULT_CANCELED, null);
		wait(800);
		menu(175);
		menu(175);
		wait(700);
		clickItem(R.id.list, 1);
		assertEquals(4, stage());
	}

	@Test
	public void theChangeLogShowsOnceForEachVersion() {
		start();
		// The change log shows on the first start. The second start adds no dialog, so the latest
		// dialog is still the first one.
		Dialog first = ShadowDialog.getLatestDialog();
		assertNotNull(first.findViewById(R.id.text));
		activity.finish();
		start();
		assertEquals(first, ShadowDialog.getLatestDialog());
	}

	@Test
	public void theRatingIsAskedEveryFewStartsUntilNeverIsTicked() {
		// The first three starts ask nothing and the fourth asks. Ticking Never and pressing No
		// closes the dialog, and four more starts ask nothing.
		for (int i = 0; i < 3; i++) {
			start();
			assertNull(findRating());
			activity.finish();
		}
		start();
		Dialog rating = findRating();
		((CheckBox) rating.findViewById(R.id.chkNeverAskAgain)).setChecked(true);
		rating.findViewById(R.id.btnAskNo).performClick();
		assertFalse(rating.isShowing());
		for (int i = 0; i < 4; i++) {
			activity.finish();
			start();
			assertNull(findRating());
		}
	}

	@Test
	public void yesToTheRatingOpensTheStorePage() {
		// Four starts bring up the rating dialog, as in the test above.
		for (int i = 0; i < 4; i++)
			start();
		findRating().findViewById(R.id.btnAskYes).performClick();
		assertEquals("market://details?id=com.jalreto.game.pushroll", started());
		// With checkActivities(true), startActivity throws when no activity resolves the intent.
		// showMarketUpdate therefore takes its no-store path and shows the toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		com.jalreto.game.engine.Utils.showMarketUpdate(activity, R.string.res_no_market);
		assertEquals("without a store", activity.getString(R.string.res_no_market), ShadowToast.getTextOfLatestToast());
	}

	private static Dialog findRating() {
		// Picks the showing dialog that holds the never-ask checkbox. The change log dialog, also
		// shown at start, is passed over, and null means no rating was asked.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing() && d.findViewById(R.id.chkNeverAskAgain) != null)
				return d;
		return null;
	}

	@Test
	public void theMenusAndIconsOpenTheirScreens() {
		start();
		// Options menu item 1 and the main menu button at 295 both open the more-games screen.
		shadowOf(activity).clickMenuItem(1);
		assertEquals(MMUSIAMoreGamesActivity.class.getName(), started());
		menu(295);
		assertEquals(MMUSIAMoreGamesActivity.class.getName(), started());
		// The icon at 54, 359 starts a web page, and the one at 160, 359 starts the entry screen.
		tap(54, 359);
		wait(800);
		assertEquals("https://www.facebook.com/jalreto", started());
		tap(160, 359);
		wait(800);
		assertEquals(EntryScreenActivity.class.getName(), started());

		shadowOf(activity).receiveResult(last, android.app.Activity.RESULT_CANCELED, null);
		wait(800);
		menu(175);
		assertEquals(2, stage());
		// Menu item 0 goes back one stage: from stage 2 to 1, and on the main menu it finishes the
		// activity.
		shadowOf(activity).clickMenuItem(0);
		assertEquals(1, stage());
		shadowOf(activity).clickMenuItem(0);
		assertTrue(activity.isFinishing());
	}
}
