/*
 * Game lifecycle callbacks. The model registers these as score listeners and calls onScoreChanged
 * after each score update.
 */
package com.syvavex.solitaire.game.session;

public interface GameStateListener {
    void onGameStart();

    void onGameReset();

    void onGameEnd();

    void onScoreChanged();
}
