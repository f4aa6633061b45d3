/*
 * Runs BrowserActivity.loadCatalog on the AsyncTask worker thread and returns its Boolean, which
 * is true when the catalog was actually read.
 */
package com.evrevia.papercraftminecraft.activity;

import android.os.AsyncTask;

class CatalogLoadTask extends AsyncTask<Void, Object, Boolean> {
	final BrowserActivity owner;

	CatalogLoadTask(BrowserActivity owner) {
		this.owner = owner;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return owner.loadCatalog();
	}

}
