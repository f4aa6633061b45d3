/*
 * Main screen: shows one character skin in an MECharacterView and lets the user change its pose,
 * replace the skin and export it. A new skin comes from a bundled drawable, from BrowserActivity
 * through catalog_skin.png and the static catalogSkinPicked flag, or from the skin server by
 * player name through Picasso and SkinLoadCallback. The helper listener classes hold this activity
 * and call its package-private methods and fields. onCreate must bind views before resetCharacter,
 * because each skin loader writes into characterView.
 */
package com.evrevia.papercraftminecraft.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.evrevia.papercraftminecraft.R;
import com.evrevia.papercraftminecraft.model.SkinModel;
import com.evrevia.papercraftminecraft.model.error.SkinException;
import com.evrevia.papercraftminecraft.util.FileStorage;
import com.evrevia.papercraftminecraft.util.MessageDialogs;
import com.evrevia.papercraftminecraft.util.RatePrefs;
import com.evrevia.papercraftminecraft.view.IconArrayAdapter;
import com.evrevia.papercraftminecraft.view.MECharacterView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class MainActivity extends ActionBarActivity {
	/**
	 * Package-private so the listeners and SkinLoadCallback can reach them; local loaders replace
	 * character, while SkinLoadCallback updates it in place.
	 */
	MECharacterView characterView;
	SkinModel character;
	/**
	 * Created by loadSkin and dismissed by SkinLoadCallback, whether the download succeeds or
	 * fails.
	 */
	ProgressDialog progressDialog;
	/**
	 * SkinLoadCallback picks its failure message from this: 0 gives the name-not-found text, and
	 * any other value gives the server-full text.
	 */
	int loadErrorCode;
	/**
	 * Filled once in onCreate from the raw skins resource, one entry per line; an empty resource
	 * gives an empty list.
	 */
	List<String> skinNames;
	private ImageButton ccwButton;
	private ImageButton cwButton;
	private Button newButton, exportButton;
	private LinearLayout centerSection;
	
	/**
	 * Picasso keeps only a weak reference to a Target, so holding the callback in a field keeps it
	 * alive until the download ends.
	 */
	private Target skinTarget = new SkinLoadCallback(this);
	
	private void loadAd() {
	    AdView adView = (AdView)findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	}
	
	final void loadSkin(String skinName) {
		// Indeterminate and cancelable; the returned dialog is stored so SkinLoadCallback can
		// dismiss it.
		progressDialog = ProgressDialog.show(MainActivity.this, "Please wait.","Searching skin online", true, true);
		// The name becomes the file part of the URL: "SkinUser01" gives
		// ".../MinecraftSkins/SkinUser01.png".
		String url = "http://skins.minecraft.net/MinecraftSkins/"+skinName+".png";
		// The load is asynchronous; the result arrives later in skinTarget on the main thread.
		Picasso.with(this)
		.load(url)
		.into(skinTarget);
	}
	
	private void loadSkinNames() {
		// The Scanner is closed in the finally block even if reading throws.
		Scanner scanner = new Scanner(getResources().openRawResource(R.raw.skins));
		
		skinNames = new ArrayList<>();
		
		try {
			while (scanner.hasNextLine()){
				skinNames.add(scanner.nextLine());
			}
		} finally {
			scanner.close();
		}
	}
	
	private void bindViews() {
		characterView = (MECharacterView)findViewById(R.id.characterView);
		
		centerSection = (LinearLayout) findViewById(R.id.centerSection);
		// CenterClickListener's onClick is empty, so this makes the section clickable without any
		// action.
		centerSection.setOnClickListener(new CenterClickListener(this));
		
		ccwButton = (ImageButton)findViewById(R.id.ccwButton);
		ccwButton.setOnClickListener(new CcwClickListener(this));
		
		cwButton = (ImageButton)findViewById(R.id.cwButton);
		cwButton.setOnClickListener(new CwClickListener(this));
		
		newButton = (Button)findViewById(R.id.newButton);
		newButton.setOnClickListener(new ShowMenuClickListener(this));
		
		exportButton = (Button)findViewById(R.id.exportButton);
		exportButton.setOnClickListener(new ExportClickListener(this));
	}
		
	final void showNewCharacterDialog() {
		// Options and icons are matched by position, so row i shows options[i] with ids[i];
		// OptionDialogListener receives the tapped row index.
		String options[] = {"Steve character", "Alex character", "Browse Catalog", "Steal online", "Random online"};
		Integer ids[] = {R.drawable.char_front_gray, R.drawable.char2_front_gray, R.drawable.catalog, R.drawable.search, R.drawable.dice};
		
		IconArrayAdapter adapter = new IconArrayAdapter(this, options, ids);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setAdapter(adapter, new OptionDialogListener(this));
		
		builder.setIcon(R.drawable.new_canvas);
		builder.setTitle("New character");
		builder.show();
	}
	
	final void openBrowser() {
		// Cleared before starting, so a pick from an earlier visit is not reused if the user
		// leaves this time without picking.
		BrowserActivity.catalogSkinPicked = false;
		Intent intent = new Intent(this, BrowserActivity.class);
		// Request code 777 is matched in onActivityResult.
		startActivityForResult(intent, 777);
	}
	
	final void showNameDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		// The EditText is handed to SkinNameDialogListener so it can read the typed name when Ok
		// is pressed.
		EditText input = new EditText(this);
		builder.setView(input);
		
		builder.setPositiveButton("Ok", new SkinNameDialogListener(this, input));
		builder.setNegativeButton("Cancel", new DismissDialogListener(this));
		
		builder.setIcon(R.drawable.search);
		builder.setTitle("Insert player name");
		builder.show();
	}
	
	final void loadDefaultCharacter() {
		// On SkinException the trace is printed and the previous character stays on screen.
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.character);
		
		try {
			character = new SkinModel(bmp, "Player");
			characterView.setMECharacter(character);
			characterView.setShowHat(false);
		} catch (SkinException e) {
			e.printStackTrace();
		}
	}
	
	final void loadAlexCharacter() {
		// Same steps as loadDefaultCharacter, but with the second bundled skin drawable.
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.character2);
		
		try {
			character = new SkinModel(bmp, "Player");
			characterView.setMECharacter(character);
			characterView.setShowHat(false);
		} catch (SkinException e) {
			e.printStackTrace();
		}
	}
	
	private void resetCharacter(){
		// Called from onCreate to show the first bundled skin; same steps as loadDefaultCharacter.
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.character);
		
		try {
			character = new SkinModel(bmp, "Player");
			characterView.setMECharacter(character);
			characterView.setShowHat(false);
		} catch (SkinException e) {
			e.printStackTrace();
		}
	}
	
	final void exportCharacter() {		
		// The skin is written to storage before ExportActivity starts, so the file holds the
		// current skin when that screen opens; the intent carries no data.
		FileStorage.saveBitmap("tmp_export_skin.png", character.getSkinBitmap());
		Intent intent = new Intent(this, ExportActivity.class);
		startActivity(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code is not checked; the static flag decides, so leaving the browser without
		// a pick leaves the character as it was.
		if (requestCode == 777) {
			if (BrowserActivity.catalogSkinPicked) {
				// Reads the file BrowserItemClickListener wrote before finishing; a SkinException
				// leaves the old character in place.
				Bitmap bitmap = BitmapFactory.decodeFile(FileStorage.getFilePath("catalog_skin.png"));
				
				try {
					character = new SkinModel(bitmap, "Player");
					characterView.setMECharacter(character);
					characterView.setShowHat(false);
				} catch (SkinException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// bindViews must come first, because resetCharacter writes into characterView.
		bindViews();
		resetCharacter();
		loadSkinNames();
		loadAd();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();
		
		if (id == R.id.action_more) {
			try {
			    // Same store-app-then-web fallback as in BrowserActivity.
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
			Dialog dialog = MessageDialogs.createMessageDialog(this, "Papercraft for Minecraft 2.0.0\n\nFor any questions:\nsupport@mail.example");
			dialog.show();
			return true;
		} else if (id == R.id.action_share) {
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
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// The counter goes up on every start, including returns from other activities, and
		// RatePrefs then decides whether to show the dialog.
		RatePrefs.incrementCounter(this);
		if (RatePrefs.shouldShowRate(this)) {
			RatePrefs.showRateDialog(this);
		}
	}
}
