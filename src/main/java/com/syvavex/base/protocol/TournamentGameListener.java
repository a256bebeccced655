/*
 * Callback for a tournament's game model being replaced, given the previous model and its
 * replacement.
 */
package com.syvavex.base.protocol;

import com.syvavex.base.game.model.GameBase;

public interface TournamentGameListener {
	public void onGameChanged(GameBase oldModel, GameBase newModel);
}
