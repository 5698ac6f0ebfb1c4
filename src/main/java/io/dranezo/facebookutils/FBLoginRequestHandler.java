package io.dranezo.facebookutils;

public interface FBLoginRequestHandler { // Callbacks for the outcome of a Facebook login request.
	
	public abstract void onFBLoginSucceeded();
	/**
	 * Failure carries only a String tag, not a Throwable like the leaderboard handlers.
	 */
	public abstract void onFBLoginError(String tag);
	public abstract void onFBLoginCancelled();
}
