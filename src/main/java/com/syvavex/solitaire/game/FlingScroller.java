/*
 * Turns a fling velocity into camera motion. fling starts an android.widget.Scroller at the camera
 * centre with no bounds and posts itself to the board handler. Each run advances the scroller and
 * passes the position to CameraController.setCenter, which rejects positions leaving the board,
 * then reposts every 10 ms until the scroller finishes and asks the camera to recenter. stop()
 * ends a fling, as zoomIn and zoomOut do before animating.
 */
package com.syvavex.solitaire.game;

import android.content.Context;
import android.graphics.PointF;
import android.widget.Scroller;

final class FlingScroller implements Runnable {
   private Scroller scroller;
   final GameBoard board;

   public FlingScroller(GameBoard board, Context context) {
      this.board = board;
      this.scroller = new Scroller(context);
   }

   public final void fling(float velocityX, float velocityY) {
      this.scroller.forceFinished(true);
      this.scroller.fling((int)this.board.viewport.centerX, (int)this.board.viewport.centerY, (int)(-velocityX), (int)velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
      this.board.handler.post(this);
   }

   @Override
   public final void run() {
      if(!this.scroller.isFinished()) {
         this.scroller.computeScrollOffset();
         this.board.viewport.setCenter(this.scroller.getCurrX(), this.scroller.getCurrY());
         this.board.handler.postDelayed(this, 10L);
      } else {
         this.board.viewport.recenterIfNeeded();
      }

   }

   public final PointF scrollBy(float dx, float dy) {
      return this.board.viewport.scrollBy(dx, dy);
   }

   public final void stop() {
      if(!this.scroller.isFinished()) {
         this.scroller.forceFinished(true);
      }

   }
}
