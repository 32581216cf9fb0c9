// Stand-in for the Nextpeer tournament service: where its ranking shows during a game.
package com.nextpeer.android;

public class NextpeerSettings {
	public enum NextpeerRankingDisplayPosition { BOTTOM }

	public NextpeerRankingDisplayPosition inGameNotificationPosition;
}
