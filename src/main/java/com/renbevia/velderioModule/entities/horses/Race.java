package com.renbevia.velderioModule.entities.horses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A race of the horse-racing feed with its runners.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Race {

    @JsonProperty("_name")
    private String name;

    @JsonProperty("Horse")
    private List<Horse> horses;
}
