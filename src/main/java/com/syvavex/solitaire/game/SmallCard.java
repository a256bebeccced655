/*
 * Position with a fixed small card size. The sizes and stack gaps are base values multiplied by
 * Dimens.UI_SCALE and rounded when this class loads, e.g. 60x80 at scale 2.0.
 */
package com.syvavex.solitaire.game;

public class SmallCard extends Position {
  public static final int CARD_WIDTH = Dimens.scaleInt(30);

  public static final int CARD_HEIGHT = Dimens.scaleInt(40);

  public static final int STACK_GAP = Dimens.scaleInt(75);

  public static final int STACK_GAP_LARGE = Dimens.scaleInt(99);

  private SmallCard(float centerX, float centerY) {
    super(centerX, centerY, CARD_WIDTH, CARD_HEIGHT, 0f);
  }

  public SmallCard(float centerX, float centerY, float angle) {
    super(centerX, centerY, CARD_WIDTH, CARD_HEIGHT, angle);
  }

  private SmallCard(float centerX, float centerY, float w, float h) {
    super(centerX, centerY, w, h, 0f);
  }

  private SmallCard(float centerX, float centerY, float w, float h, float angle) {
    super(centerX, centerY, w, h, angle);
  }

}
