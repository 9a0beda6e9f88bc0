/*
 * Copies the four fields of the shared DataController.appSettings to and from the private
 * preferences file "app_settings", storing each enum by its name(). A read replaces the in-memory
 * values, so any change not saved before it is lost, and a change made after it stays only in
 * memory until saveAppSettingsInfo runs.
 */
package com.renbevia.velderioModule.entities.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.entities.FormatTypes;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.entities.OddTypes;
import com.renbevia.velderioModule.entities.TimePeriodTypes;

/**
 * Keeps AppSettings in the phone's shared preferences.
 */
public class SaveAppSettings {

    private static final String PREFERENCES_NAME = "app_settings";
    private static final String LANGUAGE = "language";
    private static final String ODD_TYPE = "odd_type";
    private static final String FORMAT_TYPE = "format_type";
    private static final String TIME_PERIOD = "time_period";

    public static void readAppSettingsInfo(Context applicationContext) {
        SharedPreferences preferences = applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        AppSettings appSettings = DataController.appSettings;
        // Each key falls back to the same value AppSettings starts with. A stored name that
        // matches no constant makes valueOf throw IllegalArgumentException, and the fields after
        // it are then left as they were.
        appSettings.setCurrentLanguageType(LanguageTypes.valueOf(preferences.getString(LANGUAGE, LanguageTypes.NON.name())));
        appSettings.setCurrentOddType(OddTypes.valueOf(preferences.getString(ODD_TYPE, OddTypes.DECIMAL.name())));
        appSettings.setCurrentFormatType(FormatTypes.valueOf(preferences.getString(FORMAT_TYPE, FormatTypes.HOURS24.name())));
        appSettings.setCurrentTimePeriodTypes(TimePeriodTypes.valueOf(preferences.getString(TIME_PERIOD, TimePeriodTypes.ALL.name())));
    }

    public static void saveAppSettingsInfo(Context applicationContext) {
        AppSettings appSettings = DataController.appSettings;
        // apply() queues the write and returns at once. A null setting makes name() throw while
        // the chain is being built, so apply is never reached and none of the four keys is
        // written.
        applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putString(LANGUAGE, appSettings.getCurrentLanguageType().name())
                .putString(ODD_TYPE, appSettings.getCurrentOddType().name())
                .putString(FORMAT_TYPE, appSettings.getCurrentFormatType().name())
                .putString(TIME_PERIOD, appSettings.getCurrentTimePeriodTypes().name()).apply();
    }
}
