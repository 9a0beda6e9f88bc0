package com.renbevia.velderioModule.registrationNew.utils;

/**
 * What a registration field holds, where the form treats it apart; the server sends the ordinal.
 */
public enum FieldDataType {
    /**
     * The server sends ordinals. New constants go at the end; reordering would change what each
     * number means.
     */
    PASSWORD,
    CONFIRM_PASSWORD,
    EMAIL,
    CONFIRM_EMAIl,
    TERMS_AND_CONDITION,
    PRIVACY_POLICY
}
