package com.renbevia.velderioModule.entities;

/**
 * The video stream providers, by the "tv_type" a game carries.
 */
public enum VideoProviders {
    NONE(""),
    PERFORM("1"),
    UNAS("2"),
    IMG("3"),
    HORSE_RACING("6");

    private final String tvType;

    VideoProviders(String tvType) {
        this.tvType = tvType;
    }

    /**
     * Whether a game of this tv type has a video that the app can play.
     */
    public static boolean isVideoEnabled(String tvType) {
        return getProvider(tvType) != NONE;
    }

    /**
     * The provider of a tv type; NONE for an unknown or empty one.
     */
    public static VideoProviders getProvider(String tvType) {
        // The first match wins, so each tv type must stay distinct.
        for (VideoProviders provider : values()) {
            // The constant's own tv type is the receiver, so a null tvType matches nothing and
            // gives NONE.
            if (provider.tvType.equals(tvType)) {
                return provider;
            }
        }
        return NONE;
    }
}
