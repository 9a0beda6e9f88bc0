/*
 * Jackson maps one runner from the feed: its name, plus the nested Cloth object under the
 * capitalised "Cloth" key; any other key is ignored.
 */
package com.renbevia.velderioModule.entities.horses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A runner of a race in the horse-racing feed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Horse {

    @JsonProperty("name")
    private String name;

    @JsonProperty("Cloth")
    private Cloth cloth;

    public String get_name() {
        return name;
    }

    public Cloth getCloth() {
        return cloth;
    }
}
