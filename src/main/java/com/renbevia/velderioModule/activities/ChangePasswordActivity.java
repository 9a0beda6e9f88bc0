package com.renbevia.velderioModule.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * The change-password screen (its form comes with its own job); the flag keeps a second tap out
 * while a request is pending.
 */
public class ChangePasswordActivity extends AppCompatActivity {

    public static boolean sCanConfirm = true;
}
