/*
 * A mutable pair of floats, x and y, both starting at zero.
 */
package com.syvavex.solitaire.game;

final class Offset {
	public Offset() {
		x = 0;
		y = 0;
	}

	float x;
	float y;
}
