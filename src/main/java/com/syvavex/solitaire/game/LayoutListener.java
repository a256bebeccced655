/*
 * Single callback, onLayoutChanged, taking no arguments and returning nothing.
 */
package com.syvavex.solitaire.game;

public interface LayoutListener {
   void onLayoutChanged();
}
