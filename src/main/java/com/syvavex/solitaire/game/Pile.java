/*
 * Wraps a session card with a target position, an optional pending animation and display flags.
 * Move methods set the target at once and, when animated, store a tween or pulse that starts from
 * the previous target. The renderer reads popPosition and popColor, which return the animated
 * values and drop the animation once it reports finished. Both share the one pending slot, so
 * whichever is called first after the animation finishes clears it for the other.
 */
package com.syvavex.solitaire.game;

import com.syvavex.solitaire.game.session.Card;

/**
 * Renderable card: holds the card it shows, a position that can be animated and selection/lock state
 */
public final class Pile {
  private Card card;
  private Position position;
  private Animation pending;
  private boolean locked = false;
  private boolean selected;
  private boolean hidden;
  /**
   * Stays -1 until a colored move sets a color.
   */
  private int color = -1;

  private Pile(Card card) {
    this.card = card;
  }

  private Pile(Card card, float x, float y, float angle) {
    this.card = card;
    moveAnimated(new com.syvavex.solitaire.game.Card(x, y, angle), false);
  }

  Pile(Card card, Position p) {
    this.card = card;
    moveAnimated(p, false);
  }

  public void moveTo(Position pos) {
    moveAnimated(pos, false);
  }

  /** Animated change of position */
  public void moveAnimated(Position pos, boolean animated) {
    // Without animation the card jumps; an earlier pending animation is kept, and position changes
    // underneath it.
    if (animated) {
      // Built before position is reassigned, so the tween starts from the previous target; a new
      // call replaces any unfinished animation.
      pending = new TweenAnimation(position, pos);
    }
    this.position = pos;
  }

  private void moveTimed(Position pos, boolean animated, long duration, long delay) {
    if (animated) {
      pending = new TweenAnimation(position, pos, duration, delay);
    }
    this.position = pos;
  }

  private void moveColored(Position pos, int toColor) {
    // The tween is built before color changes, so it runs from the old color to toColor.
    pending = new TweenAnimation(position, pos, color, toColor);
    this.position = pos;
    color = toColor;
  }

  /**
   * Replaces the pending animation with a pulse but leaves the target position unchanged.
   */
  private void queueShift(int deltaX, int deltaY) {
    pending = new PulseAnimation(position, deltaX, deltaY);
  }

  private void queueShiftAt(int startTime, int periodMs) {
    pending = new PulseAnimation(position, startTime, periodMs);
  }

  public boolean hasPending() {
    return pending != null;
  }

  /**
   * Once a finished animation is dropped, later calls return the stored target.
   */
  public Position popPosition() {
    Position result = position;
    if (pending != null) {
      result = pending.getPosition();
      if (pending.isFinished()) {
        pending = null;
      }
    }
    return result;
  }

  /** Non-animated position. */
  public Position getPosition() {
    return position;
  }

  private int getColor() {
    return color;
  }

  private void setColor(int color) {
    this.color = color;
  }

  public int popColor() {
    int result = color;
    if (pending != null) {
      result = pending.getColor();
      if (pending.isFinished()) {
        pending = null;
      }
    }
    return result;
  }

  public void setCard(Card card) {
    this.card = card;
  }

  public Card getCard() {
    return card;
  }

  @Override
  public String toString() {
    return card.toString();
  }

  public boolean isSelected() {
    return selected;
  }

  private void setSelected(boolean selected) {
    this.selected = selected;
  }

  public boolean isHidden() {
    return hidden;
  }

  public boolean isLocked() {
    return locked;
  }

  public void setLocked(boolean locked) {
    this.locked = locked;
  }
}
