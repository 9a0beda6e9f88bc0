package com.renbevia.velderioModule.entities;

import com.renbevia.velderioModule.entities.bonuses.BonuseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A selection on the bet slip: the event bet on, whose price follows the slip's subscription, and
 * whether its game is live.
 */
public class BetItem {

    private final Event event;
    /**
     * The largest stake the server accepts, and the free bets it can be placed with.
     */
    private String maxValue;
    private List<BonuseItem> freeBets = new ArrayList<>();

    public BetItem(Event event) {
        this.event = event;
    }

    public Event getEvent() {
        return event;
    }

    /**
     * The id of the event bet on.
     */
    public String getBetId() {
        return event.getId();
    }

    /**
     * The price as the server wrote it (the event keeps it as a float).
     */
    public double getCurrentPrice() {
        // Going through Float.toString keeps the short decimal: 1.85f widened directly gives
        // 1.850000023841858, this gives 1.85.
        return Double.parseDouble(Float.toString(event.getPrice()));
    }

    public boolean isLive() {
        // Needs the event linked to a market and that market to a game; a missing link throws
        // here.
        return event.getCurrentMarket().getGame().isLive();
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public List<BonuseItem> getFreeBets() {
        return freeBets;
    }

    public void setFreeBets(List<BonuseItem> freeBets) {
        this.freeBets = freeBets;
    }
}
