package com.renbevia.velderioModule.controllers.containers;

/**
 * The sports that have a game screen of their own, by the sport ids of the betting server; every
 * other sport uses DEFAULT.
 */
public enum SportType {
    FOOTBALL(1, true),
    TENNIS(2, true),
    BASKETBALL(3, true),
    HORSE_RACING(4, false),
    /**
     * DEFAULT's -1 never matches a server id and is not animated, so unknown ids also yield false.
     */
    DEFAULT(-1, false);

    private final int sportId;
    private final boolean animated;

    SportType(int sportId, boolean animated) {
        this.sportId = sportId;
        this.animated = animated;
    }

    public int getSportId() {
        return sportId;
    }

    /**
     * Whether the game screen of the sport animates the live events.
     */
    public static boolean isAnimationExist(int sportId) {
        for (SportType type : values()) {
            if (type.sportId == sportId) {
                return type.animated;
            }
        }
        return false;
    }
}
