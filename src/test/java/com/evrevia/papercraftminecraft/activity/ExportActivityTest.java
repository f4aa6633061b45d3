/*
 * Drives an export from the editor to a saved file. The editor's export button must start
 * ExportActivity, and that activity is then built from the same intent. Picking list item 0 in the
 * options dialog must write a sheet PNG, broadcast a media scan for it and show its path in a
 * message. Picking item 1 must write another PNG and start a chooser around a send intent that
 * carries it. The saved sheet is also checked for its size and a few pixels.
 */
package com.evrevia.papercraftminecraft.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.evrevia.papercraftminecraft.R;
import com.evrevia.papercraftminecraft.util.FileStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ExportActivityTest {

	@Test
	public void exportButtonShowsTheSheetThatSavesToTheGalleryOrIsEmailed() {
		MainActivity editor = Robolectric.buildActivity(MainActivity.class).setup().get();
		MainActivityTest.chooseNewCharacter(editor, 1);
		editor.findViewById(R.id.exportButton).performClick();
		Intent intent = shadowOf(editor).getNextStartedActivity();
		assertEquals(ExportActivity.class.getName(), intent.getComponent().getClassName());
		ExportActivity export = Robolectric.buildActivity(ExportActivity.class, intent).setup().get();

		// The first broadcast the application recorded is taken as the scan for this file.
		File gallery = exportTo(export, 0);
		Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(gallery.getAbsolutePath(), scan.getData().getPath());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains(gallery.getAbsolutePath()));

		View sheetView = export.findViewById(R.id.exportView);
		Bitmap sheet = BitmapFactory.decodeFile(gallery.getAbsolutePath());
		// The file is the view's drawing cache, so its size matches the view on screen.
		assertEquals(sheetView.getWidth(), sheet.getWidth());
		assertEquals(sheetView.getHeight(), sheet.getHeight());
		// The sheet is addressed in cells of width / 70. For a 700 px wide sheet, cell is 10, so
		// the head-front sample is at (115, 135), the middle of cell (11, 13).
		int cell = sheet.getWidth() / 70;
		assertEquals(MainActivityTest.ALEX, sheet.getPixel(11 * cell + cell / 2, 13 * cell + cell / 2)); // head front
		// Three pixels in from the corner of cell (13, 23) lands inside a label box.
		assertEquals(Color.WHITE, sheet.getPixel(13 * cell + 3, 23 * cell + 3)); // label box "A"
		// The middle of the top-left cell must stay unpainted.
		assertEquals(Color.TRANSPARENT, sheet.getPixel(cell / 2, cell / 2));

		// A second export must add a second file, which the helper finds as the newest.
		File email = exportTo(export, 1);
		Intent chooser = shadowOf(export).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		assertEquals(email.getAbsolutePath(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
	}

	/** Picks an export option and returns the sheet file it wrote. */
	private static File exportTo(ExportActivity export, int option) {
		File folder = new File(FileStorage.getFilePath(""));
		// The file count is taken before the click, so exactly one new file can be asserted
		// afterwards.
		int before = folder.list().length;
		export.findViewById(R.id.exportOptionsButton).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
		// Idling the main looper runs the work the dialog posted before the folder is read.
		shadowOf(Looper.getMainLooper()).idle();
		File newest = null;
		for (File file : folder.listFiles()) {
			// Only files named papercraft_ are considered. The >= lets a later-listed file win a
			// tie in modification time.
			if (file.getName().startsWith("papercraft_") && (newest == null || file.lastModified() >= newest.lastModified())) {
				newest = file;
			}
		}
		assertEquals(before + 1, folder.list().length);
		return newest;
	}
}
