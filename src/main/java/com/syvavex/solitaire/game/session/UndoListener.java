package com.syvavex.solitaire.game.session;

/**
 * Gets the from, to and cards fields of an UNDO command.
 */
public interface UndoListener {
    void onUndo(String from, String to, String cards);
}
