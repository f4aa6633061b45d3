/*
 * Shows a paged grid of catalog skins and returns the one the user taps to the activity that
 * opened it. onCreate fills the grid with fifteen fixed names, wires the next, previous and random
 * buttons, then starts CatalogLoadTask, whose worker thread runs loadCatalog to read the raw
 * catalog into pages of fifteen names. Until loadCatalog sets catalogLoaded, every page method
 * leaves the screen as it is. After that, they move pageIndex within the page range and showPage
 * swaps the adapter's names. A tap on a cell is handled by BrowserItemClickListener, which reports
 * the pick through the static catalogSkinPicked flag.
 */
package com.evrevia.papercraftminecraft.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.evrevia.papercraftminecraft.R;
import com.evrevia.papercraftminecraft.adapter.SkinAdapter;
import com.evrevia.papercraftminecraft.model.SkinNameList;
import com.evrevia.papercraftminecraft.util.MessageDialogs;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Scanner;

public class BrowserActivity extends ActionBarActivity {
	private GridView skinGrid;
	/**
	 * Names given to the adapter when it is created; catalog pages later replace the adapter's own
	 * copy, not this list.
	 */
	private List<String> skinNames;
	/**
	 * Position in pages of the page on screen; set to 0 when a catalog read runs and changed only
	 * by previousPage, nextPage and randomPage.
	 */
	private int pageIndex;
	/**
	 * Null until loadCatalog runs on the worker thread; each page's index equals its position in
	 * the list.
	 */
	private List<SkinNameList> pages;
	/**
	 * Volatile because loadCatalog writes it on the AsyncTask worker thread while the button
	 * handlers read it on the UI thread.
	 */
	private volatile boolean catalogLoaded = false; 
	/**
	 * Static so the value outlives this activity: MainActivity.openBrowser clears it,
	 * BrowserItemClickListener sets it on a pick, and MainActivity.onActivityResult reads it.
	 */
	public static boolean catalogSkinPicked = false;
	
	private void loadAd() {
		// Initiate a generic request to load it with an ad
	    AdRequest adRequest = new AdRequest.Builder().build();
	    // Needs the layout already set; onCreate calls this after setContentView and initSkinList.
	    AdView adView = (AdView)findViewById(R.id.adView);
	    adView.loadAd(adRequest);
	}
	
	/**
	 * Valid indices run from the first to the last page index, both included, once the catalog has
	 * loaded. Pages are numbered 0, 1, 2 in list order.
	 */
	private boolean isValidPage(int index) {
		if (!catalogLoaded)
			return false;
		// loadCatalog adds page 0 before reading any line, so once catalogLoaded is true pages is
		// non-empty and firstIndex is 0; with three pages, nextPage from index 2 asks for 3 and is
		// refused.
		int firstIndex = pages.get(0).getIndex();
		int lastIndex = pages.get(pages.size()-1).getIndex();
		
		if (index >= firstIndex && index <= lastIndex )
			return true;
		return false;
	}
	
	private void initSkinList() {
		// These fifteen names, one page's worth, stay in the grid until a page button shows a
		// catalog page, since nothing calls showPage when loading ends.
		skinNames = new ArrayList<>();
		skinNames.add("SkinUser01");
		skinNames.add("SkinUser02");
		skinNames.add("SkinUser03");
		skinNames.add("SkinUser04");
		skinNames.add("SkinUser05");
		skinNames.add("SkinUser06");
		skinNames.add("SkinUser07");
		skinNames.add("SkinUser08");
		skinNames.add("SkinUser09");
		skinNames.add("SkinUser10");
		skinNames.add("SkinUser11");
		skinNames.add("SkinUser12");
		skinNames.add("SkinUser13");
		skinNames.add("SkinUser14");
		skinNames.add("SkinUser15");
				
		skinGrid = (GridView)findViewById(R.id.grid_skins);
		// The adapter copies the names into its own arrays when it is constructed.
		skinGrid.setAdapter(new SkinAdapter(this, skinNames));
		skinGrid.setOnItemClickListener(new BrowserItemClickListener(this));
		
		// Each of these listeners only forwards the click to nextPage, previousPage or randomPage.
		findViewById(R.id.button_next).setOnClickListener(new BrowserNextListener(this));
		findViewById(R.id.button_previous).setOnClickListener(new BrowserPreviousListener(this));
		findViewById(R.id.button_random).setOnClickListener(new BrowserRandomListener(this));
	}
	
	/**
	 * Callers check index with isValidPage first; the adapter gets the page's names,
	 * notifyDataSetChanged makes the grid rebuild its cells, and the label is one-based, so index
	 * 0 reads "Page 1".
	 */
	private void showPage(int index) {
		((SkinAdapter)skinGrid.getAdapter()).setSkins(pages.get(index).getNames());
		((SkinAdapter)skinGrid.getAdapter()).notifyDataSetChanged();
		((TextView)findViewById(R.id.text_page)).setText("Page " + (index+1));
	}
	
	
	// Splits the raw catalog into pages of 15 names; returns false if already loaded
	final boolean loadCatalog() {
		boolean executed = false;
		
		if (pages == null || pages.size() <= 0 ) {
			executed = true;
			// The Scanner is closed in the finally block even if reading throws.
			Scanner scanner = new Scanner(getResources().openRawResource(R.raw.catalog));
			pages = new ArrayList<>();
			// An empty catalog still leaves one page: page 0 with no names.
			SkinNameList currentPage = new SkinNameList(0);
			pages.add(currentPage);
			
			int currentIndex = 0;
			int accepted = 0;
			try {
				while (scanner.hasNextLine()){
					String line = scanner.nextLine();
					// Counts every line read, across all pages, for the modulo test below.
					accepted = accepted + 1;
					
					currentPage.addName(line);
					
					// A new page starts after every 15th line that more lines follow. 31 lines give
					// pages 0 and 1 with 15 names each and page 2 with one; 30 lines give pages 0 and 1.
					if (accepted % 15 == 0 && scanner.hasNextLine()){
						currentIndex = currentIndex + 1;
						currentPage = new SkinNameList(currentIndex);
						pages.add(currentPage);
					}
				}
			} finally {
				scanner.close();
			}
			
			// Reset only when a read actually happens; a repeated call keeps the current page.
			this.pageIndex = 0;
		}
		
		// Set last, so the page buttons see the pages only once they are complete.
		catalogLoaded = true;
		return executed;
	}
	
	final void previousPage(){
		// At page 0 this asks for -1, which isValidPage refuses, so the click does nothing; the
		// same happens before the catalog loads.
		if (this.isValidPage(pageIndex-1)) {
			pageIndex = pageIndex - 1;
			showPage(pageIndex);
		}
	}
	
	final void nextPage(){
		if (this.isValidPage(pageIndex+1)) {
			pageIndex = pageIndex + 1;
			showPage(pageIndex);
		}
	}
	
	final void randomPage(){
		if (!catalogLoaded)
			return;
		// A new Random is made on each click, and the drawn index is shown only if isValidPage
		// accepts it.
		Random rng = new Random();
		int lastIndex = pages.get(pages.size()-1).getIndex();
		int randomPage = rng.nextInt(lastIndex);
		
		if (this.isValidPage(randomPage)) {
			pageIndex = randomPage;
			showPage(pageIndex);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initSkinList and loadAd, since both look up views by id.
		setContentView(R.layout.activity_browser);
		initSkinList();
		loadAd();
		// Cleared before the task starts so the page buttons stay inert until this load finishes.
		catalogLoaded = false;
		// execute runs loadCatalog off the UI thread; the task defines no step that updates the
		// screen when it completes.
		new CatalogLoadTask(this).execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_browse, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();
		
		if (id == R.id.action_more) {
			try {
			    // The market: URI opens the store app; when no app handles it,
			    // ActivityNotFoundException falls through to the same page on the web.
			    startActivity(new Intent(Intent.ACTION_VIEW, 
			    		Uri.parse("market://search?q=pub:ExamplePublisher")));
			} catch (ActivityNotFoundException e) {
			    startActivity(new Intent(Intent.ACTION_VIEW, 
			            Uri.parse("http://play.google.com/store/search?q=pub:ExamplePublisher")));
			}

			return true;
		} else if (id == R.id.action_rate) {
			try {
			    startActivity(new Intent(Intent.ACTION_VIEW, 
			    		Uri.parse("market://details?id=com.evrevia.papercraftminecraft")));
			} catch (ActivityNotFoundException e) {
			    startActivity(new Intent(Intent.ACTION_VIEW, 
			            Uri.parse("https://play.google.com/store/apps/details?id=com.evrevia.papercraftminecraft")));
			}
			return true;
		} else if (id == R.id.action_about) {
			Dialog dialog = MessageDialogs.createMessageDialog(this, "Papercraft for Minecraft 1.0.0\n\nFor any questions:\ncontact@mail.example");
			dialog.show();
			return true;
		} else if (id == R.id.action_share) {
			
			// Any exception while building or starting the chooser is printed, and the item still
			// counts as handled.
			try {
			    Intent sendIntent = new Intent(Intent.ACTION_SEND);
			    sendIntent.setType("text/plain");
			    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Papercraft for Minecraft");
			    sendIntent.putExtra(Intent.EXTRA_TEXT, "\nThis app let you create papercraft out of Minecraft!!!\n\n" +
			    		"https://play.google.com/store/apps/details?id=com.evrevia.papercraftminecraft\n");
			    startActivity(Intent.createChooser(sendIntent, "choose one"));
			} catch(Exception e) {
			    e.printStackTrace();
			}
			return true;
		} else if (id == R.id.action_follow_twitter) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("https://twitter.com/intent/follow?user_id=TWITTER_USER_ID"));
			startActivity(intent);
			return true;
		}
		
		// Ids not matched above go to the superclass.
		return super.onOptionsItemSelected(item);
	}
}
