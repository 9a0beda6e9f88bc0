package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The latest happening of a live game (a game's "last_event"): what it was and for which side,
 * which the game screen animates.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LastEvent {

    @JsonProperty("type_id")
    private int typeId;

    @JsonProperty("side")
    private int side;

    /**
     * Copies in place, so holders of this object see the new happening; the argument must not be
     * null.
     */
    public void update(LastEvent lastEvent) {
        typeId = lastEvent.typeId;
        side = lastEvent.side;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getSide() {
        return side;
    }
}
