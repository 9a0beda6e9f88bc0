package com.renbevia.velderioModule.managers;

import com.renbevia.velderioModule.entities.Game;

/**
 * Runs the basketball game screen: the points and the period being played.
 */
public class BasketballManager extends SportTypeManager {

    public BasketballManager(boolean isLive) {
        super(isLive);
    }

    @Override
    protected String getScoreText(Game game) {
        // Three spaces separate the score from the period, as in the other sport managers.
        return game.getInfo().getLiveScoreString() + "   " + game.getInfo().getCurrentGameState();
    }
}
