/*
 * Handles a tap on a catalog cell: it saves that cell's skin bitmap to catalog_skin.png, sets
 * BrowserActivity.catalogSkinPicked, sets result 777 and finishes, so
 * MainActivity.onActivityResult can load the file.
 */
package com.evrevia.papercraftminecraft.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evrevia.papercraftminecraft.util.FileStorage;
import com.evrevia.papercraftminecraft.view.SkinView;

class BrowserItemClickListener implements AdapterView.OnItemClickListener {
	final BrowserActivity owner;

	BrowserItemClickListener(BrowserActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SkinView characterView = (SkinView)view;
		
		// Cells with no character are ignored, and the browser stays open.
		if (characterView != null && characterView.getCharacter() != null) {
		FileStorage.saveBitmap("catalog_skin.png", characterView.getCharacter().getSkinBitmap());
		Intent returnIntent = new Intent();
		BrowserActivity.catalogSkinPicked = true;
		owner.setResult(777, returnIntent);  
		owner.finish();
		}
	}
}
