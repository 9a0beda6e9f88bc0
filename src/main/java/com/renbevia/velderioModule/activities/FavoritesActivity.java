package com.renbevia.velderioModule.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * The favorite games, opened from the drawer; what it shows comes with its own job.
 */
public class FavoritesActivity extends AppCompatActivity {
}
