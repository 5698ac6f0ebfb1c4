/*
 * Lists the leaderboards, then requests each one's scores and prints every handler call. It waits
 * on a counter of open requests before it starts a Facebook login for a freshly built activity.
 */
package io.dranezo;

import io.dranezo.facebookutils.FBLoginRequest;
import io.dranezo.facebookutils.FBLoginRequestHandler;
import io.dranezo.leaderboards.OKLeaderboardsListResponseHandler;
import io.dranezo.leaderboards.OKScoresResponseHandler;

import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;

/**
 * The README's example: a game's use of the library, against a running leaderboard server
 * (its URL from -Dleaderboards.url). Prints what each handler call receives.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardsExample {

	/** Requests not yet answered */
	private int pending;

	@Test
	public void run() throws Exception {
		OKLeaderboard.setBaseURL(System.getProperty("leaderboards.url"));
		// Starts at 1 for the list request. Each scores request adds one and each handler call
		// subtracts one, so zero means every reply has been printed.
		pending = 1;
		OKLeaderboard.getLeaderboards(new OKLeaderboardsListResponseHandler() {
			@Override
			public void onSuccess(List<OKLeaderboard> leaderboards, int total) {
				System.out.println("onSuccess: " + total + " leaderboards");
				for (final OKLeaderboard leaderboard : leaderboards) {
					// Counted before getScores is called. The list request's own count is dropped
					// only after this loop, so pending can't reach zero while scores requests are
					// still being sent.
					pending++;
					leaderboard.getScores(new OKScoresResponseHandler() {
						@Override
						public void onSuccess(List<OKScore> scores) {
							System.out.println("onSuccess: scores of leaderboard " + leaderboard.getId() + " \"" + leaderboard.getName() + "\"");
							for (OKScore score : scores) {
								System.out.println("  #" + score.getRank() + " " + score.getNick() + " " + score.getValue());
							}
							pending--;
						}

						@Override
						public void onFailure(Throwable e, JSONObject errorResponse) {
							System.out.println("onFailure: " + e + " " + errorResponse);
							pending--;
						}
					});
				}
				// With two leaderboards, pending goes 1, 2, 3 and then 2 here; the two scores
				// replies bring it to 0.
				pending--;
			}

			@Override
			public void onFailure(Throwable e, JSONObject errorResponse) {
				System.out.println("onFailure: " + e + " " + errorResponse);
				pending--;
			}
		});
		// Pumps the main looper until every reply has been handled or ten seconds pass; after a
		// timeout the run goes on with whatever was printed.
		MainLooper.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return pending == 0;
			}
		});

		// Runs only after the waiting above, so its output comes after all the leaderboard output.
		FBLoginRequest.login(Robolectric.buildActivity(Activity.class).setup().get(), new FBLoginRequestHandler() {
			@Override
			public void onFBLoginSucceeded() {
				System.out.println("onFBLoginSucceeded");
			}

			@Override
			public void onFBLoginError(String tag) {
				System.out.println("onFBLoginError: " + tag);
			}

			@Override
			public void onFBLoginCancelled() {
				System.out.println("onFBLoginCancelled");
			}
		});
	}
}
