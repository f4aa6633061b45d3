/*
 * Forwards a previous-button click to BrowserActivity.previousPage, which does nothing before the
 * catalog loads or on page 0.
 */
package com.evrevia.papercraftminecraft.activity;

import android.view.View;

class BrowserPreviousListener implements View.OnClickListener {
	final BrowserActivity owner;

	BrowserPreviousListener(BrowserActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.previousPage();
	}
}
