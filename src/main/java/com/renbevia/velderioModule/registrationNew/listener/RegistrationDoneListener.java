/*
 * Callback for the end of registration; PageViewManager.signIn passes a null message.
 */
package com.renbevia.velderioModule.registrationNew.listener;

public interface RegistrationDoneListener {
    void registrationDoneListener(String message);
}
