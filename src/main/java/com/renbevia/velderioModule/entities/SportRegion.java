package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A region (country) of a sport.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SportRegion {

    @JsonProperty("id")
    private int id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("alias")
    private String alias;

    @JsonProperty("order")
    private int order;

    /**
     * The number of games, sent when the region is the deepest level asked for with "game": "@count".
     */
    @JsonProperty("game")
    private int gameCount;

    /**
     * Starts empty, so getCompetition is not null when only a game count was asked for.
     */
    @JsonProperty("competition")
    private List<Competition> competition = new ArrayList<Competition>();

    /**
     * The sport this region belongs to; set by ResponseParser once the tree is read.
     */
    @JsonIgnore
    private SportsTypes currentSport;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The number of games, where the reply counted them.
     */
    public int getGameCount() {
        // 0 when the reply did not count games, the same value as for a region with none.
        return gameCount;
    }

    public String getAlias() {
        return alias;
    }

    public List<Competition> getCompetition() {
        return competition;
    }

    public SportsTypes getCurrentSport() {
        return currentSport;
    }

    public void setCurrentSport(SportsTypes currentSport) {
        this.currentSport = currentSport;
    }
}
