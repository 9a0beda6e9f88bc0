package com.renbevia.velderioModule.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * The settings (language, odds and time format, time period), opened from the drawer; what it shows
 * comes with its own job.
 */
public class SettingsActivity extends AppCompatActivity {
}
