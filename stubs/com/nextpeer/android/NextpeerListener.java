// Stand-in for the Nextpeer tournament service: the callbacks a game gets from a tournament.
package com.nextpeer.android;

public interface NextpeerListener {
	void onTournamentStart(NextpeerTournamentStartData tournamentStartData);

	void onTournamentEnd(NextpeerTournamentEndData tournamentEndData);
}
