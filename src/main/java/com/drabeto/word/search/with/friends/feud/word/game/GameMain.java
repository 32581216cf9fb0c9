/*
 * Main menu activity. onCreate starts the AppLovin and Chartboost SDKs, sets itself as the
 * activity on the application's tournament listener, prepares the word database and menu view, and
 * shows a dialog when GCMIntentService launched it with type-2 push data. onResume shows an
 * interstitial from one of the two ad networks, picked at random, except on the first resume of
 * the process and once after skipNextAd is set. The chartboost field assigned in onCreate is used
 * by every later lifecycle method.
 */
package com.drabeto.word.search.with.friends.feud.word.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.widget.FrameLayout;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.nextpeer.android.Nextpeer;
import com.urbanairship.push.PushManager;

import java.util.Random;

public class GameMain extends Activity {
	private MainMenuView gameView;
	private LetterCell pushInfo;
	/**
	 * Public so other code can suppress the ad on the next resume; onResume clears it after one
	 * skip.
	 */
	public boolean skipNextAd=false;
	/**
	 * Static, so it survives recreation of the activity and only the first resume in the whole
	 * process goes without an ad.
	 */
	private static boolean skipFirstAd=true;
	
	public Chartboost chartboost;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//intialise AppLovin SDK
		
		AppLovinSdk.initializeSdk(this);         
		
		((MainApplication)getApplication()).nextpeerGame.activity=this;
		setContentView(R.layout.playgame);

		new WordDatabase(this).initialize();

		FrameLayout frame = findViewById(R.id.graphics_holder);
		/* construct our game View subclass */
		gameView = new MainMenuView(this);
		frame.addView(gameView);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String key=this.getPackageName()+".c2dmInfo";
			// Same key GCMIntentService uses for type 2; without it pushInfo stays null and no
			// dialog appears.
			pushInfo = (LetterCell) extras.get(key);
		}

		if(pushInfo!=null){
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				// The letter holds "title,,,message"; without the separator titleAndMessage[1] throws and the
				// catch skips the dialog.
				String[] titleAndMessage=pushInfo.getLetter().split(",,,");
				builder.setTitle(titleAndMessage[0]);
				builder.setMessage(titleAndMessage[1]);
				builder.setIcon(R.drawable.ic_launcher);
				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		try {
			Log.d("APID", "APID: " + PushManager.shared().getAPID());
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		/*
		Start Chartboost session

		 */

		chartboost = Chartboost.sharedChartboost();
		String appId = "YOUR_CHARTBOOST_APP_ID";
		String appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";
		chartboost.onCreate(this, appId, appSignature, null);

		// Fetches ads ahead so onResume has an interstitial cached to show.
		chartboost.cacheMoreApps();
		chartboost.cacheInterstitial();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_get_word_list, menu);
		return true;
	}

	@Override
	protected void onStart(){
		super.onStart();
		Nextpeer.onStart();
		chartboost.onStart(this);
		chartboost.startSession();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Leaving the menu while a tournament runs reports a forfeit for it.
		if (Nextpeer.isCurrentlyInTournament()) {
			Nextpeer.reportForfeitForCurrentTournament();
		}
		chartboost.onStop(this);

	}

	@Override
	public void onResume(){
		
		super.onResume();
	    
		if(skipFirstAd){
			skipFirstAd=false;
			return;
		}
			
		if(skipNextAd){
			skipNextAd=false;
			return;
		}
			
			
		
		// nextBoolean splits the ads about evenly between AppLovin and Chartboost.
		if(new Random().nextBoolean())AppLovinInterstitialAd.show(this);
		else {
			chartboost.showInterstitial();
			// Re-caches after each show so the next Chartboost interstitial is ready.
			chartboost.cacheInterstitial();
		}
		
	}
	
	  @Override
		protected void onDestroy() {
			super.onDestroy();

			// Destroy Chartboost
			chartboost.onDestroy(this);
		}
		
	    @Override
		public void onBackPressed() {
			// If an interstitial was displayed, dismiss it and return
			if (chartboost.onBackPressed())
				return;
			else
				super.onBackPressed();
		}

}
