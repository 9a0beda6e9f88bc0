/*
 * Names four account states: active, verified, suspended and closed.
 */
package com.renbevia.velderioModule.entities.settings;

public enum AccountStatus {
    ACTIVE, VERIFIED, SUSPENDED, CLOSED
}
