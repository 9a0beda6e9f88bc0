package com.renbevia.velderioModule.entities;

/**
 * The clock that times are shown in.
 */
public enum FormatTypes {
    /**
     * 24-hour first; values() and ordinal() follow this order.
     */
    HOURS24,
    HOURS12
}
