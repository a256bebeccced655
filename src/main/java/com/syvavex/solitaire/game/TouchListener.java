/*
 * Callbacks for touch gestures: press, release, move, pan start and end with velocity, double tap,
 * cancel, finish.
 */
package com.syvavex.solitaire.game;

public interface TouchListener {
	
	public void onPanStart(float x, float y);
	public void onFinish();
	public void onPanEnd(float velocityX, float velocityY);
	public void onPress(float x, float y);
	public void onRelease();
	public void onDoubleTap(float x, float y);
	public void onMove(float x, float y);
	public void onCancel();

}
