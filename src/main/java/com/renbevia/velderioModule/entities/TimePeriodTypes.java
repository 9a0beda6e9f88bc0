package com.renbevia.velderioModule.entities;

/**
 * How far ahead the prematch lists reach; the value is in seconds from now.
 */
public enum TimePeriodTypes {
    ALL(0),
    /**
     * Seconds from now: 3 * 60 * 60 = 10800 for three hours.
     */
    HOURS_3(3 * 60 * 60),
    HOURS_6(6 * 60 * 60),
    HOURS_12(12 * 60 * 60),
    HOURS_24(24 * 60 * 60),
    HOURS_48(48 * 60 * 60),
    HOURS_72(72 * 60 * 60);

    private final int value;

    TimePeriodTypes(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
