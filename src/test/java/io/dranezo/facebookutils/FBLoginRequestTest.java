/*
 * Sets the Session outcome before each login, runs FBLoginRequest.login and compares the callbacks
 * it produced against the expected list.
 */
package io.dranezo.facebookutils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.os.OperationCanceledException;

import com.facebook.Session;

/**
 * Job 4: a Facebook login request reports exactly one outcome
 */
@RunWith(RobolectricTestRunner.class)
public class FBLoginRequestTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void anOpenedSessionReportsSuccess() {
		// A null outcome opens the session, so only onFBLoginSucceeded fires.
		Session.setOutcome(null);
		assertEquals(Arrays.asList("succeeded"), login());
	}

	@Test
	public void aCancelledOrFailedLoginReportsItsOwnCallback() {
		Session.setOutcome(new OperationCanceledException());
		assertEquals(Arrays.asList("cancelled"), login());
		// Any other exception takes the error branch, whose tag is the exception's message.
		Session.setOutcome(new Exception("network down"));
		assertEquals(Arrays.asList("error network down"), login());
	}

	/**
	 * openActiveSession calls back before it returns, so the list is filled by the time it is
	 * returned.
	 */
	private List<String> login() {
		final List<String> calls = new ArrayList<String>();
		FBLoginRequest.login(activity, new FBLoginRequestHandler() {
			@Override
			public void onFBLoginSucceeded() {
				calls.add("succeeded");
			}

			@Override
			public void onFBLoginError(String tag) {
				calls.add("error " + tag);
			}

			@Override
			public void onFBLoginCancelled() {
				calls.add("cancelled");
			}
		});
		return calls;
	}
}
