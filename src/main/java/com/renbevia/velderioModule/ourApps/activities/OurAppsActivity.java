package com.renbevia.velderioModule.ourApps.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * The operator's other apps, opened from the drawer; what it shows comes with its own job.
 */
public class OurAppsActivity extends AppCompatActivity {
}
