package com.syvavex.solitaire.game.session;

/**
 * Gets the from, to and third fields of an UNDO command.
 */
public interface UndoListener {
    void onUndo(String from, String to, String third);
}
