package com.renbevia.velderioModule.entities.settings;

/**
 * A profile's account status, which its "status" counts from 1.
 */
public enum AccountStatus {
    ACTIVE, VERIFIED, SUSPENDED, CLOSED
}
