package com.renbevia.velderioModule.betSlip;

/**
 * The kinds of bet that the slip places (app config "betting" says which a site has).
 */
public enum BetType {
    SINGLE,
    MULTIPLE,
    SYSTEM,
    /**
     * The panel has no button for CHAIN and checks the single one for it.
     */
    CHAIN
}
