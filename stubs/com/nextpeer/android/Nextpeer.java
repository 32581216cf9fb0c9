// Stand-in for the Nextpeer tournament service: no server and none of its screens. launch() starts
// a tournament at once, and it ends by itself after TOURNAMENT_MILLIS unless it is forfeited.
package com.nextpeer.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Nextpeer {
	private static final String TAG = "Nextpeer";
	/** How long a tournament runs. */
	public static final long TOURNAMENT_MILLIS = 60000;
	private static NextpeerListener listener;
	private static final Handler handler = new Handler(Looper.getMainLooper());
	private static boolean inTournament;
	private static int score;

	private static final Runnable end = new Runnable() {
		@Override
		public void run() {
			inTournament = false;
			Log.i(TAG, "tournament ended with score " + score);
			listener.onTournamentEnd(new NextpeerTournamentEndData());
		}
	};

	/**
	 * Only the listener is kept here, and the context and settings are ignored, so a setting such
	 * as the ranking position changes nothing in this stub, unlike the Nextpeer SDK, which uses
	 * them.
	 */
	public static void initialize(Context context, String gameKey, NextpeerListener tournamentListener,
			NextpeerSettings settings) {
		listener = tournamentListener;
		Log.i(TAG, "initialized with " + gameKey);
	}

	public static void onStart() {
		Log.i(TAG, "onStart");
	}

	public static void launch() {
		inTournament = true;
		score = 0;
		Log.i(TAG, "tournament started");
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onTournamentStart(new NextpeerTournamentStartData());
			}
		});
		handler.postDelayed(end, TOURNAMENT_MILLIS);
	}

	public static boolean isCurrentlyInTournament() {
		return inTournament;
	}

	public static void reportScoreForCurrentTournament(int newScore) {
		score = newScore;
		Log.i(TAG, "score " + newScore);
	}

	public static void reportForfeitForCurrentTournament() {
		inTournament = false;
		handler.removeCallbacks(end);
		Log.i(TAG, "tournament forfeited");
	}
}
