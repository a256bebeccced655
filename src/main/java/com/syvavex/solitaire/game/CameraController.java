/*
 * Keeps the board camera: a centre in board units and a zoom in pixels per board unit, which
 * BoardRenderer applies each frame. layoutBoard fits zoom and centre to a new surface and, in
 * portrait, moves slots and cards to match. setCenter pans, accepting an axis only while the view
 * stays inside the board rect. zoomIn and zoomOut set targets that run() approaches in small
 * steps, reposting itself on the board handler every 10 ms until no target is left, then calling
 * recenterIfNeeded. UNSET in a target means no animation on that axis, and zoom levels are saved
 * to shared preferences as whole steps.
 */
package com.syvavex.solitaire.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.graphics.RectF;

import com.syvavex.base.BaseApplication;
import com.zenberel.utils.DIPConvertor;
import com.zenberel.utils.Log;

import java.util.Iterator;
import java.util.LinkedList;

public final class CameraController implements Runnable {
   /**
    * Zoom change made by one zoomIn or zoomOut, and the unit saveZoom counts in.
    */
   private static final float ZOOM_STEP = 0.15F;
   // Marks a target that has no running animation.
   private static final float UNSET = Float.MAX_VALUE;
   final GameBoard board;
   /**
    * Board point shown at the surface centre; BoardRenderer translates so this point lands
    * mid-screen.
    */
   float centerX;
   float centerY;
   /**
    * Pixels per board unit, applied by BoardRenderer through glScalef.
    */
   float zoom;
   private float maxZoom;
   private float minZoom;
   /**
    * Reference for the saved step count; it is only set here, to 1.0.
    */
   private float baseZoom;
   /**
    * Zoom change per run() tick, set to a twentieth of the zoom distance; run() raises anything
    * under 0.01 to 0.01.
    */
   private float zoomSpeed;
   /**
    * Pan step per tick for each axis, a twentieth of the distance set in animateTo, never negative
    * because of Math.abs.
    */
   private float velX;
   private float velY;
   /**
    * targetX holds the pending horizontal center and targetY the pending vertical one. run() moves
    * centerX toward targetX and centerY toward targetY.
    */
   float targetX;
   float targetY;
   /**
    * Pending zoom, or UNSET when no zoom animation runs.
    */
   float targetZoom;
   private boolean autoCenter;

   CameraController(GameBoard board) {
      this.board = board;
      // zoomIn stops once zoom is within 0.01 of maxZoom (1.45), and zoomOut stops once zoom is
      // within 0.01 of minZoom (0.2).
      this.maxZoom = 1.45F;
      this.minZoom = 0.2F;
      this.zoomSpeed = 0.08F;
      this.centerX = 0.0F;
      this.centerY = 0.0F;
      this.zoom = 1.0F;
      this.baseZoom = 1.0F;
      this.targetX = UNSET;
      this.targetY = UNSET;
      this.targetZoom = UNSET;
      this.autoCenter = false;
   }

   private void saveZoom(float newZoom) {
      // Stores the zoom as whole steps from baseZoom. Example: 1.3 gives round(0.3 / 0.15) = 2 and
      // 0.85 gives -1. commit() writes synchronously.
      int steps = Math.round((newZoom - this.baseZoom) / ZOOM_STEP);
      SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences("camera.settings", Context.MODE_PRIVATE).edit();
      editor.putInt("zoom", steps);
      editor.commit();
   }

   final void layoutBoard() {
      this.centerX = 0.0F;
      this.centerY = 0.0F;
      RectF boardRect = this.board.getBoardRect();
      if(this.board.isLandscape()) {
         // Landscape first tries to fit the visible rect into the width left beside the toolbar.
         int availableWidth = this.board.renderer.viewWidth - GameBoard.TOOLBAR_WIDTH;
         RectF visibleRect = this.board.getVisibleRect();
         this.zoom = availableWidth / visibleRect.width();
         float overflow = boardRect.right - visibleRect.right;
         float shift;
         // Example with TOOLBAR_WIDTH 120: visible width 800 and available width 1160 give zoom
         // 1.45, so an overflow of 100 board units needs 145 pixels, more than 120. The whole
         // board is then fitted to the full surface width, and boardEdge becomes the board's right
         // side less half of the remaining excess.
         if(overflow * this.zoom > GameBoard.TOOLBAR_WIDTH) {
            this.zoom = this.board.renderer.viewWidth / boardRect.width();
            shift = (overflow * this.zoom - GameBoard.TOOLBAR_WIDTH) / 2.0F;
            this.board.boardEdge = boardRect.right - shift;
            this.centerX = boardRect.centerX();
         } else {
            // Otherwise the visible rect keeps its zoom, and the stock and waste slots move left
            // by half the overflow.
            this.centerX = boardRect.centerX() - GameBoard.TOOLBAR_WIDTH;
            shift = overflow / 2.0F;
            this.board.stockSlot.placeAt(this.board.stockSlot.getCenterX() - shift, this.board.stockSlot.getCenterY());
            this.board.wasteSlot.placeAt(this.board.wasteSlot.getCenterX() - shift, this.board.wasteSlot.getCenterY());
         }

         this.centerY = -this.board.toBoardPoint(new PointF(0.0F, 0.0F)).y + boardRect.top;
      } else {
         // Portrait fits the full board width to the surface width, then moves slots and cards to
         // new rows.
         this.zoom = this.board.renderer.viewWidth / boardRect.width();
         this.centerX = boardRect.centerX();

         int index;
         // Foundation y converts the toolbar height plus 0.4 of a gap from pixels to board units
         // by dividing by zoom, then takes off half a card height and 4dp.
         for(index = 0; index < 4; ++index) {
            ((Card)this.board.foundationSlots.get(index)).placeAt(((Card)this.board.foundationSlots.get(index)).getCenterX(), (-GameBoard.TOOLBAR_HEIGHT - GameBoard.TABLEAU_GAP * 0.4F) / this.zoom - (float)(Card.CARD_HEIGHT / 2) - DIPConvertor.dptopx(4));
         }

         // Each of the seven tableau slots sits one card height, one margin and three gaps below
         // the foundation row.
         for(index = 0; index < 7; ++index) {
            ((Card)this.board.tableauSlots.get(index)).placeAt(((Card)this.board.tableauSlots.get(index)).getCenterX(), ((Card)this.board.foundationSlots.get(0)).getCenterY() - Card.CARD_HEIGHT - GameBoard.MARGIN - GameBoard.TABLEAU_GAP * 3.0F);
         }

         // Waste and stock take the foundation row's y and keep their own x.
         this.board.wasteSlot.placeAt(this.board.wasteSlot.getCenterX(), ((Card)this.board.foundationSlots.get(0)).getCenterY());
         this.board.stockSlot.placeAt(this.board.stockSlot.getCenterX(), ((Card)this.board.foundationSlots.get(0)).getCenterY());

         // With the slots moved, every card is sent to its slot again: waste fan, foundations,
         // tableau by column and row, then waste and stock.
         for(index = 0; index < this.board.wasteFan.size(); ++index) {
            ((Pile)this.board.wasteFan.get(index)).moveTo(this.board.getWasteFanSlot(index));
         }

         LinkedList stack;
         Pile entry;
         for(index = 0; index < this.board.foundations.size(); ++index) {
            stack = (LinkedList)this.board.foundations.get(index);

            // The move sits in the loop's update step, which runs after the body has read the next
            // entry, so every card in the stack goes to foundation slot index.
            for(Iterator entries = stack.iterator(); entries.hasNext(); entry.moveTo((Position)this.board.foundationSlots.get(index))) {
               entry = (Pile)entries.next();
            }
         }

         int row;
         for(index = 0; index < this.board.tableau.size(); ++index) {
            for(row = 0; row < ((LinkedList)this.board.tableau.get(index)).size(); ++row) {
               ((Pile)((LinkedList)this.board.tableau.get(index)).get(row)).moveTo(this.board.getTableauCardPosition(index, row));
            }
         }

         Iterator entries = this.board.waste.iterator();

         while(entries.hasNext()) {
            entry = (Pile)entries.next();
            entry.moveTo(this.board.wasteSlot);
         }

         entries = this.board.stock.iterator();

         while(entries.hasNext()) {
            entry = (Pile)entries.next();
            entry.moveTo(this.board.stockSlot);
         }

         // Computed after all moves, with centerY still 0 from the start of this method.
         this.centerY = -this.board.toBoardPoint(new PointF(0.0F, 0.0F)).y + boardRect.top;
      }

      // Clearing every target makes a run() already queued find nothing to animate and stop
      // without reposting.
      this.targetX = UNSET;
      this.targetY = UNSET;
      this.targetZoom = UNSET;
   }

   private boolean isLocked() {
      // The camera ignores moves until the renderer exists and onSurfaceChanged has set
      // viewBounds.
      return this.board.renderer == null || this.board.renderer.viewBounds == null;
   }

   private boolean isAnimating() {
      return this.targetX != UNSET || this.targetY != UNSET || this.targetZoom != UNSET;
   }

   private boolean isZooming() {
      return this.targetZoom != UNSET;
   }

   private boolean cannotZoomIn() {
      // Checks the pending target while a zoom runs, else the current zoom. Example: at zoom 1.3,
      // 1.3 - 1.45 = -0.15 is not above -0.01, so zooming in is allowed and the target becomes
      // 1.45; at 1.45 the check blocks.
      return this.targetZoom != UNSET?this.targetZoom - this.maxZoom > -0.01F:this.zoom - this.maxZoom > -0.01F;
   }

   private boolean cannotZoomOut() {
      return this.targetZoom != UNSET?this.minZoom - this.targetZoom > -0.01F:this.minZoom - this.zoom > -0.01F;
   }

   // Returns how far the camera actually moved.
   final PointF scrollBy(float dx, float dy) {
      float oldX = this.centerX;
      float oldY = this.centerY;
      this.setCenter(this.centerX + dx, this.centerY + dy);
      // Old minus new, so the result has the opposite sign of the applied shift and is 0 on an
      // axis setCenter refused; with centerX 100 and dx 10 accepted, x comes back as -10.
      return new PointF(oldX - this.centerX, oldY - this.centerY);
   }

   final void setCenter(float x, float y) {
      if(this.isLocked()) {
         Log.d("locked");
      } else {
         int halfWidth = 0;
         int halfHeight = 0;
         // Refreshes the board's cached rect before the bounds checks.
         this.board.boardRect = this.board.getBoardRect();
         if(this.board.renderer != null) {
            // Half extents are in board units. For example, with viewWidth 1080, TOOLBAR_WIDTH 120
            // and zoom 1.2: (960 / 1.2) / 2 = 400.
            halfWidth = (int)((this.board.renderer.viewWidth - GameBoard.TOOLBAR_WIDTH) / this.zoom / 2.0F);
            halfHeight = (int)(this.board.renderer.viewHeight / this.zoom / 2.0F);
         }

         // Each axis is accepted only if the half view on both sides stays strictly inside the
         // board; otherwise that axis keeps its old value rather than moving to the edge. The y
         // test expects top above bottom.
         if(x - halfWidth > this.board.boardRect.left && x + halfWidth < this.board.boardRect.right) {
            this.centerX = x;
         }

         if(y - halfHeight > this.board.boardRect.bottom && y + halfHeight < this.board.boardRect.top) {
            this.centerY = y;
         }

         // A render is requested even when neither axis changed.
         this.board.requestRender();
      }

   }

   private void animateTo(float x, float y) {
      this.board.boardRect = this.board.getBoardRect();
      // Projects the surface corners to board units for the target zoom and centre; zoomIn and
      // zoomOut set targetZoom before calling.
      PointF farCorner = this.board.toBoardPoint(new PointF(this.board.renderer.viewWidth, this.board.renderer.viewHeight), this.targetZoom, x, y);
      PointF boardFarCorner = new PointF(this.board.boardRect.right, this.board.boardRect.bottom);
      PointF nearCorner = this.board.toBoardPoint(new PointF(0.0F, 0.0F), this.targetZoom, x, y);
      PointF boardNearCorner = new PointF(this.board.boardRect.left, this.board.boardRect.top);
      // Screen (0, 0) is checked against the board's left and top, and the far corner against
      // right and bottom, and the centre is shifted by each overhang. Example: near corner x -520
      // with board left -500 moves x right by 20.
      if(nearCorner.x < boardNearCorner.x) {
         x = x + (boardNearCorner.x - nearCorner.x);
      }

      if(farCorner.x > boardFarCorner.x) {
         x -= farCorner.x - boardFarCorner.x;
      }

      if(nearCorner.y > boardNearCorner.y) {
         y = y + (boardNearCorner.y - nearCorner.y);
      }

      if(farCorner.y < boardFarCorner.y) {
         y -= farCorner.y - boardFarCorner.y;
      }

      // An axis less than one unit away gets no target; otherwise it moves a twentieth of the
      // distance per tick, about 20 ticks unless the 0.01 floor in run() applies.
      if(Math.abs(x - this.centerX) > 1.0F) {
         this.targetX = x;
         this.velX = Math.abs((this.targetX - this.centerX) / 20.0F);
      } else {
         this.targetX = UNSET;
      }

      if(Math.abs(y - this.centerY) > 1.0F) {
         this.targetY = y;
         this.velY = Math.abs((this.targetY - this.centerY) / 20.0F);
      } else {
         this.targetY = UNSET;
      }

      // Removing any queued run first keeps a single callback chain, so the camera never steps
      // twice per 10 ms.
      this.board.handler.removeCallbacks(this);
      this.board.handler.postDelayed(this, 10L);
   }

   private void stopMove() {
      this.targetX = UNSET;
      this.targetY = UNSET;
   }

   public final void zoomIn() {
      float x = this.centerX;
      float y = this.centerY;
      if(!this.isLocked() && !this.isZooming() && !this.cannotZoomIn()) {
         // Stops a running fling so it does not keep calling setCenter during the zoom.
         this.board.scroller.stop();
         this.targetZoom = this.zoom + ZOOM_STEP;
         // 0.15 / 20 = 0.0075, which run() raises to its 0.01 floor, so one zoom step takes 15
         // ticks.
         this.zoomSpeed = Math.abs((this.targetZoom - this.zoom) / 20.0F);
         this.animateTo(x, y);
         // The target is saved at once, before the animation reaches it.
         this.saveZoom(this.targetZoom);
      }

   }

   private void zoomInAt(float x, float y) {
      if(!this.isLocked() && !this.isZooming() && !this.cannotZoomIn()) {
         this.board.scroller.stop();
         this.targetZoom = this.zoom + ZOOM_STEP;
         this.zoomSpeed = Math.abs((this.targetZoom - this.zoom) / 20.0F);
         this.animateTo(x, y);
         this.saveZoom(this.targetZoom);
      }

   }

   public final void zoomOut() {
      float x = this.centerX;
      float y = this.centerY;
      // Mirrors zoomIn, with the minimum-zoom check and a negative step.
      if(!this.isLocked() && !this.isZooming() && !this.cannotZoomOut()) {
         this.board.scroller.stop();
         this.targetZoom = this.zoom - ZOOM_STEP;
         this.zoomSpeed = Math.abs((this.targetZoom - this.zoom) / 20.0F);
         this.animateTo(x, y);
         this.saveZoom(this.targetZoom);
      }

   }

   private void zoomOutAt(float x, float y) {
      if(!this.isLocked() && !this.isZooming() && !this.cannotZoomOut()) {
         this.board.scroller.stop();
         this.targetZoom = this.zoom - ZOOM_STEP;
         this.zoomSpeed = Math.abs((this.targetZoom - this.zoom) / 20.0F);
         this.animateTo(x, y);
         this.saveZoom(this.targetZoom);
      }

   }

   @Override
   public final void run() {
      // Runs on the board handler and does nothing when no target is set.
      if(this.isAnimating()) {
         float step;
         float delta;
         if(this.targetX != UNSET) {
            step = Math.max(this.velX, 0.01F);
            delta = this.targetX - this.centerX;
            // When the rest is smaller than one step, delta keeps the full rest, so the centre
            // lands exactly on the target and the target is cleared. Example: velX 5 from 0 to 100
            // ends on the 20th tick; the 0.01 floor keeps a tiny speed from stalling.
            if(Math.abs(delta) < step) {
               this.targetX = UNSET;
            } else {
               delta = Math.signum(delta) * step;
            }

            this.centerX += delta;
         }

         if(this.targetY != UNSET) {
            step = Math.max(this.velY, 0.01F);
            delta = this.targetY - this.centerY;
            if(Math.abs(delta) < step) {
               this.targetY = UNSET;
            } else {
               delta = Math.signum(delta) * step;
            }

            this.centerY += delta;
         }

         if(this.targetZoom != UNSET) {
            step = Math.max(this.zoomSpeed, 0.01F);
            delta = this.targetZoom - this.zoom;
            if(Math.abs(delta) < step) {
               this.targetZoom = UNSET;
            } else {
               delta = Math.signum(delta) * step;
            }

            this.zoom += delta;
         }

         // One render per tick, covering all three axes.
         this.board.requestRender();
         if(this.isAnimating()) {
            this.board.handler.postDelayed(this, 10L);
         } else {
            // Reached once, on the tick that clears the last target.
            this.recenterIfNeeded();
         }
      }

   }

   final void recenterIfNeeded() {
      int viewWidth = this.board.renderer.viewWidth;
      int viewHeight = this.board.renderer.viewHeight;
      RectF boardRect = this.board.getBoardRect();
      int boardHeight = (int)(boardRect.top - boardRect.bottom);
      int middleY = (int)((boardRect.top + boardRect.bottom) / 2.0F);
      int offsetX = (int)Math.abs(this.centerX - boardRect.centerX());
      int offsetY = (int)Math.abs(this.centerY);
      // Animates to the board centre only when autoCenter is on, the whole board fits on screen at
      // the current zoom in both directions, the camera is under 64dp from centre on both axes,
      // and it is more than 1 unit off on at least one.
      if(this.autoCenter && boardRect.width() * this.zoom < viewWidth + 0.01F && boardHeight * this.zoom < viewHeight + 0.01F && offsetX < DIPConvertor.dptopx(64) && offsetY < DIPConvertor.dptopx(64) && (offsetX > 1 || offsetY > 1)) {
         this.animateTo(boardRect.centerX(), middleY);
      }

   }
}
