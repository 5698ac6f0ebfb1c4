package io.dranezo;

import org.json.JSONObject;

/**
 * A score on a leaderboard, as the leaderboard server ranks it
 */
public class OKScore {

	private final long value;
	private final int rank;
	private final String nick;

	/**
	 * Builds a score from the server's JSON
	 */
	public OKScore(JSONObject json) {
		// Missing fields give 0, 0 and "" through optLong, optInt and optString, rather than
		// throwing.
		value = json.optLong("value");
		rank = json.optInt("rank");
		nick = json.optString("nick");
	}

	public long getValue() {
		return value;
	}

	public int getRank() {
		return rank;
	}

	public String getNick() {
		return nick;
	}
}
