package com.renbevia.velderioModule.entities;

/**
 * The ways a price can be shown (Event.setPrice formats each).
 */
public enum OddTypes {
    /**
     * values() lists them in this order, decimal first.
     */
    DECIMAL,
    FRACTIONAL,
    AMERICAN,
    HONG_KONG,
    MALAY,
    INDO
}
