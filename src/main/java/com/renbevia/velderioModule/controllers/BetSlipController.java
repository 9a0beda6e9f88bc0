package com.renbevia.velderioModule.controllers;

import com.renbevia.velderioModule.betSlip.BetSlip;
import com.renbevia.velderioModule.betSlip.BetType;

public class BetSlipController {

    private static final BetSlip BET_SLIP = new BetSlip();

    /**
     * The kind of the bet last placed, so that its reply clears what it placed.
     */
    public static BetType placedBetType = BetType.SINGLE;

    /**
     * Set while a bet waits for its reply, so that a second tap does not place it again.
     */
    public static boolean sIsBetBlocked;

    public static BetSlip getBetSlip() {
        return BET_SLIP;
    }
}
