package com.renbevia.velderioModule.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.registrationNew.view.RegistrationDynamicActivity;

/**
 * Opens the dynamic registration where the app config says so; the plain form is not written yet.
 * sCanRegister keeps a second tap out while a request is pending; EMAIL_AUTOLOGIN is the e-mail
 * of a registration that signs in and goes on to a deposit.
 */
public class RegistrationActivity extends AppCompatActivity {

    public static boolean sCanRegister = true;
    public static String EMAIL_AUTOLOGIN = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DataController.getInstance().getAppConfig().getMain().getRegistrationConfig().isDynamicRegistration()) {
            startActivity(new Intent(this, RegistrationDynamicActivity.class));
        }
        finish();
    }
}
