/*
 * Launches the LeaderboardServer program as a child process on a free port, points OKLeaderboard
 * at the URL it prints, and checks the list, the ranked scores and a 404 reply. Each handler
 * appends what it receives to calls. awaitCalls pumps the main looper until something arrives,
 * then checks the number of values, so a missing or extra call fails the test.
 */
package io.dranezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import io.dranezo.leaderboards.OKLeaderboardsListResponseHandler;
import io.dranezo.leaderboards.OKScoresResponseHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;

/**
 * Jobs 1-3: leaderboards and scores from the stand-in leaderboard server, through the JSON handler
 */
@RunWith(RobolectricTestRunner.class)
public class OKLeaderboardTest {

	/**
	 * Shared by every test in the class; started once before the first test and destroyed after
	 * the last.
	 */
	private static Process server;

	/** What the handlers received, in order */
	private final List<Object> calls = new ArrayList<Object>();

	@BeforeClass
	public static void startServer() throws Exception {
		// Uses the same JVM that runs the tests to launch the server's source file directly.
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// Port 0 lets the server pick a free port.
		server = new ProcessBuilder(java, "stubs/LeaderboardServer.java", "0", "stubs/leaderboards.txt").start();
		// Blocks until the server prints its first line, which it does only after start, so the
		// requests below find it listening.
		String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		OKLeaderboard.setBaseURL(line.substring(line.indexOf("http://")));
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	@Test
	public void listsTheLeaderboardsInOrder() throws Exception {
		OKLeaderboard.getLeaderboards(new OKLeaderboardsListResponseHandler() {
			@Override
			public void onSuccess(List<OKLeaderboard> leaderboards, int total) {
				calls.add(leaderboards);
				calls.add(total);
			}

			@Override
			public void onFailure(Throwable e, JSONObject errorResponse) {
				calls.add(e);
			}
		});
		// A success adds two values, the list and its total, while a failure adds one, so the
		// count also tells the outcome.
		awaitCalls(2);
		@SuppressWarnings("unchecked")
		List<OKLeaderboard> leaderboards = (List<OKLeaderboard>) calls.get(0);
		// The int total was boxed to an Integer when stored, so it compares equal to the boxed 2.
		assertEquals(2, calls.get(1));
		assertEquals(1, leaderboards.get(0).getId());
		assertEquals("Endless waves", leaderboards.get(0).getName());
		assertEquals("Boss rush", leaderboards.get(1).getName());
	}

	@Test
	public void givesALeaderboardsScoresRankedHighestFirst() throws Exception {
		// Only the id goes into the request URL, so a one-key object is enough; the name is left
		// empty.
		new OKLeaderboard(new JSONObject("{\"id\":1}")).getScores(recorder());
		awaitCalls(1);
		@SuppressWarnings("unchecked")
		List<OKScore> scores = (List<OKScore>) calls.get(0);
		assertEquals(3, scores.size());
		// The server sorts each leaderboard's scores by value, highest first, and numbers ranks
		// from 1 in that order.
		assertEquals("bob", scores.get(0).getNick());
		assertEquals(4500, scores.get(0).getValue());
		assertEquals(1, scores.get(0).getRank());
		assertEquals("alice", scores.get(2).getNick());
		assertEquals(3, scores.get(2).getRank());
	}

	@Test
	public void anUnknownLeaderboardFailsWithTheServersJsonError() throws Exception {
		// Leaderboard 7 is expected to be absent from the data, so the server answers 404 with a
		// JSON object that holds its message.
		new OKLeaderboard(new JSONObject("{\"id\":7}")).getScores(recorder());
		// The failure adds both the throwable and the error object.
		awaitCalls(2);
		assertTrue(calls.get(0) instanceof Throwable);
		assertEquals("No leaderboard at /leaderboards/7/scores", ((JSONObject) calls.get(1)).getString("message"));
	}

	private OKScoresResponseHandler recorder() {
		return new OKScoresResponseHandler() {
			@Override
			public void onSuccess(List<OKScore> scores) {
				calls.add(scores);
			}

			@Override
			public void onFailure(Throwable e, JSONObject errorResponse) {
				calls.add(e);
				calls.add(errorResponse);
			}
		};
	}

	/** Waits for the handler's call, then checks that it received just count values in all */
	private void awaitCalls(int count) throws Exception {
		MainLooper.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !calls.isEmpty();
			}
		});
		// Waits another 200 ms and idles once more, so a late extra call still shows up in the
		// count check.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(count, calls.size());
	}
}
