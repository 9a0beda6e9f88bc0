package com.renbevia.velderioModule.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * The self-exclusion, opened from the drawer and the account screen; what it shows comes with its
 * own job.
 */
public class SelfExclusionActivity extends AppCompatActivity {
}
