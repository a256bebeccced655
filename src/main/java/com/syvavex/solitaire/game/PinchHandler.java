/*
 * Reacts to two-finger gestures for TouchController: starting a pinch within a second of the last
 * touch-down cancels that touch, releasing any pan and clearing touchMode, and during the gesture
 * the scale factor is watched so each zoom direction is noted once. It shares the owner's
 * touchMode and lastDownTime.
 */
package com.syvavex.solitaire.game;

final class PinchHandler implements TwoFingerGestureListener{

  final TouchController owner;
  
  PinchHandler(TouchController owner){
    this.owner = owner;
  }

  /**
   * Both are reset by onGestureBegin, and setting one clears the other, so zooming in and out can
   * only alternate within a gesture.
   */
  private boolean zoomedIn, zoomedOut;
    
  @Override
  public final void onGestureEnd() {
    
  }

  @Override
  public final boolean onGestureBegin() {

    zoomedIn = false;
    zoomedOut = false;
 
    // Cancel touch if pinching
    if(System.currentTimeMillis()-owner.lastDownTime < 1000){        
      
      if (owner.touchMode == TouchMode.PAN) {
        owner.gestureCallbacks.onRelease();
      }
      
      owner.touchMode = TouchMode.UNDEFINED;
      return true;
    }
    return false;
  }

  @Override
  public final boolean onGesture(TwoFingerGestureDetector gestureDetector) {
    // A scale factor above 1.5 counts as zooming in and one below 0.66 as zooming out; for
    // example, 1.6 sets zoomedIn and a later 0.6 in the same gesture sets zoomedOut.
    if( !zoomedIn && gestureDetector.getScaleFactor()>1.5f ){
      zoomedIn = true;
      zoomedOut = false;
      
      gestureDetector.getFocusX();
      gestureDetector.getFocusY();
    }
    
    if( !zoomedOut && gestureDetector.getScaleFactor()<0.66f ){
      zoomedOut = true;      
      zoomedIn = false;
      
      gestureDetector.getFocusX();
      gestureDetector.getFocusY();
    }
    return false;
  }
}
