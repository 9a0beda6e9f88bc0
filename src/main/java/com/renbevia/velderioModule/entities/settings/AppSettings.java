/*
 * Holds four display choices in memory: language, odds format, time format and time period.
 * SaveAppSettings fills them from preferences and writes them back, and NetworkConstants reads the
 * language through DataController.appSettings. A setter only stores its value and never persists
 * it.
 */
package com.renbevia.velderioModule.entities.settings;

import com.renbevia.velderioModule.entities.FormatTypes;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.entities.OddTypes;
import com.renbevia.velderioModule.entities.TimePeriodTypes;

/**
 * The user's choices that are kept on the phone (SaveAppSettings reads them at start).
 */
public class AppSettings {

    /**
     * These starting values match the fallbacks SaveAppSettings uses for absent keys, so a first
     * start and a read of empty preferences give the same settings.
     */
    private LanguageTypes currentLanguageType = LanguageTypes.NON;
    private OddTypes currentOddType = OddTypes.DECIMAL;
    private FormatTypes currentFormatType = FormatTypes.HOURS24;
    private TimePeriodTypes currentTimePeriodTypes = TimePeriodTypes.ALL;

    public LanguageTypes getCurrentLanguageType() {
        return currentLanguageType;
    }

    /**
     * Null is accepted here, but saveAppSettingsInfo then throws when it calls name() on it.
     */
    public void setCurrentLanguageType(LanguageTypes languageType) {
        this.currentLanguageType = languageType;
    }

    public OddTypes getCurrentOddType() {
        return currentOddType;
    }

    public void setCurrentOddType(OddTypes oddType) {
        this.currentOddType = oddType;
    }

    public FormatTypes getCurrentFormatType() {
        return currentFormatType;
    }

    public void setCurrentFormatType(FormatTypes formatType) {
        this.currentFormatType = formatType;
    }

    public TimePeriodTypes getCurrentTimePeriodTypes() {
        return currentTimePeriodTypes;
    }

    public void setCurrentTimePeriodTypes(TimePeriodTypes timePeriodTypes) {
        this.currentTimePeriodTypes = timePeriodTypes;
    }
}
