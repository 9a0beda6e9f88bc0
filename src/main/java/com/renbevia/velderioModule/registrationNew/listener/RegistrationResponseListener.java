/*
 * Receives the fetched registration form; RegistrationRequest passes null when the request fails.
 */
package com.renbevia.velderioModule.registrationNew.listener;

import com.renbevia.velderioModule.registrationNew.model.RegistrationModel;

public interface RegistrationResponseListener {
    void onResponse(RegistrationModel registrationModel);
}
