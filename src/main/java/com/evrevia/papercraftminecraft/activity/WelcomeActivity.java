package com.evrevia.papercraftminecraft.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.evrevia.papercraftminecraft.R;

import io.fabric.sdk.android.Fabric;

/**
 * Splash screen. The first touch anywhere shows the interstitial if it is loaded, otherwise it
 * opens MainActivity.
 */
public class WelcomeActivity extends ActionBarActivity {
  ProgressDialog loadingDialog;
  private String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
  private InterstitialAd interstitialAd;
  private boolean navigated = false;
  
  private void setupInterstitialAd() {
	    // Initiate a generic request to load it with an ad
	    AdRequest adRequest = new AdRequest.Builder().build();
	    
	    // Prepare an intersitial ad the next time it's needed
	    interstitialAd = new InterstitialAd(this);
	    interstitialAd.setAdUnitId(adUnitId);
	 
	    // Begin loading your interstitial
	    interstitialAd.loadAd(adRequest);
	 
	    // Set ad listener to fill in callback events
	    interstitialAd.setAdListener(new WelcomeAdListener(this));
	}
  
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
      // Touches still reach child views, and the return value below marks every event as handled.
      super.dispatchTouchEvent(ev);
      // navigated lets only the first touch act, so later events can't show the ad or start
      // MainActivity a second time.
      if (!navigated) {
    	  navigated = true;
    	  
    	  if (interstitialAd.isLoaded()) {
            interstitialAd.show();
    	  } else {
            Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
          }
	  }
      return true;
  }
  
  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Crash reporting is set up before the layout is inflated, so errors during inflation are
		// reported too.
		Fabric.with(this, new Crashlytics());
		setContentView(R.layout.activity_welcome);
		navigated = false;
		
		setupInterstitialAd();
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setTitle("Papercraft for Minecraft");
		loadingDialog.setMessage("Initialize tools for you.");
		// Not cancelable by the back key or by touching outside.
		loadingDialog.setCancelable(false);
		loadingDialog.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_welcome, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
}
