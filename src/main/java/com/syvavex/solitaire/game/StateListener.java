package com.syvavex.solitaire.game;

/**
 * Told after each board change whether that change can be undone.
 */
public interface StateListener {
   void onStateChanged(boolean undoable);
}
