/*
 * Maps the tapped row of the export dialog to ExportActivity.exportToGallery: row 0 passes 1, row
 * 1 passes 2, and any other row does nothing.
 */
package com.evrevia.papercraftminecraft.activity;

import android.content.DialogInterface;

class ExportOptionClickListener implements DialogInterface.OnClickListener {
	final ExportOptionsListener options;
	
	ExportOptionClickListener(ExportOptionsListener options) {
		this.options = options;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			options.activity.exportToGallery(1);
		} else if (which == 1) {
			options.activity.exportToGallery(2);
		}
	}
}
