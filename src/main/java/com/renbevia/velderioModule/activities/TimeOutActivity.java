package com.renbevia.velderioModule.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * The time-out, opened from the drawer and the account screen; what it shows comes with its own
 * job.
 */
public class TimeOutActivity extends AppCompatActivity {
}
