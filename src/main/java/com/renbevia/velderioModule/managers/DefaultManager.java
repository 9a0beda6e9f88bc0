package com.renbevia.velderioModule.managers;

import com.renbevia.velderioModule.entities.Game;

/**
 * Runs the game screen of a sport without one of its own: the score alone.
 */
public class DefaultManager extends SportTypeManager {

    public DefaultManager(boolean isLive) {
        super(isLive);
    }

    @Override
    protected String getScoreText(Game game) {
        // Called only for a live game; updateMatchMainInfo leaves the score blank otherwise.
        return game.getInfo().getLiveScoreString();
    }
}
