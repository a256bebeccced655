/*
 * Callbacks from TwoFingerGestureDetector; onGestureBegin's result becomes its in-progress flag.
 */
package com.syvavex.solitaire.game;

public interface TwoFingerGestureListener {
	void onGestureEnd();

	boolean onGesture(TwoFingerGestureDetector detector);

	boolean onGestureBegin();
}
