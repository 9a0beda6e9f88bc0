package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One happening of a live game (an entry of a game's "live_events"), e.g. a goal or a card.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveEvent implements Comparable<LiveEvent> {

    @JsonProperty("event_type")
    private String eventType;

    @JsonProperty("team")
    private String team;

    /**
     * The minute of the game.
     */
    @JsonProperty("time")
    private int time;

    /**
     * Earliest first.
     */
    @Override
    public int compareTo(LiveEvent another) {
        // Compared without subtraction; e.g. times 90 and 45 give 1. Equal minutes give 0, so a
        // stable sort keeps their received order.
        return time < another.time ? -1 : (time == another.time ? 0 : 1);
    }
}
