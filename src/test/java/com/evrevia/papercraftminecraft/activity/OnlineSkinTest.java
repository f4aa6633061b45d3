/*
 * Runs the online features against a local SkinServer on a free port. The JVM's HTTP proxy
 * properties send the app's requests to that server, and each test serves only the PNGs it writes
 * into a fresh temporary folder. The tests cover fetching a skin by name, unknown and empty names,
 * a random online skin with an empty and a filled server, and the catalog browser's paging and
 * picking. The steal helper drives the name dialog, and waitFor moves the main looper until
 * background loads arrive.
 */
package com.evrevia.papercraftminecraft.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.evrevia.papercraftminecraft.R;
import com.evrevia.papercraftminecraft.view.SkinView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import skinserver.SkinServer;

/** The online jobs against the skin server stand-in, reached through the JVM's proxy setting. */
@RunWith(RobolectricTestRunner.class)
public class OnlineSkinTest {
	/**
	 * Served skins are BLUE with a chosen head front, so a BLUE body proves that a served skin
	 * reached the editor.
	 */
	static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private SkinServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port, which getPort then reads back for the proxy
		// setting.
		server = new SkinServer(folder.getRoot(), 0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
	}

	@After
	public void stopServer() {
		// The proxy properties are cleared so that later tests in the same JVM make direct
		// connections.
		server.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void stealingAKnownNameShowsItsSkinFacingFront() throws Exception {
		serve("BrickBuilder", RED);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The figure is turned away from the front first, so the RED head after loading shows that
		// the new skin is drawn facing front.
		activity.findViewById(R.id.ccwButton).performClick();
		// The padded name must still find the served file.
		steal(activity, "  BrickBuilder ");
		assertEquals(BLUE, activity.character.getBodyFront()[0][0]);
		assertEquals(RED, MainActivityTest.headColour(activity));
	}

	@Test
	public void stealingAnUnknownOrEmptyNameSaysItCantBeFound() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Both names must give the not-found message and leave the default character in place.
		for (String name : new String[] {"NobodyHere", ""}) {
			steal(activity, name);
			assertTrue(message().startsWith("Can't find the given name"));
			assertEquals(MainActivityTest.STEVE, activity.character.getHeadFront()[0][0]);
		}
		// Opening the name dialog and pressing its negative button must close it without a lookup.
		MainActivityTest.chooseNewCharacter(activity, 3);
		AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
		MainActivityTest.click(nameDialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(nameDialog.isShowing());
	}

	@Test
	public void randomOnlineLoadsANameFromTheListOrSaysTheServerIsFull() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With nothing served, the random choice must end in the server-full message.
		MainActivityTest.chooseNewCharacter(activity, 4);
		waitFor(() -> !activity.progressDialog.isShowing());
		assertEquals("The server is full. Please try again later.", message());

		for (String name : new String[] {"BlockyBaker", "PixelPilgrim", "CraftyCorvid", "StoneSkipper", "LanternLark", "MossyMiner", "QuartzQuill"}) {
			serve(name, RED);
		}
		// Once these seven names are served, the second attempt must load a served skin, which the
		// BLUE body shows.
		MainActivityTest.chooseNewCharacter(activity, 4);
		waitFor(() -> !activity.progressDialog.isShowing());
		assertEquals(BLUE, activity.character.getBodyFront()[0][0]);
	}

	@Test
	public void catalogPagesAndAPickedSkinReachesTheEditor() throws Exception {
		serve("SkinUser01", RED);
		// The catalog's AsyncTask is queued here rather than run, so the buttons can be clicked
		// while the catalog is still loading.
		List<Runnable> catalogLoad = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(catalogLoad::add);
		MainActivity editor = Robolectric.buildActivity(MainActivity.class).setup().get();
		MainActivityTest.chooseNewCharacter(editor, 2);
		ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
		BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, request.intent).setup().get();
		GridView grid = (GridView) browser.findViewById(R.id.grid_skins);
		PopupMenu menu = new PopupMenu(browser, grid);
		assertTrue(browser.onCreateOptionsMenu(menu.getMenu()));
		assertEquals(5, menu.getMenu().size());
		for (int button : new int[] {R.id.button_next, R.id.button_previous, R.id.button_random}) {
			browser.findViewById(button).performClick(); // the catalog is still loading
		}
		assertEquals("Page 1", ((TextView) browser.findViewById(R.id.text_page)).getText().toString());
		// Running the queued load lets paging work from here on.
		catalogLoad.forEach(Runnable::run);

		// Three next clicks go to 2, 3 and 3, so 3 is the last page. Three previous clicks go to
		// 2, 1 and 1, so page 1 is the floor.
		String[] pages = {"Page 2", "Page 3", "Page 3", "Page 2", "Page 1", "Page 1"};
		for (int i = 0; i < pages.length; i++) {
			browser.findViewById(i < 3 ? R.id.button_next : R.id.button_previous).performClick();
			assertEquals(pages[i], ((TextView) browser.findViewById(R.id.text_page)).getText().toString());
			if (i == 0) {
				assertTrue(((String) grid.getAdapter().getItem(0)).endsWith("/AmberArcher.png"));
			}
		}
		browser.findViewById(R.id.button_random).performClick();
		// Random lands on page 1 or 2, and two previous clicks then reach page 1 from either.
		assertTrue(((TextView) browser.findViewById(R.id.text_page)).getText().toString().matches("Page [12]"));
		browser.findViewById(R.id.button_previous).performClick();
		browser.findViewById(R.id.button_previous).performClick();
		assertTrue(((String) grid.getAdapter().getItem(0)).endsWith("/SkinUser01.png"));

		// Idling lays out the grid. Child 0 is the served name; child 1 has no file on the server.
		shadowOf(Looper.getMainLooper()).idle();
		SkinView loaded = (SkinView) grid.getChildAt(0);
		SkinView missing = (SkinView) grid.getChildAt(1);
		// The bitmap must be 64 wide, which tells the served skin apart from any placeholder.
		waitFor(() -> loaded.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) loaded.getDrawable()).getBitmap().getWidth() == 64);
		// These three draws cover a loaded image, a failed image and a named view with no image;
		// each must finish without throwing.
		loaded.draw(new Canvas(Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888)));
		missing.draw(new Canvas(Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888)));
		SkinView noImageYet = new SkinView(browser);
		noImageYet.setName("SkinUser02");
		noImageYet.draw(new Canvas(Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888)));

		// Picking a skin that failed to load keeps the browser open. Picking the loaded one
		// finishes the browser, and its result is handed to the editor.
		grid.performItemClick(missing, 1, 1);
		assertFalse(browser.isFinishing());
		grid.performItemClick(loaded, 0, 0);
		assertTrue(browser.isFinishing());
		shadowOf(editor).receiveResult(request.intent, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
		assertEquals(BLUE, editor.character.getBodyFront()[0][0]);
		assertEquals(RED, editor.character.getHeadFront()[0][0]);
	}

	/** Writes NAME.png for the server: a blue skin whose head front has the given colour. */
	private void serve(String name, int headFront) throws Exception {
		// The colour fills the 8x8 head front at x 8 to 15 and y 8 to 15, and every other pixel is
		// BLUE.
		BufferedImage skin = new BufferedImage(64, 32, BufferedImage.TYPE_INT_ARGB);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 32; y++) {
				skin.setRGB(x, y, x >= 8 && x < 16 && y >= 8 && y < 16 ? headFront : BLUE);
			}
		}
		// SkinServer answers /MinecraftSkins/NAME.png with this file.
		ImageIO.write(skin, "png", new File(folder.getRoot(), name + ".png"));
	}

	/**
	 * This picks item 3, types the name into the dialog's EditText, presses OK and waits until the
	 * progress dialog is hidden.
	 */
	private static void steal(MainActivity activity, String name) throws Exception {
		MainActivityTest.chooseNewCharacter(activity, 3);
		AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(nameDialog).getView()).setText(name);
		MainActivityTest.click(nameDialog, AlertDialog.BUTTON_POSITIVE);
		waitFor(() -> !activity.progressDialog.isShowing());
	}

	private static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Picasso delivers only while the main looper's clock moves. */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// There are at most 400 rounds. Each round moves the looper clock 50 ms and sleeps 10 ms
		// of real time so background threads can progress. The final assert fails if the condition
		// never held.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}
}
