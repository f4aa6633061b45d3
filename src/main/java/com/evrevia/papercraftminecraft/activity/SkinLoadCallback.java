/*
 * Receives the result of the Picasso request started by MainActivity.loadSkin. On success the
 * bitmap is loaded into the existing character, the pose is reset and the view redrawn. On
 * failure, a message chosen by owner.loadErrorCode is shown. Both paths dismiss the progress
 * dialog loadSkin opened, so loadSkin must have run first.
 */
package com.evrevia.papercraftminecraft.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.evrevia.papercraftminecraft.util.MessageDialogs;
import com.squareup.picasso.Picasso.LoadedFrom;
import com.squareup.picasso.Target;

class SkinLoadCallback implements Target {
	final MainActivity owner;

	SkinLoadCallback(MainActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onBitmapFailed(Drawable errorDrawable) {
		String msg;
		// 0 gives the not-found advice; any other value gives the busy-server text.
		if (owner.loadErrorCode == 0) {
			msg = "Can't find the given name. Please check that: \n" +
					"1. The name is correct (case sensitive). \n" +
					"2. You have access to the internet. ";
		} else {
			msg = "The server is full. Please try again later.";
		}
		Dialog dlg = MessageDialogs.createMessageDialog(owner, msg);
		dlg.show();
		owner.progressDialog.dismiss();
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, LoadedFrom from) {				
		// Updates the current model in place instead of replacing owner.character; invalidate then
		// schedules a redraw with the new skin.
		owner.character.loadSkin(bitmap, "Player");
		owner.characterView.resetPose();
		owner.characterView.invalidate(); // Redraw
		owner.progressDialog.dismiss();
	}

	@Override
	public void onPrepareLoad(Drawable placeHolderDrawable) {
	}
}
