package com.renbevia.velderioModule.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * The game-details screen, opened from a game; what it shows comes with its own job.
 */
public class GameActivity extends AppCompatActivity {
}
