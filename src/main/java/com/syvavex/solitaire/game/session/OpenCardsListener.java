/*
 * Receives the card list carried by an OPEN command from the server, as the game model dispatches
 * it.
 */
package com.syvavex.solitaire.game.session;

import java.util.List;

public interface OpenCardsListener {
    void onCardsOpened(List cards);
}
