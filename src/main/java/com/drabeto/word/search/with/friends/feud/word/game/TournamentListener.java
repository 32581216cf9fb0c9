/*
 * The activity field must be set before the first callback, because onTournamentStart uses it both
 * as the intent's context and to start the game. onTournamentEnd does nothing while that field
 * holds any screen other than a PlayGame.
 */
package com.drabeto.word.search.with.friends.feud.word.game;

import android.app.Activity;
import android.content.Intent;

import com.nextpeer.android.NextpeerListener;
import com.nextpeer.android.NextpeerTournamentEndData;
import com.nextpeer.android.NextpeerTournamentStartData;

/**
 * Starts a multiplayer game at level 2 when a tournament starts and closes it when the tournament
 * ends. activity is the screen that GameMain or a multiplayer PlayGame last set.
 */
public class TournamentListener implements NextpeerListener {
	public Activity activity;

	@Override
	public void onTournamentStart(NextpeerTournamentStartData tournamentStartData) {
		Intent myIntent = new Intent(activity, PlayGame.class);
		// The extra keys must match those PlayGame reads, and PlayGameTest checks these exact
		// names and values.
		myIntent.putExtra("mGameLevel", 2);
		myIntent.putExtra("multi", true);
		activity.startActivity(myIntent);
	}

	@Override
	public void onTournamentEnd(NextpeerTournamentEndData tournamentEndData) {
		if (activity instanceof PlayGame) {
			((PlayGame) activity).closeGame();
		}
	}
}
