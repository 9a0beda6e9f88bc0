package com.renbevia.velderioModule.managers;

import com.renbevia.velderioModule.entities.Game;

/**
 * Runs the tennis game screen: the sets and the court surface that the game's info reports.
 */
public class TennisManager extends SportTypeManager {

    /**
     * The court surface of a match (a game info's "field": "0" clay, "1" hard, "2" grass).
     */
    public enum TennisCourtTypesEnum {
        NONE, CLAY, HARD, GRASS
    }

    public TennisManager(boolean isLive) {
        super(isLive);
    }

    @Override
    protected String getScoreText(Game game) {
        // NONE adds nothing. Any other surface is added by its enum name, e.g. "   CLAY" after the
        // score.
        TennisCourtTypesEnum court = game.getInfo().getFieldType();
        return game.getInfo().getLiveScoreString() + (court == TennisCourtTypesEnum.NONE ? "" : "   " + court);
    }
}
