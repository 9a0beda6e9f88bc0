package com.renbevia.velderioModule.interfaces;

/**
 * The user's answer to the terms asked before a first deposit.
 */
public interface TermsAndConditionDialogListener {

    void agree();

    /**
     * Implementers must override it with this exact spelling, capital A included.
     */
    void disAgree();
}
