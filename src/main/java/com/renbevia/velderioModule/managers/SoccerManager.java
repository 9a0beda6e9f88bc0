package com.renbevia.velderioModule.managers;

import com.renbevia.velderioModule.entities.Game;

/**
 * Runs the football game screen: the goals and the minute of the match.
 */
public class SoccerManager extends SportTypeManager {

    public SoccerManager(boolean isLive) {
        super(isLive);
    }

    @Override
    protected String getScoreText(Game game) {
        // A minute of 67 shows as "67'" after the score.
        return game.getInfo().getLiveScoreString() + "   " + game.getInfo().getCurrentGameTime() + "'";
    }
}
