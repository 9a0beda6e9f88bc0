package com.renbevia.velderioModule.entities.settings;

import com.renbevia.velderioModule.entities.LanguageTypes;

/**
 * The user's choices that are kept on the phone (SaveAppSettings reads them at start).
 */
public class AppSettings {

    private LanguageTypes currentLanguageType = LanguageTypes.NON;

    public LanguageTypes getCurrentLanguageType() {
        return currentLanguageType;
    }

    public void setCurrentLanguageType(LanguageTypes languageType) {
        this.currentLanguageType = languageType;
    }
}
