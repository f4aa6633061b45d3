/*
 * Click handler for MainActivity's center section; its onClick is empty, so clicks there change
 * nothing.
 */
package com.evrevia.papercraftminecraft.activity;

import android.view.View;

class CenterClickListener implements View.OnClickListener {
	final MainActivity owner;

	CenterClickListener(MainActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
	}
}
