/*
 * Application class that runs once per process before any activity. It starts Urban Airship and
 * enables push, creates the TournamentListener kept in nextpeerGame, and initializes Nextpeer with
 * that listener and a bottom-placed ranking display. GameMain and multiplayer PlayGame set
 * nextpeerGame.activity to themselves.
 */
package com.drabeto.word.search.with.friends.feud.word.game;

import android.app.Application;
import android.content.Intent;

import com.nextpeer.android.Nextpeer;
import com.nextpeer.android.NextpeerListener;
import com.nextpeer.android.NextpeerSettings;
import com.nextpeer.android.NextpeerTournamentEndData;
import com.nextpeer.android.NextpeerTournamentStartData;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushManager;

public class MainApplication extends Application {
    public TournamentListener nextpeerGame;
    private static MainApplication instance;

	/**
	 * On tournament start, opens PlayGame at level 2 in multiplayer mode, using the extra keys
	 * PlayGame reads.
	 */
	private NextpeerListener tournamentListener = new NextpeerListener() {
        @Override
        public void onTournamentStart(NextpeerTournamentStartData tournamentStartData) {
        	Intent myIntent = new Intent(MainApplication.this.getApplicationContext(), PlayGame.class);
        	myIntent.putExtra("mGameLevel", 2);
			myIntent.putExtra("multi", true);
			startActivity(myIntent);
        }
        
        @Override
        public void onTournamentEnd(NextpeerTournamentEndData tournamentEndData) {
		}         
    };        
            
    @Override       
    public void onCreate() {
        super.onCreate();
		// instance points to this object once onCreate has run.
		instance = this;

        /**
         * Take off with UA
         */
		UAirship.takeOff(this);
		/**
		 * Enable push
		 */
		PushManager.enablePush();

		// Must exist before Nextpeer.initialize below, which receives it, and before any activity
		// sets its activity field.
		nextpeerGame=new TournamentListener();
		
        //////////
        /// Start listening delegates from Nextpeer by initializing Nextpeer.
        /////////
        NextpeerSettings nextpeerSettings = new NextpeerSettings();
        /// Decide the location of the ranking display
        nextpeerSettings.inGameNotificationPosition = NextpeerSettings.NextpeerRankingDisplayPosition.BOTTOM;   
        Nextpeer.initialize(this, "YOUR_NEXTPEER_GAME_KEY", nextpeerGame, nextpeerSettings);
    }    
    }
