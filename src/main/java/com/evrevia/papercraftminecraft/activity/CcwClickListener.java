/*
 * Moves the owner's character view to its next pose on each click of the button it is attached to,
 * ccwButton in MainActivity.bindViews.
 */
package com.evrevia.papercraftminecraft.activity;

import android.view.View;

class CcwClickListener implements View.OnClickListener {
	final MainActivity owner;

	CcwClickListener(MainActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.characterView.nextPose();
	}
}
