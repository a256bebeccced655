/*
 * Routes each touch event of the game view through a two-finger detector, a tap GestureDetector
 * and a velocity tracker, then treats the remaining single-finger stream as a pan. PinchHandler
 * and TapListener run first on every event and may set the shared touchMode to UNDEFINED. A down
 * sets the mode to null, the first accepted move makes it PAN, and only PAN reports moves and a
 * fling velocity on release. setGestureCallbacks must be called before moves or taps arrive,
 * because those paths call gestureCallbacks without a null check.
 */
package com.syvavex.solitaire.game;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.zenberel.utils.DIPConvertor;

/**
 * Touch listener for the game surface.
 * 
 * It detects panning, flings, single taps, double taps and two-finger gestures
 * and delegates them to a TouchListener callback.
 */
public final class TouchController implements View.OnTouchListener {

  TouchListener gestureCallbacks;
  private GestureDetector gestureDetector;
  private TwoFingerGestureDetector scaleDetector;  
  private VelocityTracker velocityTracker;
  private final int maxFlingVelocity;  
  private float lastX;
  private float lastY;
  /**
   * PinchHandler and TapListener also read and write this field, and only PAN lets moves through
   * to the callbacks.
   */
  TouchMode touchMode = TouchMode.UNDEFINED;
  /**
   * This is wall-clock time, and PinchHandler compares it against a one-second window.
   */
  long lastDownTime;  

  public TouchController(Context context) {
    
    ViewConfiguration configuration = ViewConfiguration.get(context);
    maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    
    scaleDetector = new TwoFingerGestureDetector(context, new PinchHandler(this));
    gestureDetector = new GestureDetector( context, new TapListener(this));
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {

    int action = event.getAction() & MotionEvent.ACTION_MASK;
    float x = event.getX();
    float y = event.getY();    

    // Both detectors see the event before the switch below, so a tap or pinch can clear PAN on
    // this same event before the switch checks it.
    scaleDetector.onTouchEvent(event);
    gestureDetector.onTouchEvent(event);
    
    // The tracker is obtained on the first event after a release and recycled on up, so one
    // tracker covers one touch stream.
    if (velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain();
    }
    velocityTracker.addMovement(event);
    
    switch(action){
      case MotionEvent.ACTION_DOWN:
        lastDownTime = System.currentTimeMillis();
        lastX = x;
        lastY = y;
        // null means the mode is not decided yet for this touch
        touchMode = null;
        break;
        
      case MotionEvent.ACTION_UP:        
        
        if(touchMode==TouchMode.PAN){
          
          // A unit of 1000 gives pixels per second, capped at the system's maximum fling velocity,
          // and the result is then halved: a 3000 px/s swipe reports 1500.
          velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
          float velocityFactor = 0.5f;
          
          gestureCallbacks.onPanEnd(velocityTracker.getXVelocity()*velocityFactor, velocityTracker.getYVelocity()*velocityFactor);
        }   
        
        velocityTracker.recycle();
        velocityTracker = null;
        
        break;

      case MotionEvent.ACTION_MOVE:

        long time = System.currentTimeMillis();
        long dt = time - lastDownTime;
        
        float dx = x - lastX;
        float dy = y - lastY;

        // A move counts once 100 ms have passed since the down, or once the finger has drifted
        // more than 20 dp on either axis. lastX and lastY only advance on accepted moves, so small
        // steps add up in dx and dy until one passes.
        if ( dt>100 || Math.abs(dx)>DIPConvertor.dptopx(20) || Math.abs(dy)>DIPConvertor.dptopx(20)) {
          // The first accepted move of an undecided touch starts a pan and reports onPanStart.
          if (touchMode == null) {
            touchMode = TouchMode.PAN;
            gestureCallbacks.onPanStart(x, y);
          }
          
          if( touchMode==TouchMode.PAN) {            
            gestureCallbacks.onMove(dx, dy);
          }

          lastX = x;
          lastY = y;
        }
        break;
    }

    // Consuming every event, including the down, keeps the view receiving the rest of the stream.
    return true;
  }

  private TouchListener getGestureCallbacks() {
    return gestureCallbacks;
  }

  public final void setGestureCallbacks(TouchListener gestureCallbacks) {
    this.gestureCallbacks = gestureCallbacks;
  }
}
