package com.renbevia.velderioModule.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * The user's bets, opened from the drawer; what it shows comes with its own job.
 */
public class MyBetsActivityTabs extends AppCompatActivity {
}
