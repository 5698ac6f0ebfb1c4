package io.dranezo.leaderboards;

import io.dranezo.OKLeaderboard;

import java.util.List;

import org.json.JSONObject;

/**
 * Used to intercept and handle responses to leaderboard list requests
 */
public interface OKLeaderboardsListResponseHandler {
	/**
	 * Called when a request is successful
	 */
	public abstract void onSuccess(List<OKLeaderboard> leaderboards, int total);
	
	/**
	 * Called when a request fails, with the cause and a JSON error body.
	 */
	public abstract void onFailure(Throwable e, JSONObject errorResponse);
	
	
}
