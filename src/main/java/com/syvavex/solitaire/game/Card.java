/*
 * A Position with a fixed card size: 98 by 136 passed through Dimens.scaleInt once at class load,
 * with angle 0 unless one is given.
 */
package com.syvavex.solitaire.game;

public final class Card extends Position {
	public static final int CARD_WIDTH;
	public static final int CARD_HEIGHT;

	static {
		CARD_WIDTH = Dimens.scaleInt(98);
		CARD_HEIGHT = Dimens.scaleInt(136);
	}

	public Card(final float x, final float y) {
		super(x, y, CARD_WIDTH, CARD_HEIGHT, 0);
	}

	public Card(final float x, final float y, final float angle) {
		super(x, y, CARD_WIDTH, CARD_HEIGHT, angle);
	}

}
