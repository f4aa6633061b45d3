/*
 * Forwards a next-button click to BrowserActivity.nextPage, which does nothing before the catalog
 * loads or on the last page.
 */
package com.evrevia.papercraftminecraft.activity;

import android.view.View;

class BrowserNextListener implements View.OnClickListener {
	final BrowserActivity owner;

	BrowserNextListener(BrowserActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.nextPage();
	}
}
