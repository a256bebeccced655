/*
 * Turns GestureDetector taps into TouchController callbacks: a single tap, or the up of a double
 * tap, first releases any active pan, then resets touchMode to UNDEFINED and reports the tap
 * position.
 */
package com.syvavex.solitaire.game;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class TapListener extends GestureDetector.SimpleOnGestureListener{

  final TouchController owner;
  
  TapListener(TouchController owner){
    this.owner = owner;
  }
  
  @Override
  public final boolean onSingleTapUp(MotionEvent e) {
    
    // TouchController feeds the event here before its own switch runs, so clearing PAN at this
    // point makes that switch skip onPanEnd for the same up event.
    if (owner.touchMode == TouchMode.PAN) {
      owner.gestureCallbacks.onRelease();
    }
    
    owner.touchMode = TouchMode.UNDEFINED;
    owner.gestureCallbacks.onPress(e.getX(), e.getY());
    
    return super.onSingleTapUp(e);
  }  
  
  @Override
  public final boolean onDoubleTapEvent(MotionEvent e) {

    // Only the up of the second tap reports onDoubleTap. Its down and move events are consumed by
    // returning true.
    if( e.getAction()==MotionEvent.ACTION_UP ){
      
      if (owner.touchMode == TouchMode.PAN) {
        owner.gestureCallbacks.onRelease();
      }
      
      owner.touchMode = TouchMode.UNDEFINED;
      owner.gestureCallbacks.onDoubleTap(e.getX(), e.getY());
    }
    
    return true;
  }
}
