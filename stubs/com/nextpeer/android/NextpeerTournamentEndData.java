// Stand-in for the Nextpeer tournament service: an ended tournament, which carries nothing here.
package com.nextpeer.android;

public class NextpeerTournamentEndData {
}
