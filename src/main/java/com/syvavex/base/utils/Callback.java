/*
 * Declares a single no-argument, no-result hook, onEvent, for implementers to run.
 */
package com.syvavex.base.utils;

public interface Callback {

	public void onEvent();

}
