/*
 * Forwards a random-button click to BrowserActivity.randomPage, which returns at once while the
 * catalog is still loading.
 */
package com.evrevia.papercraftminecraft.activity;

import android.view.View;

class BrowserRandomListener implements View.OnClickListener {
	final BrowserActivity owner;

	BrowserRandomListener(BrowserActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.randomPage();
	}
}
