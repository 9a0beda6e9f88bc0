package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A competition (league, tournament) of a region.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Competition {

    @JsonProperty("id")
    private int id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("order")
    private int order;

    /**
     * Starts empty, so getGame is not null when "game" is absent from the reply.
     */
    @JsonProperty("game")
    private List<Game> game = new ArrayList<Game>();

    /**
     * The region this competition belongs to; set by ResponseParser once the tree is read.
     */
    @JsonIgnore
    private SportRegion region;

    public int getId() {
        return id;
    }

    public List<Game> getGame() {
        return game;
    }

    public String getName() {
        return name;
    }

    public SportRegion getRegion() {
        return region;
    }

    public void setRegion(SportRegion region) {
        this.region = region;
    }

    /**
     * The alias of the sport above this competition's region (e.g. "Soccer"), or null while the
     * competition is not linked into a tree.
     */
    public String getSportsTypesAlias() {
        // Both links are set only after parsing, so a competition read on its own returns null
        // rather than throwing.
        if (region == null || region.getCurrentSport() == null) {
            return null;
        }
        return region.getCurrentSport().getAlias();
    }
}
