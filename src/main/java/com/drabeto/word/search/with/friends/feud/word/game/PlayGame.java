/*
 * Runs one word search round in a WordSearchView. Level and multiplayer flag come from the
 * launching Intent; multiplayer rounds register this activity with the application's tournament
 * listener, and stopping the activity during a tournament reports a forfeit.
 */
package com.drabeto.word.search.with.friends.feud.word.game;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.widget.FrameLayout;

import com.nextpeer.android.Nextpeer;

public class PlayGame extends Activity {
	private WordSearchView gameView;
	private int gameLevel;
	private boolean multiplayer=false;
	
	/** Called when the activity is first created. */   
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playgame);
        Bundle extras = getIntent().getExtras();  
        // No extras gives level 1; extras without "mGameLevel" give 0, the Bundle.getInt default.
        gameLevel = ((extras != null) ? extras.getInt("mGameLevel") : 1);
        multiplayer = ((extras != null) ? extras.getBoolean("multi") : false);
        // Only multiplayer rounds take over the shared listener; otherwise it keeps whichever
        // activity set it last.
        if(multiplayer){
			((MainApplication)getApplication()).nextpeerGame.activity=this;
       }

    	FrameLayout frame = findViewById(R.id.graphics_holder);
        /* construct our game View subclass */
        gameView = new WordSearchView(this, gameLevel, multiplayer);  
        frame.addView(gameView);
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_get_word_list, menu);
		return true;
	}

	public void closeGame() {
		finish();		
	}
	@Override
    protected void onStart(){  
        super.onStart();  
        Nextpeer.onStart();  
    }
  
  
    @Override  
    public void onStop() {  
        super.onStop();  
  
		// Forfeit from a running tournament  
        if (Nextpeer.isCurrentlyInTournament()) {  
            Nextpeer.reportForfeitForCurrentTournament();  
        }  
    }  

}
