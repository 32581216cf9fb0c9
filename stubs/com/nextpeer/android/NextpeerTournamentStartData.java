// Stand-in for the Nextpeer tournament service: a started tournament, which carries nothing here.
package com.nextpeer.android;

public class NextpeerTournamentStartData {
}
