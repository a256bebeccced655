/*
 * The game model calls onSessionAbort on each of these listeners whenever it stops a game.
 */
package com.syvavex.solitaire.game.session;

public interface GameEndListener {
    void onSessionEnd();


    void onSessionAbort();
}
