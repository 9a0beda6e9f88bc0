package com.renbevia.velderioModule.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * The new-message screen (its form comes with its own job); the flag keeps a second send out
 * while one is pending.
 */
public class NewMessagesActivity extends AppCompatActivity {

    public static boolean sCanSendMessage = true;
}
