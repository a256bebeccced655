package com.syvavex.base.authorization;

/**
 * Interface to handle different login events
 */
public interface LoginCallback {
	void onLoginStarted();
	void onLoginFailed();
	void onLoginSucceeded();
	/**
	 * Called when the LoginTask is cancelled, instead of onLoginFailed.
	 */
	void onLoginCancelled();
}
