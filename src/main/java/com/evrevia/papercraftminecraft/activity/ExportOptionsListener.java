/*
 * On click, opens a dialog that lists two export choices with icons through IconArrayAdapter,
 * matching options and ids by position. The tapped row index goes to ExportOptionClickListener,
 * which reaches the ExportActivity through this listener's activity field.
 */
package com.evrevia.papercraftminecraft.activity;

import android.app.AlertDialog;
import android.view.View;

import com.evrevia.papercraftminecraft.R;
import com.evrevia.papercraftminecraft.view.IconArrayAdapter;

class ExportOptionsListener implements View.OnClickListener {
	final ExportActivity activity;

	ExportOptionsListener(ExportActivity owner) {
		activity = owner;
	}
	
	@Override
	public void onClick(View v) {
		String options[] = {"Export to Gallery", "Email this file"};
		Integer ids[] = {R.drawable.gallery, R.drawable.email};
		IconArrayAdapter adapter = new IconArrayAdapter(activity, options, ids);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		
		builder.setAdapter(adapter, new ExportOptionClickListener(this));
		
		builder.setIcon(R.drawable.save);
		builder.setTitle("Export this image");
		builder.show();
	}

}
