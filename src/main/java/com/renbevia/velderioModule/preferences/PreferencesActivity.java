package com.renbevia.velderioModule.preferences;

import android.support.v7.app.AppCompatActivity;

/**
 * The notification preferences and consents, opened from the account screen; what it shows comes
 * with its own job.
 */
public class PreferencesActivity extends AppCompatActivity {

    /**
     * Set when the screen is opened from the account screen.
     */
    public static final String EXTRA_PREFERENCES = "EXTRA_PREFERENCES";
}
