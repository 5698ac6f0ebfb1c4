/*
 * Holds one leaderboard's id and name, read from server JSON. Through one shared AsyncHttpClient
 * it fetches either the list of all leaderboards or one leaderboard's scores. Both requests build
 * their URL from the static base URL when they are called, so setBaseURL has to run first. Each
 * request's handler turns a JSON array reply into OKLeaderboard or OKScore objects, kept in the
 * server's order, and passes the list to the caller's handler. An object reply or any failure goes
 * to the caller's onFailure instead.
 */
package io.dranezo;

import io.dranezo.asynchttp.OKJsonHttpResponseHandler;
import io.dranezo.leaderboards.OKLeaderboardsListResponseHandler;
import io.dranezo.leaderboards.OKScoresResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpClient;

/**
 * A leaderboard on the leaderboard server, with the requests for all leaderboards and for its scores
 */
public class OKLeaderboard {

	/**
	 * One client, shared by every leaderboard and by both requests.
	 */
	private static final AsyncHttpClient client = new AsyncHttpClient();
	private static String baseURL;

	private final int id;
	private final String name;

	/**
	 * Builds a leaderboard from the server's JSON
	 */
	public OKLeaderboard(JSONObject json) {
		// optInt and optString fall back to 0 and an empty string when a key is missing, so a
		// partial object still builds.
		id = json.optInt("id");
		name = json.optString("name");
	}

	/**
	 * Sets the base URL of the leaderboard server, such as http://host:port
	 */
	public static void setBaseURL(String url) {
		baseURL = url;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * Requests all leaderboards from the server
	 */
	public static void getLeaderboards(final OKLeaderboardsListResponseHandler responseHandler) {
		client.get(baseURL + "/leaderboards", new OKJsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONArray response) {
				List<OKLeaderboard> leaderboards = new ArrayList<OKLeaderboard>();
				for (int i = 0; i < response.length(); i++) {
					leaderboards.add(new OKLeaderboard(response.optJSONObject(i)));
				}
				// total is the list's size, which is the number of entries in the reply.
				responseHandler.onSuccess(leaderboards, leaderboards.size());
			}

			@Override
			public void onSuccess(JSONObject response) {
				// An object where a list is due is reported as a failure, with the object passed
				// on so the caller can still read it.
				responseHandler.onFailure(new JSONException("Expected a JSON array"), response);
			}

			@Override
			public void onFailure(Throwable e, JSONObject errorResponse) {
				responseHandler.onFailure(e, errorResponse);
			}

			@Override
			public void onFailure(Throwable e, String errorResponse) {
				// Only a JSON object body reaches the caller; text or array bodies are passed on
				// as null.
				responseHandler.onFailure(e, null);
			}

			@Override
			public void onFailure(Throwable e, JSONArray errorResponse) {
				responseHandler.onFailure(e, null);
			}
		});
	}

	/**
	 * Requests this leaderboard's scores, ranked highest first
	 */
	public void getScores(final OKScoresResponseHandler responseHandler) {
		// For id 7 this requests baseURL + "/leaderboards/7/scores".
		client.get(baseURL + "/leaderboards/" + id + "/scores", new OKJsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONArray response) {
				List<OKScore> scores = new ArrayList<OKScore>();
				for (int i = 0; i < response.length(); i++) {
					scores.add(new OKScore(response.optJSONObject(i)));
				}
				responseHandler.onSuccess(scores);
			}

			@Override
			public void onSuccess(JSONObject response) {
				responseHandler.onFailure(new JSONException("Expected a JSON array"), response);
			}

			@Override
			public void onFailure(Throwable e, JSONObject errorResponse) {
				responseHandler.onFailure(e, errorResponse);
			}

			@Override
			public void onFailure(Throwable e, String errorResponse) {
				responseHandler.onFailure(e, null);
			}

			@Override
			public void onFailure(Throwable e, JSONArray errorResponse) {
				responseHandler.onFailure(e, null);
			}
		});
	}
}
