package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The root of a sports tree as the betting server sends it: the sports, each holding the levels
 * below it that were asked for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Sport {

    /**
     * Starts empty, so getSports is not null when the reply has no "sport" key.
     */
    @JsonProperty("sport")
    private List<SportsTypes> sports = new ArrayList<SportsTypes>();

    public List<SportsTypes> getSports() {
        return sports;
    }
}
