package io.dranezo.facebookutils;

import android.app.Activity;
import android.os.OperationCanceledException;

import com.facebook.Session;

/**
 * Sends a Facebook login request and reports its outcome to an FBLoginRequestHandler
 */
public class FBLoginRequest {

	/**
	 * Opens a Facebook session for the activity; the handler is told exactly one outcome
	 */
	public static void login(Activity activity, final FBLoginRequestHandler requestHandler) {
		Session.openActiveSession(activity, new Session.StatusCallback() {
			@Override
			public void call(Session session, Exception exception) {
				// Checked first, so an opened session reports success even when an exception comes
				// with it.
				if (session.isOpened()) {
					requestHandler.onFBLoginSucceeded();
				} else if (exception instanceof OperationCanceledException) {
					requestHandler.onFBLoginCancelled();
				} else {
					requestHandler.onFBLoginError(exception.getMessage());
				}
			}
		});
	}
}
