package com.renbevia.velderioModule.managers;

/**
 * Runs the tennis game screen; so far it holds the court surfaces that a game's info reports.
 */
public class TennisManager {

    /**
     * The court surface of a match (a game info's "field": "0" clay, "1" hard, "2" grass).
     */
    public enum TennisCourtTypesEnum {
        NONE, CLAY, HARD, GRASS
    }
}
