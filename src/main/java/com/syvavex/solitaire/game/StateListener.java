package com.syvavex.solitaire.game;

/**
 * Single callback that receives a boolean state.
 */
public interface StateListener {
   void onStateChanged(boolean state);
}
