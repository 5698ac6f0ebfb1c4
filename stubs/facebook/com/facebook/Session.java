/*
 * Stand-in for Facebook's SDK login session. Facebook's sign-in service can't be reached here, so no one
 * signs in: opening a session reports a cancelled login, unless a test's own call to setOutcome sets
 * another outcome. It holds only the members that io.dranezo.facebookutils.FBLoginRequest uses.
 */
package com.facebook;

import android.app.Activity;
import android.os.OperationCanceledException;

/**
 * A Facebook login session (stand-in)
 */
public class Session {

	/**
	 * Told the outcome of opening a session: the session, and why it did not open
	 */
	public interface StatusCallback {
		public void call(Session session, Exception exception);
	}

	private static Exception outcome = new OperationCanceledException("Login cancelled");

	private final boolean opened;

	private Session(boolean opened) {
		this.opened = opened;
	}

	/**
	 * For tests: the outcome of the next logins, null to open the session, else why it does not open
	 */
	public static void setOutcome(Exception exception) {
		outcome = exception;
	}

	/**
	 * Opens a session for the activity and tells the callback how it ended
	 */
	public static Session openActiveSession(Activity activity, StatusCallback callback) {
		Session session = new Session(outcome == null);
		// Calls back once and at once; Facebook's SDK calls on each state change.
		callback.call(session, outcome);
		return session;
	}

	public boolean isOpened() {
		return opened;
	}
}
