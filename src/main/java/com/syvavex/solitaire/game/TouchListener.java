package com.syvavex.solitaire.game;

/**
 * Gesture callbacks; positions arrive as x and y floats.
 */
public interface TouchListener {
	
	public void onLongPress(float x, float y);
	public void onFinish();
	public void onTap(float x, float y);
	public void onPress(float x, float y);
	public void onRelease();
	public void onDrag(float x, float y);
	public void onMove(float x, float y);
	public void onCancel();

}
