/*
 * Checks the editor activity: the default character, picking a new one, the turn buttons, the
 * options menu with its about dialog, and the rate prompt across starts. The rate tests write the
 * start counter into shared preferences before building the activity, so each build counts as a
 * chosen start. The constants and the click, chooseNewCharacter and headColour helpers are shared
 * with the other activity tests.
 */
package com.evrevia.papercraftminecraft.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.evrevia.papercraftminecraft.R;
import com.evrevia.papercraftminecraft.model.SkinModel;
import com.evrevia.papercraftminecraft.util.RatePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * These are the head-front colours expected for new-character item 0 (STEVE) and item 1
	 * (ALEX). Tests compare them against both the model and the drawn figure.
	 */
	static final int STEVE = Color.rgb(0, 160, 170), ALEX = Color.rgb(230, 120, 40);

	@Test
	public void editorShowsSteveAndNewCharacterPutsAlexOrSteveOnTheFigure() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(ShadowAlertDialog.getLatestAlertDialog()); // the rate prompt waits for the fourth start
		// Index [0][0] is the top-left pixel of the head's front face in the model.
		assertEquals(STEVE, activity.character.getHeadFront()[0][0]);

		chooseNewCharacter(activity, 1);
		assertEquals(ALEX, activity.character.getHeadFront()[0][0]);
		// The model check and this drawn check together prove that the view was updated, not only
		// the data.
		assertEquals(ALEX, headColour(activity));
		chooseNewCharacter(activity, 0);
		assertEquals(STEVE, headColour(activity));
	}

	@Test
	public void turnButtonsStepThroughThePoses() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Bitmap skin = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
		int[] faceX = {8, 0, 24, 16}; // front, right, back and left of the head
		int[] colours = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
		// Each 8x8 head face, at rows 8 to 15, gets its own colour, so the drawn head colour shows
		// which face is turned to the viewer.
		for (int face = 0; face < 4; face++) {
			for (int x = 0; x < 8; x++) {
				for (int y = 8; y < 16; y++) {
					skin.setPixel(faceX[face] + x, y, colours[face]);
				}
			}
		}
		activity.characterView.setMECharacter(new SkinModel(skin, "Player"));

		// From the front, ccw shows the right face (GREEN) and then the back (BLUE). Two cw clicks
		// return to the front (RED), and one more shows the left face (YELLOW).
		activity.findViewById(R.id.ccwButton).performClick();
		assertEquals(Color.GREEN, headColour(activity));
		activity.findViewById(R.id.ccwButton).performClick();
		assertEquals(Color.BLUE, headColour(activity));
		activity.findViewById(R.id.cwButton).performClick();
		activity.findViewById(R.id.cwButton).performClick();
		assertEquals(Color.RED, headColour(activity));
		activity.findViewById(R.id.cwButton).performClick();
		assertEquals(Color.YELLOW, headColour(activity));
	}

	@Test
	public void menuItemsOpenTheirPages() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Each menu item must report that it was handled and start an intent whose data is the
		// expected page.
		assertEquals("market://search?q=pub:ExamplePublisher", select(activity, R.id.action_more).getDataString());
		assertEquals("market://details?id=com.evrevia.papercraftminecraft", select(activity, R.id.action_rate).getDataString());
		Intent chooser = select(activity, R.id.action_share);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		assertEquals("https://twitter.com/intent/follow?user_id=TWITTER_USER_ID", select(activity, R.id.action_follow_twitter).getDataString());

		// The about item starts no activity; it shows a dialog whose positive button closes it.
		assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_about)));
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(about).getMessage().toString().endsWith("For any questions:\nsupport@mail.example"));
		click(about, AlertDialog.BUTTON_POSITIVE);
		assertFalse(about.isShowing());
	}

	@Test
	public void rateButtonStoresRatedAndOpensTheStorePage() {
		// The counter is set to 3, so this build is the fourth start and the prompt is showing.
		MainActivity activity = startEditorForTheNthTime(4);
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		click(rate, AlertDialog.BUTTON_POSITIVE);
		assertTrue(RatePrefs.isRated(activity));
		assertFalse(rate.isShowing());
		assertEquals("market://details?id=com.evrevia.papercraftminecraft", shadowOf(activity).getNextStartedActivity().getDataString());

		// After the reset, getLatestAlertDialog returns null unless a new dialog is shown. The
		// eighth start must show none once rated is stored.
		ShadowAlertDialog.reset();
		startEditorForTheNthTime(8);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void rateButtonFallsBackToTheWebStorePageWithoutAStoreApp() {
		String page = "https://play.google.com/store/apps/details?id=com.evrevia.papercraftminecraft";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// Only the https page gets a resolving activity, and checkActivities makes an unresolved
		// intent throw. The market: intent therefore fails and the listener falls back to the web
		// page.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

		MainActivity activity = startEditorForTheNthTime(4);
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(page, shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void noThanksStoresDisabledAndLaterStoresNothing() {
		MainActivity activity = startEditorForTheNthTime(4);
		// The neutral button stores neither flag, so the prompt comes back at the eighth start.
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEUTRAL);
		assertFalse(RatePrefs.isRated(activity) || RatePrefs.isDisabled(activity));
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		startEditorForTheNthTime(8);
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button stores disabled and starts nothing, so the twelfth start shows no
		// prompt.
		click(rate, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(RatePrefs.isDisabled(activity));
		assertNull(shadowOf(activity).getNextStartedActivity());

		ShadowAlertDialog.reset();
		startEditorForTheNthTime(12);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/**
	 * The dialog delivers a button click through the main looper, so idling runs the listener and
	 * the dismissal before the caller asserts.
	 */
	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static MainActivity startEditorForTheNthTime(int n) {
		// The counter is set to n − 1, and commit() writes it before the activity is built, so
		// this build is counted as start n.
		RuntimeEnvironment.getApplication().getSharedPreferences("PAPERCRAFT_PREF", 0).edit().putInt("CURRENT_COUNTER", n - 1).commit();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * The items used across the tests are 0 and 1 for the two built-in characters, 2 for the
	 * catalog, 3 for a name and 4 for random online.
	 */
	static void chooseNewCharacter(MainActivity activity, int option) {
		activity.findViewById(R.id.newButton).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
	}

	private static Intent select(MainActivity activity, int id) {
		// The handled flag is asserted first, so an unhandled item fails here rather than yielding
		// a null intent.
		assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(id)));
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Draws the figure at 400x800 (20 px cells) and reads the middle of its head. */
	static int headColour(MainActivity activity) {
		// At 400x800 with 20 px cells, (130, 90) is the centre of cell (6, 4), inside the drawn
		// head.
		Bitmap screen = Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888);
		activity.characterView.draw(new Canvas(screen));
		return screen.getPixel(130, 90);
	}
}
