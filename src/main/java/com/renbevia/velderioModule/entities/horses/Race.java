package com.renbevia.velderioModule.entities.horses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A race of the horse-racing feed (its XML read by org.json's XML) with its runners.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Race {

    @JsonProperty("name")
    private String name;

    /**
     * Has no initializer, so it is null, not empty, when the race has no Horse key.
     */
    @JsonProperty("Horse")
    private List<Horse> horses;

    public String getName() {
        return name;
    }

    public List<Horse> getHorses() {
        return horses;
    }
}
