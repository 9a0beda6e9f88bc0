package com.renbevia.velderioModule.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * The bet-status check by ticket number, opened from the drawer; what it shows comes with its own
 * job.
 */
public class BetStatusActivity extends AppCompatActivity {
}
