package com.renbevia.velderioModule.entities.constants;

import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.entities.AppConfig;
import com.renbevia.velderioModule.entities.LanguageTypes;

/**
 * The values of the app's server calls: the CMS host from the app config, the query values and
 * the slugs of its pages.
 */
public class NetworkConstants {

    private final AppConfig.MainConfig mainConfig;
    private final String paymentUrl;

    public NetworkConstants(AppConfig appConfig) {
        mainConfig = appConfig.getMain();
        // Read once here, so this object keeps the payment base URL it was built with.
        paymentUrl = appConfig.getPayment().getPaymentSystemBaseUrl();
    }

    public String getSiteId() {
        // The config holds numbers, but they go out as query text.
        return String.valueOf(mainConfig.getSiteId());
    }

    /**
     * Where the payment system's page sends the user back.
     */
    public String getReturnUrl() {
        // Plain concatenation: the base URL must end in "/" to give ".../return".
        return paymentUrl + "return";
    }

    public String getProductType() {
        return String.valueOf(mainConfig.getProductType());
    }

    public String getCmsHost() {
        return mainConfig.getCmsHost();
    }

    /**
     * The site whose pages the CMS gives.
     */
    public String getCmsBaseHost() {
        return mainConfig.getHostName();
    }

    public String getCmsSsl() {
        return mainConfig.getCmsHost().startsWith("https") ? "1" : "0";
    }

    /**
     * The current language, as the servers name it.
     */
    public String getLanguage() {
        // Read on every call, so a language change applies from the next request.
        return LanguageTypes.getSwarmByLanguageType(DataController.appSettings.getCurrentLanguageType());
    }

    public String getCmsJson() {
        return "1";
    }

    public String getCmsChildren() {
        return "1";
    }

    public String getCmsSlugTermsAndConditions() {
        return "general-terms-and-conditions";
    }

    public String getCmsSlugFaq() {
        return "faq";
    }

    public String getCmsSlugCopyright() {
        return "copyright";
    }

    public String getCmsSlugRules() {
        return "rules";
    }

    /**
     * The rules page's children that the rules screen leaves out.
     */
    public String getCmsExcludeRules() {
        // Same slug as getCmsSlugSportsBettingRules; change both together.
        return "sports-betting-rules";
    }

    public String getCmsSlugPrivacyPolicy() {
        return "privacy-policy";
    }

    public String getCmsSlugAboutUs() {
        return "about-us";
    }

    public String getCmsSlugContactUs() {
        return "contact-us";
    }

    public String getCmsSlugResponsibleGaming() {
        return "responsible-gaming";
    }

    public String getCmsSlugSportsBettingRules() {
        return "sports-betting-rules";
    }

    public String getCmsSlugGamStop() {
        return "gamstop";
    }
}
