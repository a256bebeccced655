/*
 * Listener that accepts every gesture start, returns false from each update and does nothing at
 * gesture end.
 */
package com.syvavex.solitaire.game;

public final class DefaultGestureListener implements TwoFingerGestureListener {
	@Override
	public final boolean onGesture(final TwoFingerGestureDetector detector) {
		return false;
	}

	@Override
	public final boolean onGestureBegin() {
		return true;
	}

	@Override
	public final void onGestureEnd() {
	}
}
