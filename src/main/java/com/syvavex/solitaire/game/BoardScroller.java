/*
 * Auto-scrolls the game board in one of eight compass directions by reposting itself on the
 * board's handler. Each run holds the renderer's frame lock, scrolls 5 units, and moves the
 * captured and dragged cards by the opposite of the distance actually scrolled. It stops once the
 * scroller can no longer move a full step.
 */
package com.syvavex.solitaire.game;

import android.graphics.PointF;

import java.util.List;

public final class BoardScroller implements Runnable {
  final GameBoard board;
  Direction direction;

  public BoardScroller(GameBoard board) {
    this.board = board;
    direction = Direction.UNDEFINED;
  }

  /**
   * A defined direction posts this runnable to start scrolling, and UNDEFINED removes any queued
   * run so scrolling stops.
   */
  private void setDirection(Direction direction) {
    this.direction = direction;
    if (direction != Direction.UNDEFINED) {
      board.handler.post(this);
    } else {
      board.handler.removeCallbacks(this);
    }
  }

  @Override
  public void run() {
    PointF delta = new PointF(0f, 0f);
    board.renderer.frameLock.lock();
    switch (direction) {
      case NORTH: {
        delta.y = board.scroller.scrollBy(0, 5).y;
        break;
      }
      case SOUTH: {
        delta.y = board.scroller.scrollBy(0, -5).y;
        break;
      }
      case EAST: {
        delta.x = board.scroller.scrollBy(5, 0).x;
        break;
      }
      case WEST: {
        delta.x = board.scroller.scrollBy(-5, 0).x;
        break;
      }
      case NORTH_EAST: {
        delta = board.scroller.scrollBy(5, 5);
        break;
      }
      case NORTH_WEST: {
        delta = board.scroller.scrollBy(-5, 5);
        break;
      }
      case SOUTH_EAST: {
        delta = board.scroller.scrollBy(5, -5);
        break;
      }
      case SOUTH_WEST: {
        delta = board.scroller.scrollBy(-5, -5);
        break;
      }
      // UNDEFINED releases the lock and returns without reposting.
      default: {
        board.renderer.frameLock.unlock();
        return;
      }
    }
    // Stops when neither axis moved a full step, e.g. NORTH getting y 2 back at the edge; a
    // diagonal keeps going while either axis still moves 5.
    if (Math.abs(delta.x) < 5 && Math.abs(delta.y) < 5) {
      board.renderer.frameLock.unlock();  // All scrolling done
    }
    else {
      if (board.capturedCard != null) {
        board.capturedCard.moveAnimated(new Card(board.capturedCard.getPosition().getCenterX() - delta.x,
                board.capturedCard.getPosition().getCenterY() - delta.y), false);
      }
      for (Pile card : (List<Pile>) board.draggedCards) {
        card.moveAnimated(new Card(card.getPosition().getCenterX() - delta.x,
                card.getPosition().getCenterY() - delta.y), false);
      }
      board.renderer.frameLock.unlock();
      board.handler.postDelayed(this, 100);
    }
  }

}
