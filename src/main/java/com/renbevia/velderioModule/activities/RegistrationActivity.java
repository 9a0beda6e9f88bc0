package com.renbevia.velderioModule.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * The registration screen (its form comes with its own job). sCanRegister keeps a second tap out
 * while a request is pending; EMAIL_AUTOLOGIN is the e-mail of a registration that signs in and
 * goes on to a deposit.
 */
public class RegistrationActivity extends AppCompatActivity {

    public static boolean sCanRegister = true;
    public static String EMAIL_AUTOLOGIN = "";
}
