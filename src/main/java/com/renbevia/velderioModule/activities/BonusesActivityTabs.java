package com.renbevia.velderioModule.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * The bonuses, opened from the account screen; what it shows comes with its own job.
 */
public class BonusesActivityTabs extends AppCompatActivity {
}
