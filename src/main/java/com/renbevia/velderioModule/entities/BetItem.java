package com.renbevia.velderioModule.entities;

import com.renbevia.velderioModule.entities.bonuses.BonuseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A selection on the bet slip: the event bet on, the price it is taken at, and whether its game
 * is live.
 */
public class BetItem {

    private final String betId;
    private final double currentPrice;
    private final boolean live;
    /**
     * The largest stake the server accepts, and the free bets it can be placed with.
     */
    private String maxValue;
    private List<BonuseItem> freeBets = new ArrayList<>();

    public BetItem(String betId, double currentPrice, boolean live) {
        this.betId = betId;
        this.currentPrice = currentPrice;
        this.live = live;
    }

    /**
     * The id of the event bet on.
     */
    public String getBetId() {
        return betId;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public boolean isLive() {
        return live;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public void setFreeBets(List<BonuseItem> freeBets) {
        this.freeBets = freeBets;
    }
}
