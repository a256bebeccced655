/*
 * Notified by the game model each time its board is replaced, after the new board has been stored.
 */
package com.syvavex.solitaire.game.session;

public interface ModelStateListener {
    void onStateChanged();
}
