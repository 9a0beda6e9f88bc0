package com.renbevia.velderioModule.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * The verify-account screen (its form comes with its own job); the flag keeps a second tap out
 * while a request is pending.
 */
public class VerifyAccountActivity extends AppCompatActivity {

    public static boolean sCanVerify = true;
}
