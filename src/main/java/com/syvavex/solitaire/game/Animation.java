/*
 * Timed effects reporting position and color; DEFAULT_DURATION is milliseconds.
 */
package com.syvavex.solitaire.game;

public interface Animation {
	
	public static final long DEFAULT_DURATION = 300;

	public Position getPosition();

    public int getColor();

    public boolean isFinished();
}
