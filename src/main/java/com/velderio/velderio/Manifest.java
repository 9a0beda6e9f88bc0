/*
 * Holds the app's custom C2D_MESSAGE permission name as a constant.
 */
package com.velderio.velderio;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.oleyBet.velderio.permission.C2D_MESSAGE";
    }
}
