package com.evrevia.papercraftminecraft.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.evrevia.papercraftminecraft.R;
import com.evrevia.papercraftminecraft.model.SkinModel;
import com.evrevia.papercraftminecraft.model.error.SkinException;
import com.evrevia.papercraftminecraft.util.FileStorage;
import com.evrevia.papercraftminecraft.util.MessageDialogs;
import com.evrevia.papercraftminecraft.view.ExportView;

/**
 * Shows the skin that MainActivity saved as a printable sheet, and saves or e-mails that sheet.
 */
public class ExportActivity extends ActionBarActivity {
	private ExportView exportView;

	/**
	 * Mode 1 puts the sheet in the gallery, mode 2 e-mails it. Both save it first.
	 */
	final void exportToGallery(int mode) {
		// The view keeps a drawing cache of the rendered sheet.
		Bitmap sheet = exportView.getDrawingCache();
		String fileName = "papercraft_" + System.currentTimeMillis() + ".png";
		FileStorage.saveBitmap(fileName, sheet);
		String path = FileStorage.getFilePath(fileName);
		Uri uri = Uri.parse("file://" + path);
		
		if (mode == 1) {
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
			Dialog dialog = MessageDialogs.createMessageDialog(this, "Saved to " + path);
			dialog.show();
		} else if (mode == 2) {
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("image/png");
			sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
			startActivity(Intent.createChooser(sendIntent, "Send email"));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_export);
		
		exportView = (ExportView)findViewById(R.id.exportView);
		findViewById(R.id.exportOptionsButton).setOnClickListener(new ExportOptionsListener(this));
		
		Bitmap bmp = BitmapFactory.decodeFile(FileStorage.getFilePath("tmp_export_skin.png"));
		try {
			// A SkinException is only logged, and the sheet stays empty.
			exportView.setMECharacter(new SkinModel(bmp, "Player"));
		} catch (SkinException e) {
			e.printStackTrace();
		}
	}
}
