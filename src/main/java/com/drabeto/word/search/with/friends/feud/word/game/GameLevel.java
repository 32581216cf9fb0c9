/*
 * Level-picker activity: it places a LevelSelectView into the graphics_holder frame of the shared
 * playgame layout, and closeGame lets code holding this activity finish it.
 */
package com.drabeto.word.search.with.friends.feud.word.game;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.widget.FrameLayout;

public class GameLevel extends Activity {
	private LevelSelectView gameView;
	
	/** Called when the activity is first created. */   
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playgame);
        FrameLayout frame = findViewById(R.id.graphics_holder);
        /* construct our game View subclass */
        gameView = new LevelSelectView(this);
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

}
