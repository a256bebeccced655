/*
 * Single callback, onRefresh, taking no arguments and returning nothing.
 */
package com.syvavex.solitaire.game;

public interface RefreshListener {
   void onRefresh();
}
