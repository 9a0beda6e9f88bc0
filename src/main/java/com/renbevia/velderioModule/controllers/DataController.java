package com.renbevia.velderioModule.controllers;

import android.os.Build;

import com.renbevia.velderioModule.entities.AppConfig;
import com.renbevia.velderioModule.entities.settings.AppSettings;

public class DataController {

    private static DataController sInstance;

    public static AppSettings appSettings = new AppSettings();

    public AppConfig appConfig;

    public static DataController getInstance() {
        if (sInstance == null) {
            sInstance = new DataController();
        }
        return sInstance;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public int getCurrentApiVersion() {
        return Build.VERSION.SDK_INT;
    }
}
