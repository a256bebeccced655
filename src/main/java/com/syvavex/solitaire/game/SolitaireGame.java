package com.syvavex.solitaire.game;

import com.syvavex.base.game.ModelFactory;
import com.syvavex.base.game.model.GameBase;
import com.syvavex.base.protocol.Tournament;
import com.syvavex.solitaire.game.session.SolitaireGameModel;

/**
 * Hooks solitaire into the base framework: GameActivity is the game activity class, and each
 * tournament gets a new SolitaireGameModel.
 */
public class SolitaireGame extends ModelFactory {
    @Override
    public final Class getGameActivityClass() {
        return GameActivity.class;
    }

    @Override
    public final GameBase createModel(Tournament tournament) {
        return new SolitaireGameModel(tournament);
    }
}
