package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * One sport of a sports tree.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SportsTypes {

    /**
     * Fields bind by the JSON key in each annotation, so renaming a field does not change the
     * reply it reads.
     */
    @JsonProperty("id")
    private int id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("alias")
    private String alias;

    @JsonProperty("order")
    private int order;

    /**
     * The number of games, sent when the sport is the deepest level asked for with "game": "@count".
     */
    @JsonProperty("game")
    private int gameCount;

    /**
     * Starts empty, so a reply with no "region" key leaves an empty list instead of null.
     */
    @JsonProperty("region")
    private List<SportRegion> region = new ArrayList<SportRegion>();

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
        // 0 when the reply carried no "game" count, since the int keeps its default.
        return gameCount;
    }

    public String getAlias() {
        return alias;
    }

    public List<SportRegion> getRegion() {
        return region;
    }
}
