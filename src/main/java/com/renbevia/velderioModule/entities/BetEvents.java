/*
 * Holds one selection of a placed bet as Jackson reads it from the server's JSON, ignoring any
 * property it does not map. Every field except currentPrice is filled from its JSON key;
 * currentPrice is skipped by Jackson and changes only through setCurrentPrice.
 */
package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One selection of a placed bet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BetEvents {

    @JsonProperty("id")
    private String id;

    /**
     * The id of the event (outcome) that was bet on.
     */
    @JsonProperty("selection_id")
    private String selectionId;

    @JsonProperty("game_id")
    private String gameId;

    @JsonProperty("team1")
    private String team1;

    @JsonProperty("team2")
    private String team2;

    @JsonProperty("market_name")
    private String marketName;

    @JsonProperty("event_name")
    private String eventName;

    /**
     * Jackson matches the key exactly, so the spelling "coeficient" must stay as it is, or the
     * odds stay 0.0.
     */
    @JsonProperty("coeficient")
    private double coeficient;

    @JsonProperty("outcome")
    private int outcome;

    @JsonProperty("game_start_date")
    private long gameStartDate;

    /**
     * The event's price now, from the cash-out subscription.
     */
    @JsonIgnore
    private float currentPrice;

    public String getSelectionId() {
        return selectionId;
    }

    public String getTeam1() {
        return team1;
    }

    public String getTeam2() {
        return team2;
    }

    public String getEventName() {
        return eventName;
    }

    public String getId() {
        return id;
    }

    /**
     * Called from outside, not during deserialization, because Jackson ignores this field.
     */
    public void setCurrentPrice(float currentPrice) {
        this.currentPrice = currentPrice;
    }
}
