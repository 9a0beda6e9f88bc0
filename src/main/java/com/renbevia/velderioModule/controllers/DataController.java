package com.renbevia.velderioModule.controllers;

import android.os.Build;

import com.renbevia.velderioModule.entities.AppConfig;
import com.renbevia.velderioModule.entities.PageChildren;
import com.renbevia.velderioModule.entities.constants.NetworkConstants;
import com.renbevia.velderioModule.entities.settings.AppSettings;

import java.util.List;

public class DataController {

    private static DataController sInstance;

    public static AppSettings appSettings = new AppSettings();

    public AppConfig appConfig;
    private NetworkConstants networkConstants;

    /**
     * CMS page lists kept after their first fetch, so that a screen opened again shows them
     * without a request.
     */
    private List<PageChildren> faqList;
    private List<PageChildren> rulesList;
    private List<PageChildren> copyrightList;

    public static DataController getInstance() {
        if (sInstance == null) {
            sInstance = new DataController();
        }
        return sInstance;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public NetworkConstants getNetworkConstants() {
        if (networkConstants == null) {
            networkConstants = new NetworkConstants(appConfig);
        }
        return networkConstants;
    }

    public int getCurrentApiVersion() {
        return Build.VERSION.SDK_INT;
    }

    public List<PageChildren> getFAQChildOfChildList() {
        return faqList;
    }

    public void setFAQList(List<PageChildren> infoList) {
        faqList = infoList;
    }

    public List<PageChildren> getRulseChildList() {
        return rulesList;
    }

    public void setRulesList(List<PageChildren> infoList) {
        rulesList = infoList;
    }

    public List<PageChildren> getCopyrightChildList() {
        return copyrightList;
    }

    public void setCopyrightList(List<PageChildren> infoList) {
        copyrightList = infoList;
    }
}
