package com.renbevia.velderioModule.controllers;

import android.app.Application;
import android.content.res.Configuration;

import com.google.android.gms.analytics.Tracker;

import java.util.Locale;

public class MyApplication extends Application {

    private static MyApplication sInstance;
    private static Locale sLocale;
    private static Tracker sTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance gives null until this has run.
        sInstance = this;
    }

    static MyApplication getInstance() {
        return sInstance;
    }

    /**
     * The analytics tracker that sign-in and sign-up events go to.
     */
    public static synchronized Tracker getDefaultTracker() {
        // Synchronized so that callers on several threads get the same tracker.
        if (sTracker == null) {
            sTracker = new Tracker();
        }
        return sTracker;
    }

    /**
     * Keeps the chosen locale for the whole application, so that a configuration change does not
     * bring the system language back.
     */
    public static void setLocale(Locale myLocale) {
        sLocale = myLocale;
        // A locale set before onCreate is kept and applied at the next configuration change.
        if (sInstance != null) {
            sInstance.applyLocale();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change sets the system locale again, so the chosen one is put back here.
        applyLocale();
    }

    private void applyLocale() {
        if (sLocale == null) {
            return;
        }
        // A copy, so the live configuration is not changed before updateConfiguration applies it.
        Configuration config = new Configuration(getResources().getConfiguration());
        config.locale = sLocale;
        // The layout direction follows the locale too, so a right-to-left language lays the
        // screens out from the right.
        config.setLayoutDirection(sLocale);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }
}
