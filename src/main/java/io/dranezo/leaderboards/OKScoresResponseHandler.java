package io.dranezo.leaderboards;

import io.dranezo.OKScore;

import java.util.List;

import org.json.JSONObject;

/**
 * Used to intercept and handle responses to score requests
 */
public interface OKScoresResponseHandler {

	/**
	 * Called when a request is successful
	 */
	public abstract void onSuccess(List<OKScore> scores);
	
	
	/**
	 * Called when a request fails, with the cause and JSON error body.
	 */
	public abstract void onFailure(Throwable e, JSONObject errorResponse);
	
	
}
