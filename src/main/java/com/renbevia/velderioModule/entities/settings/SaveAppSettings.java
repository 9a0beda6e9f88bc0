package com.renbevia.velderioModule.entities.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.entities.LanguageTypes;

/**
 * Keeps AppSettings in the phone's shared preferences.
 */
public class SaveAppSettings {

    private static final String PREFERENCES_NAME = "app_settings";
    private static final String LANGUAGE = "language";

    public static void readAppSettingsInfo(Context applicationContext) {
        SharedPreferences preferences = applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        DataController.appSettings.setCurrentLanguageType(
                LanguageTypes.valueOf(preferences.getString(LANGUAGE, LanguageTypes.NON.name())));
    }
}
