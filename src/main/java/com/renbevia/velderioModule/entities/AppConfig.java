/*
 * Holds the app's remote configuration as a tree of plain objects that Jackson fills from one JSON
 * document: AppConfig is the root, and each nested static class binds one JSON object through the
 * key named in its @JsonProperty annotations. Parsing constructs each object with its no-argument
 * constructor and then sets only the keys present, so field initializers act as defaults for
 * absent keys, and a missing object or array stays null. After loading, callers read values
 * through getters, and a few setters let code overwrite single values. MainConfig also derives
 * values: lowercased language codes, currency display names, swarm currency names by index, and a
 * provider-id lookup against the separately set providerList string.
 */
package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * With ignoreUnknown, root keys that no field names are skipped instead of failing the read. Any
 * section whose key is absent stays null, so each getter on this class can return null and callers
 * must check before going deeper.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppConfig {

    /**
     * The JSON key is the annotation string, not the field name, so renaming the field keeps the
     * binding, but editing the string breaks it; here "android_update_urls" feeds androidUrls.
     */
    @JsonProperty("android_update_urls")
    private AndroidUpdateConfig androidUrls;

    @JsonProperty("betting")
    private BettingConfig betting;

    @JsonProperty("depositLimits")
    private DepositLimits depositLimits;

    @JsonProperty("end_point")
    private EndPointConfig endPointConfig;

    @JsonProperty("env")
    private EnvConfig env;

    @JsonProperty("horse_urls")
    private HorseUrlConfig horseUrls;

    @JsonProperty("image_urls")
    private ImageUrlConfig imageUrls;

    @JsonProperty("main")
    private MainConfig main;

    @JsonProperty("payment")
    private PaymentConfig payment;

    @JsonProperty("velderio_settings")
    private VelderioSettings velderioSettings;

    @JsonProperty("swarm")
    private SwarmConfig swarm;

    /**
     * Entries keep the order they have in the JSON array; the field is null when the key is absent
     * and a zero-length array when the JSON holds [].
     */
    @JsonProperty("availableApps")
    private AvailableAppsConfig[] availableApps;


    public MainConfig getMain() {
        return main;
    }

    public SwarmConfig getSwarm() {
        return swarm;
    }

    public EndPointConfig getEndPointConfig() {
        return endPointConfig;
    }

    public PaymentConfig getPayment() {
        return payment;
    }

    public ImageUrlConfig getImageUrls() {
        return imageUrls;
    }

    public EnvConfig getEnv() {
        return env;
    }

    public BettingConfig getBetting() {
        return betting;
    }

     public VelderioSettings getVelderioSettings() {
        return velderioSettings;
    }

    public HorseUrlConfig getHorseUrls() {
        return horseUrls;
    }

    public AndroidUpdateConfig getAndroidUrls() {
        return androidUrls;
    }

    public AvailableAppsConfig[] getAvailableApps() {
        return availableApps;
    }

    /**
     * The one setter on the root lets code replace the parsed app list after loading. Jackson
     * fills the other sections straight into the annotated private fields, so they need no
     * setters.
     */
    public void setAvailableApps(final AvailableAppsConfig[] availableApps) {
        this.availableApps = availableApps;
    }

    public DepositLimits getDepositLimits() {
        return depositLimits;
    }

    /**
     * This class has no ignoreUnknown. Under ObjectMapper defaults, where
     * FAIL_ON_UNKNOWN_PROPERTIES is on, any extra key inside one app entry fails the whole
     * AppConfig read unless the mapper is configured otherwise.
     */
    public static class AvailableAppsConfig {

        @JsonProperty("apk_path_download_url")
        private String apkPathDownloadUrl;

        @JsonProperty("image_url")
        private String imageUrl;

        @JsonProperty("package_name")
        private String packageName;

        @JsonProperty("application_name")
        private String applicationName;


        public String getApkPathDownloadUrl() {
            return apkPathDownloadUrl;
        }

        public void setApkPathDownloadUrl(String apkPathDownloadUrl) {
            this.apkPathDownloadUrl = apkPathDownloadUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getApplicationName() {
            return applicationName;
        }

        public void setApplicationName(String applicationName) {
            this.applicationName = applicationName;
        }
    }

    /**
     * All three flags are primitives, so a missing key leaves them false. A missing "lang" leaves
     * getLang returning null.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class EnvConfig {

        @JsonProperty("lang")
        private String lang;

        @JsonProperty("preMatchMultiSelection")
        private boolean preMatchMultiSelection;

        @JsonProperty("showFifaCountdown")
        private boolean showFifaCountdown;

        @JsonProperty("showVelderioToolTip")
        private boolean showVelderioToolTip;

        public boolean isShowFifaCountdown() {
            return showFifaCountdown;
        }

        public String getLang() {
            return lang;
        }

        public boolean isPreMatchMultiSelection() {
            return preMatchMultiSelection;
        }

        public boolean isShowVelderioToolTip() {
            return showVelderioToolTip;
        }

    }

    /**
     * The three base URLs are stored exactly as given; nothing here adds or strips slashes, so
     * joining a path onto them depends on how the JSON writes them.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AndroidUpdateConfig {
        @JsonProperty("version_check_base_url")
        private String versionCheckBaseUrl;

        @JsonProperty("apk_path_base_url")
        private String apkPathBaseUrl;

        @JsonProperty("file_path_base_url")
        private String filePathBaseUrl;

        public String getApkPathBaseUrl() {
            return apkPathBaseUrl;
        }

        public String getVersionCheckBaseUrl() {
            return versionCheckBaseUrl;
        }

        public String getFilePathBaseUrl() {
            return filePathBaseUrl;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class HorseUrlConfig {

        @JsonProperty("horse_xml_base_url")
        private String horseXmlBaseUrl;

        @JsonProperty("horse_stadium_base_url")
        private String horseStadiumBaseUrl;

        /**
         * The key "horse_jockey_base_url" feeds horseJocketBaseUrl, which is read back through
         * getHorseJocketBaseUrl under that same spelling.
         */
        @JsonProperty("horse_jockey_base_url")
        private String horseJocketBaseUrl;

        public String getHorseXmlBaseUrl() {
            return horseXmlBaseUrl;
        }

        public String getHorseStadiumBaseUrl() {
            return horseStadiumBaseUrl;
        }

        public String getHorseJocketBaseUrl() {
            return horseJocketBaseUrl;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ImageUrlConfig {

        @JsonProperty("region_flags_base_url")
        private String regionFlagsBaseUrl;

        @JsonProperty("sports_base_url")
        private String sportsBaseUrl;

        public String getRegionFlagsBaseUrl() {
            return regionFlagsBaseUrl;
        }

        public String getSportsBaseUrl() {
            return sportsBaseUrl;
        }

    }

    /**
     * hideItfScore is false when its key is absent; the setter lets code switch it after loading
     * without touching the JSON.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class VelderioSettings {

        @JsonProperty("hide_itf_score")
        private boolean hideItfScore;

        public boolean isHideItfScore() {
            return hideItfScore;
        }

        public void setHideItfScore(boolean hideItfScore) {
            this.hideItfScore = hideItfScore;
        }

    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PaymentConfig {

        @JsonProperty("payment_system_base_url")
        private String paymentSystemBaseUrl;

        @JsonProperty("haveCasino")
        private boolean haveCasino;

        /**
         * The JSON key "haveBuddyToBuddyTransfer" lands in haveBuddyToBuddy and is read through
         * isHaveBuddyToBuddy, so searching by the key name alone will not find the getter.
         */
        @JsonProperty("haveBuddyToBuddyTransfer")
        private boolean haveBuddyToBuddy;

        public String getPaymentSystemBaseUrl() {
            return paymentSystemBaseUrl;
        }

        public boolean isHaveBuddyToBuddy() {
            return haveBuddyToBuddy;
        }

        public boolean isHaveCasino() {
            return haveCasino;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class EndPointConfig {

        /**
         * The key "swarm_websocket_url" feeds swarmWebsocketWrl. This single URL is separate from
         * the websocket array in SwarmConfig, and nothing here links or chooses between the two.
         */
        @JsonProperty("swarm_websocket_url")
        private String swarmWebsocketWrl;

        @JsonProperty("integration_operator_end_point_url")
        private String integrationOperatorEndPointUrl;

        public String getSwarmWebsocketWrl() {
            return swarmWebsocketWrl;
        }

         public String getIntegrationOperatorEndPointUrl() {
            return integrationOperatorEndPointUrl;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SwarmConfig {

        /**
         * Each array entry carries one url; the array keeps JSON order and is null when the key is
         * absent.
         */
        @JsonProperty("websocket")
        private WebSocketConfig[] websocket;

        public WebSocketConfig[] getWebsocket() {
            return websocket;
        }

        /**
         * Like the other classes without ignoreUnknown, an entry holding any key besides "url"
         * fails the read under mapper defaults.
         */
        public static class WebSocketConfig {

            @JsonProperty("url")
            private String url;

            public String getUrl() {
                return url;
            }

        }
    }

    /**
     * The blank line between the annotation and the class does not matter; the annotation still
     * applies. The JSON keys keep their "is" prefix, so each field name matches its key exactly.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)

    public static class BettingConfig {

        @JsonProperty("isChainBetExist")
        private boolean isChainBetExist;

        @JsonProperty("isMultibetExist")
        private boolean isMultibetExist;

        @JsonProperty("isSingleBetExist")
        private boolean isSingleBetExist;

        @JsonProperty("isSystemExist")
        private boolean isSystemExist;


        public boolean isSingleBetExist() {
            return isSingleBetExist;
        }

        public boolean isMultibetExist() {
            return isMultibetExist;
        }

        public boolean isSystemExist() {
            return isSystemExist;
        }

        public boolean isChainBetExist() {
            return isChainBetExist;
        }
    }

    /**
     * Most flags here are primitive booleans that read false when absent. Several carry
     * initializers instead (isDefaultTimeFormat12, haveWithdrawStatus, haveDepositStatus,
     * haveQuickBet, resetPasswordEnabled, changePasswordEnabled, havePreferences are true;
     * productType is 2; maxOddValue is 1000.0f), and those values hold when their keys are
     * missing.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class MainConfig {

        /**
         * Can be replaced after loading through setAvailableVideoProviders; the array is returned
         * as held, not copied.
         */
        @JsonProperty("availableVideoProviders")
        private String[] availableVideoProviders;

        @JsonProperty("displayEventsMaxBet")
        private boolean displayEventsMaxBet;

        @JsonProperty("haveOnlyInboxMessages")
        private boolean haveOnlyInboxMessages;

        @JsonProperty("haveMessages")
        private boolean haveMessages;

        @JsonProperty("about_company_text")
        private AboutCompanyTextConfig[] aboutCompanyText;

        /**
         * An absent site_id leaves 0, which a caller cannot tell apart from a JSON value of 0.
         */
        @JsonProperty("site_id")
        private int siteId;

        /**
         * The order of this array is shared by two helpers: index i of
         * getAvailableCurrenciesString and getCurrencyName(i) describe the same entry, so
         * reordering the JSON shifts both together.
         */
        @JsonProperty("availableCurrencies")
        private AvailableCurrencies[] availableCurrencies;

        @JsonProperty("source")
        private String source;

        @JsonProperty("bonusesEnabled")
        private boolean bonusesEnabled;

        @JsonProperty("hasBranchInformation")
        private boolean hasBranchInformation;

        @JsonProperty("personalDetails")
        private PersonalDetails personalDetails;

        @JsonProperty("poolBettingEnabled")
        private boolean poolBettingEnabled;

        /**
         * Read back through getDateFormat24Hour, and the 12-hour pattern through
         * getDateFormat12Hour; the getter names say Date while the keys say time.
         */
        @JsonProperty("timeFormat24Hour")
        private String timeFormat24Hour;

        @JsonProperty("timeFormat12Hour")
        private String timeFormat12Hour;

        /**
         * The key "isTimeFormat12Hour" feeds isDefaultTimeFormat12. The initializer makes 12-hour
         * the choice when the key is absent, unlike most flags in this class, which fall back to
         * false.
         */
        @JsonProperty("isTimeFormat12Hour")
        private boolean isDefaultTimeFormat12 = true;

        @JsonProperty("versionCode")
        private String versionCode;

        @JsonProperty("host_name")
        private String hostName;

        @JsonProperty("site_name")
        private String siteName;

        /**
         * Must be present for getAvailableLanguagesArray, which reads its length without a null
         * check and would throw NullPointerException if the key were missing.
         */
        @JsonProperty("availableLanguages")
        private AvailableLanguagesConfig[] availableLanguages;

        @JsonProperty("cms_host")
        private String cmsHost;

        @JsonProperty("registration")
        private RegistrationConfig registrationConfig;

        @JsonProperty("signinWithBirthDate")
        private boolean signinWithBirthDate;

        @JsonProperty("isServerSpring")
        private boolean isServerSpring;

        /**
         * The explicit false matches what a primitive boolean gets anyway, so removing the
         * initializer changes nothing.
         */
        @JsonProperty("isAdditionalCheckExist")
        private boolean isAdditionalCheckExist = false;

        @JsonProperty("haveTimeOut")
        private boolean haveTimeOut;

        @JsonProperty("allowTimeFormatChange")
        private boolean allowTimeFormatChange;

        @JsonProperty("poolBettingCurrencyName")
        private String poolBettingCurrencyName;

        @JsonProperty("haveDepositLimits")
        private boolean haveDepositLimits;

        @JsonProperty("haveAboutUs")
        private boolean haveAboutUs;

        @JsonProperty("haveContactsUs")
        private boolean haveContactsUs;

        @JsonProperty("selfExclusion")
        private SelfExclusionConfig selfExclusionConfig;

        @JsonProperty("userTimeOut")
        private UserTimeOutConfig userTimeOutConfig;

        @JsonProperty("defaultOddsType")
        private DefaultOddType defaultOddsType;

        /**
         * freeBetEnabled and showMax default to false, while the status and quick-bet flags
         * between them default to true; a missing key keeps whichever initializer is written here.
         */
        @JsonProperty("freeBetEnabled")
        private boolean freeBetEnabled = false;

        /**
         * The key is spelled "roundDigitsChachout" and lands in roundDigits; absent means 0.
         */
        @JsonProperty("roundDigitsChachout")
        private int roundDigits = 0;

        @JsonProperty("haveWithdrawStatus")
        private boolean haveWithdrawStatus = true;

        @JsonProperty("haveDepositStatus")
        private boolean haveDepositStatus = true;

        @JsonProperty("haveQuickBet")
        private boolean haveQuickBet = true;

        @JsonProperty("showMax")
        private boolean showMax = false;

        @JsonProperty("haveGameLimits")
        private boolean haveGameLimits;

        @JsonProperty("pushNotificationsEnabled")
        private boolean pushNotificationsEnabled = false;

        @JsonProperty("haveFaq")
        private boolean haveFaq;

        @JsonProperty("haveWithdraw")
        private boolean haveWithdraw;

        @JsonProperty("haveDeposit")
        private boolean haveDeposit;

        @JsonProperty("haveWithdrawFromBranches")
        private boolean haveWithdrawFromBranches;

        @JsonProperty("haveProfit")
        private boolean haveProfit;

        /**
         * Null when the key is absent; no fallback value is set for it, unlike partnerSharedKey.
         */
        @JsonProperty("notification_secure_key")
        private String notificationSecureKey;

        @JsonProperty("notifications_base_url")
        private String notificationsBaseUrl;

        @JsonProperty("app_type")
        private String appType;

        @JsonProperty("haveSelfExclusion")
        private boolean haveSelfExclusion;

        @JsonProperty("haveGAMSTOP")
        private boolean haveGAMSTOP;

        @JsonProperty("gamStop_webPage_url")
        private String gamStopWebPageUrl;

        @JsonProperty("haveBetStatus")
        private boolean haveBetStatus;

        @JsonProperty("maltaLicenseURL")
        private String maltaLicenseURL;

        @JsonProperty("haveUKGC")
        private boolean haveUKGC;

        @JsonProperty("haveMaltaLicense")
        private boolean haveMaltaLicense;

        @JsonProperty("haveWebsiteVersion")
        private boolean haveWebsiteVersion;

        @JsonProperty("haveFranceWL")
        private boolean haveFranceWL;

        @JsonProperty("ukgsLicenseInfo")
        private String ukgsLicenseInfo;

        @JsonProperty("haveSportsBettingRules")
        private boolean haveSportsBettingRules;

        @JsonProperty("websiteVersionWebPageUrl")
        private String websiteVersionWebPageUrl;

        @JsonProperty("havePrivacyPolicy")
        private boolean havePrivacyPolicy;

        @JsonProperty("operatorIntegrationEnabled")
        private boolean operatorIntegrationEnabled;

        @JsonProperty("videoEnabled")
        private boolean videoEnabled;

        @JsonProperty("haveCopyrightAndCredit")
        private boolean haveCopyrightAndCredit;

        @JsonProperty("haveTermsConditions")
        private boolean haveTermsConditions;

        @JsonProperty("haveRules")
        private boolean haveRules;

        @JsonProperty("haveOurApps")
        private boolean haveOurApps;

        @JsonProperty("haveLiveChat")
        private boolean haveLiveChat;

        /**
         * Stays 1000.0f when "maxOddValue" is absent; setMaxOddValue can overwrite it later. A
         * JSON number is narrowed to float, so very precise values lose digits beyond float
         * precision.
         */
        @JsonProperty("maxOddValue")
        private float maxOddValue = 1000.0f;

        @JsonProperty("adjustIntegrated")
        private boolean adjustIntegrated;

        @JsonProperty("showCashout")
        private boolean showCashout;

        @JsonProperty("haveVerifyAccount")
        private boolean haveVerifyAccount;

        @JsonProperty("showEachWay")
        private boolean showEachWay;

        @JsonProperty("transferEnabled")
        private boolean transferEnabled;

        /**
         * The key "liveChatBaseUrl" feeds liveChatUrl and is read through getLiveChatUrl.
         */
        @JsonProperty("liveChatBaseUrl")
        private String liveChatUrl;

        /**
         * The initializer survives only when the JSON has no "partnerSharedKey"; a JSON value
         * replaces it, and setPartnerSharedKey can replace either one after loading.
         */
        @JsonProperty("partnerSharedKey")
        private String partnerSharedKey = "PARTNER_SHARED_KEY";

        @JsonProperty("resetPasswordEnabled")
        private boolean resetPasswordEnabled = true;

        @JsonProperty("changePasswordEnabled")
        private boolean changePasswordEnabled = true;

        @JsonProperty("haveResponsibleGaming")
        private boolean haveResponsibleGaming;

        /**
         * The key keeps the spelling "isConterOfferEnabled", and so do the accessors
         * isConterOfferEnabled and setConterOfferEnabled.
         */
        @JsonProperty("isConterOfferEnabled")
        private boolean isConterOfferEnabled;

        @JsonProperty("isTaxEnabled")
        private boolean isTaxEnabled;

        @JsonProperty("superBetEnabled")
        private boolean superBetEnabled;

        /**
         * Stays 2 when "productType" is absent.
         */
        @JsonProperty("productType")
        private int productType = 2;

        @JsonProperty("havePreferences")
        private boolean havePreferences = true;

        @JsonProperty("sportTypeIconsColorModeEnabled")
        private boolean sportTypeIconsColorModeEnabled;

        /**
         * Carries no annotation, but Jackson also treats the public setProviderList as a setter
         * for a key named "providerList", so it is filled either from such a key or by code
         * calling the setter. Within this class it is read only by isVideoIdExist.
         */
        private String providerList;


        public boolean isConterOfferEnabled() {
            return isConterOfferEnabled;
        }

        public void setConterOfferEnabled(boolean conterOfferEnabled) {
            isConterOfferEnabled = conterOfferEnabled;
        }

        public boolean isSuperBetEnabled() {
            return superBetEnabled;
        }

        public void setSuperBetEnabled(boolean superBetEnabled) {
            this.superBetEnabled = superBetEnabled;
        }

        public boolean isTaxEnabled() {
            return isTaxEnabled;
        }

        public void setTaxEnabled(boolean taxEnabled) {
            isTaxEnabled = taxEnabled;
        }

        public int getProductType() {
            return productType;
        }

        public String getVersionCode() {
            return versionCode;
        }

        public String getSiteName() {
            return siteName;
        }

        public String getHostName() {
            return hostName;
        }

        public String getCmsHost() {
            return cmsHost;
        }

        /**
         * Returns the pattern loaded from key "timeFormat24Hour"; it stays null when that key is
         * absent.
         */
        public String getDateFormat24Hour() {
            return timeFormat24Hour;
        }

        public String getDateFormat12Hour() {
            return timeFormat12Hour;
        }

        public boolean isDefaultTimeFormat12() {
            return isDefaultTimeFormat12;
        }

        public String getSource() {
            return source;
        }

        public boolean isPoolBettingEnabled() {
            return poolBettingEnabled;
        }

        public boolean isServerSpring() {
            return isServerSpring;
        }

        public boolean isAdditionalCheckExist() {
            return isAdditionalCheckExist;
        }

        public boolean isHaveFaq() {
            return haveFaq;
        }

        public boolean isHaveWithdraw() {
            return haveWithdraw;
        }

        public boolean isHaveDeposit() {
            return haveDeposit;
        }

        /**
         * Reads haveQuickBet, which is true unless the JSON sets it to false.
         */
        public boolean isQuickBet() {
            return haveQuickBet;
        }

        public boolean isHaveWithdrawFromBranches() {
            return haveWithdrawFromBranches;
        }

        public boolean isHaveWithdrawStatus() {
            return haveWithdrawStatus;
        }

        public boolean isHaveDepositStatus() {
            return haveDepositStatus;
        }

        public boolean isHaveProfit() {
            return haveProfit;
        }

        public void setHaveProfit(boolean haveProfit) {
            this.haveProfit = haveProfit;
        }

        public boolean isHaveMessages() {
            return haveMessages;
        }

        public boolean isHaveSelfExclusion() {
            return haveSelfExclusion;
        }

        public boolean isHaveGAMSTOP() {
            return haveGAMSTOP;
        }

        public boolean isHaveBetStatus() {
            return haveBetStatus;
        }

        public boolean isHaveUKGC() {
            return haveUKGC;
        }

        public boolean isHaveMaltaLicense() {
            return haveMaltaLicense;
        }

        public boolean isHaveWebsiteVersion() {
            return haveWebsiteVersion;
        }

        public boolean isHaveFranceWL() {
            return haveFranceWL;
        }

        public boolean isHaveSportsBettingRules() {
            return haveSportsBettingRules;
        }

        public boolean isHavePrivacyPolicy() {
            return havePrivacyPolicy;
        }

        public boolean isHaveAboutUs() {
            return haveAboutUs;
        }

        public boolean isHaveContactsUs() {
            return haveContactsUs;
        }

        public String getGamStopWebPageUrl() {
            return gamStopWebPageUrl;
        }

        public boolean isHaveOnlyInboxMessages() {
            return haveOnlyInboxMessages;
        }

        public String getMaltaLicenseURL() {
            return maltaLicenseURL;
        }

        public String getUkgsLicenseInfo() {
            return ukgsLicenseInfo;
        }

        public String getWebsiteVersionWebPageUrl() {
            return websiteVersionWebPageUrl;
        }

        public boolean isHaveTimeOut() {
            return haveTimeOut;
        }

        /**
         * Reports MainConfig's own "haveDepositLimits" flag. The root-level DepositLimits section
         * holds the per-period flags separately, and neither one depends on the other.
         */
        public boolean isDepositLimits() {
            return haveDepositLimits;
        }

        public boolean isHaveCopyrightAndCredit() {
            return haveCopyrightAndCredit;
        }

        public boolean isHaveTermsConditions() {
            return haveTermsConditions;
        }

        public boolean isDisplayEventsMaxBet() {
            return displayEventsMaxBet;
        }

        public boolean isVideoEnabled() {
            return videoEnabled;
        }

        public int getRoundDigits() {
            return roundDigits;
        }

        /**
         * Has no "is" prefix, unlike its neighbours; it returns false when the key is absent.
         */
        public boolean freeBetEnabled() {
            return freeBetEnabled;
        }

        public boolean isTransferEnabled() {
            return transferEnabled;
        }

        public boolean isHaveVerifyAccount() {
            return haveVerifyAccount;
        }

        public boolean isShowEachWay() {
            return showEachWay;
        }

        public boolean isAllowTimeFormatChange() {
            return allowTimeFormatChange;
        }

        public boolean isBonusesEnabled() {
            return bonusesEnabled;
        }

        public boolean isHasBranchInformation() {
            return hasBranchInformation;
        }

        public void setHasBranchInformation(boolean hasBranchInformation) {
            this.hasBranchInformation = hasBranchInformation;
        }

        public AvailableLanguagesConfig[] getAvailableLanguages() {
            return availableLanguages;
        }

        public SelfExclusionConfig getSelfExclusionConfig() {
            return selfExclusionConfig;
        }

        public DefaultOddType getDefaultOddsType() {
            return defaultOddsType;
        }

        public UserTimeOutConfig getUserTimeOutConfig() {
            return userTimeOutConfig;
        }

        /**
         * Builds a new array the same length as availableLanguages and fills it with each entry's
         * short name lowercased. Output order is JSON order, not the order field; for example,
         * entries with short "EN" then "Ru" give ["en", "ru"]. A missing short name makes
         * toLowerCase throw NullPointerException.
         */
        public String[] getAvailableLanguagesArray() {
            String[] result = new String[availableLanguages.length];
            for (int i = 0; i < availableLanguages.length; i++)
                result[i] = availableLanguages[i].getShortName().toLowerCase();
            return result;
        }

        public AboutCompanyTextConfig[] getAboutCompanyText() {
            return aboutCompanyText;
        }

        public int getSiteId() {
            return siteId;
        }

        public RegistrationConfig getRegistrationConfig() {
            return registrationConfig;
        }

        public PersonalDetails getPersonalDetails() {
            return personalDetails;
        }

        public String getPoolBettingCurrencyName() {
            return poolBettingCurrencyName;
        }

        public AvailableCurrencies[] getAvailableCurrencies() {
            return availableCurrencies;
        }

        /**
         * Maps each currency to its display name by index. For entries {name "Euro", swarm_name
         * "EUR"} and {name "Dollar", swarm_name "USD"} the result is ["Euro", "Dollar"]. The code
         * needs availableCurrencies present, because it reads its length without a null check.
         */
        public String[] getAvailableCurrenciesString() {
            final String[] currencies = new String[availableCurrencies.length];
            for (int i = 0; i < currencies.length; i++) {
                currencies[i] = availableCurrencies[i].getName();
            }
            return currencies;
        }

        public String[] getAvailableVideoProviders() {
            return availableVideoProviders;
        }

        // providerList holds the ids in quoted form, so the id is matched with its quotes
        public boolean isVideoIdExist(String id) {
            // A null or empty providerList gives false without searching. For example, with
            // providerList ["5","12"], id "1" searches for "1" wrapped in quotes and misses, while
            // "12" matches. A null id becomes the text null inside the quotes through string
            // concatenation, so it does not throw.
            if (providerList != null && !providerList.isEmpty()) {
                return providerList.contains("\"" + id + "\"");
            }
            return false;
        }

        public void setAvailableVideoProviders(String[] videoProviders) {
            this.availableVideoProviders = videoProviders;
        }

        public void setProviderList(String providerList) {
            this.providerList = providerList;
        }

        /**
         * position must lie in 0 to availableCurrencies.length - 1, or the array access throws
         * ArrayIndexOutOfBoundsException. It returns the swarm_name, which can differ from the
         * display name at the same index in getAvailableCurrenciesString.
         */
        public String getCurrencyName(int position){
            return availableCurrencies[position].getSwarmName();
        }

        public boolean isShowCashout() {
            return showCashout;
        }

        public boolean isHaveRules() {
            return haveRules;
        }

        public boolean isShowMax() {
            return showMax;
        }

        public String getNotificationsBaseUrl() {
            return notificationsBaseUrl;
        }

        public String getAppType() {
            return appType;
        }

        public String getNotificationSecureKey() {
            return notificationSecureKey;
        }

        public boolean isPushNotificationsEnabled() {
            return pushNotificationsEnabled;
        }

        public boolean isOperatorIntegrationEnabled() {
            return operatorIntegrationEnabled;
        }

        public void setHaveOurApps(boolean haveOurApps) {
            this.haveOurApps = haveOurApps;
        }

        public boolean isHaveOurApps() {
            return haveOurApps;
        }

        public void setHaveLiveChat(boolean haveLiveChat) {
            this.haveLiveChat = haveLiveChat;
        }

        public boolean isHaveLiveChat() {
            return haveLiveChat;
        }

        public void setMaxOddValue(float maxOddValue) {
            this.maxOddValue = maxOddValue;
        }

        public float getMaxOddValue() {
            return maxOddValue;
        }

        public boolean isAdjustIntegrated() {
            return adjustIntegrated;
        }

        public void setAdjustIntegrated(boolean adjustIntegrated) {
            this.adjustIntegrated = adjustIntegrated;
        }

        public boolean isHaveResponsibleGaming() {
            return haveResponsibleGaming;
        }

        public String getLiveChatUrl() {
            return liveChatUrl;
        }

        public boolean isSigninWithBirthDate() {
            return signinWithBirthDate;
        }

        public void setSigninWithBirthDate(boolean signinWithBirthDate) {
            this.signinWithBirthDate = signinWithBirthDate;
        }

        public String getPartnerSharedKey() {
            return partnerSharedKey;
        }

        public void setPartnerSharedKey(String partnerSharedKey) {
            this.partnerSharedKey = partnerSharedKey;
        }

        public boolean isResetPasswordEnabled() {
            return resetPasswordEnabled;
        }

        public boolean isChangePasswordEnabled() {
            return changePasswordEnabled;
        }

        public boolean isSportTypeIconsColorModeEnabled() {
            return sportTypeIconsColorModeEnabled;
        }

        public boolean isHavePreferences() {
            return havePreferences;
        }

        public void setHavePreferences(boolean havePreferences) {
            this.havePreferences = havePreferences;
        }

        public boolean isHaveGameLimits() {
            return haveGameLimits;
        }

        public void setHaveGameLimits(boolean haveGameLimits) {
            this.haveGameLimits = haveGameLimits;
        }

        /**
         * Separate initializers make requireDocNumber, requireMiddleName and isRegistrationEnabled
         * true when their keys are missing, while the other flags fall back to false.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class RegistrationConfig {

            /**
             * An absent key leaves 0, so an age check against this value passes every age unless
             * the JSON supplies a number.
             */
            @JsonProperty("minimumAllowedAge")
            private int minimumAllowedAge;

            @JsonProperty("requireDocNumber")
            private boolean requireDocNumber = true;

            @JsonProperty("requireMiddleName")
            private boolean requireMiddleName = true;

            @JsonProperty("requireSmsValidation")
            private boolean requireSmsValidation;

            @JsonProperty("enablePassportValidation")
            private boolean enablePassportValidation;

            @JsonProperty("suggestPokerRegistration")
            private boolean suggestPokerRegistration;

            @JsonProperty("enableNotifySms")
            private boolean enableNotifySms;

            @JsonProperty("enableNotifyEmail")
            private boolean enableNotifyEmail;

            @JsonProperty("securityQuestion")
            private SecurityQuestion securityQuestion;

            /**
             * Two independent sources of restricted countries: this array of name/value objects,
             * and restrictedCountryList of plain strings below. Nothing here keeps them in step;
             * the string list can be replaced through its setter without changing this array.
             */
            @JsonProperty("restrictedCountries")
            private RestrictedCountries[] restrictedCountries;

            @JsonProperty("restrictedCountryList")
            private String[] restrictedCountryList;

            @JsonProperty("availableCountryList")
            private String[] availableCountryList;

            @JsonProperty("defaultCurrency")
            private String defaultCurrency;

            /**
             * The pattern strings are stored as text and not compiled here, so a malformed
             * expression only shows up where some caller compiles it.
             */
            @JsonProperty("phoneNumberPattern")
            private String phoneNumberPattern;

            @JsonProperty("phoneNumberInputPattern")
            private String phoneNumberInputPattern;

            @JsonProperty("docSeriesPattern")
            private String docSeriesPattern;

            @JsonProperty("docNumberPattern")
            private String docNumberPattern;

            @JsonProperty("docIssuedCodePattern")
            private String issuedCodePattern;

            @JsonProperty("enableRegisterByPhoneNumber")
            private boolean enableRegisterByPhoneNumber;

            @JsonProperty("isPromoCodeDisabled")
            private boolean isPromoCodeDisabled;

            @JsonProperty("defineCountryByGeoAPI")
            private boolean defineCountryByGeoAPI;

            @JsonProperty("isRegistrationEnabled")
            private boolean isRegistrationEnabled = true;

            @JsonProperty("haveGdpr")
            private boolean haveGdpr;                               // GDPR
            /**
             * A separate flag from defineCountryByGeoAPI above; each is read on its own and
             * neither sets the other.
             */
            @JsonProperty("isCountrySelectedByGeolocation")
            private boolean isCountrySelectedByGeolocation;

            @JsonProperty("passwordPattern")
            private String passwordPattern = "((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=\\S+$).{8,30})";

            @JsonProperty("enableAutoLoginAfterRegistration")
            private boolean enableAutoLoginAfterRegistration;

            @JsonProperty("haveAdditionalFields")
            private boolean haveAdditionalFields;

            @JsonProperty("isAddressOptional")
            private boolean isAddressOptional;

            /**
             * Null when absent; no default country is chosen in this class.
             */
            @JsonProperty("defaultCountryCode")
            private String defaultCountryCode;

            @JsonProperty("isDynamicRegistration")
            private boolean isDynamicRegistration;

            /**
             * Stored independently of isDynamicRegistration; each has its own setter, and neither
             * checks the other.
             */
            @JsonProperty("dynamicRegistrationPath")
            private String dynamicRegistrationPath;


            public String[] getRestrictedCountryList() {
                return restrictedCountryList;
            }

            public void setRestrictedCountryList(String[] restrictedCountryList) {
                this.restrictedCountryList = restrictedCountryList;
            }

            public String[] getAvailableCountryList() {
                return availableCountryList;
            }

            public void setAvailableCountryList(String[] availableCountryList) {
                this.availableCountryList = availableCountryList;
            }

            public boolean isRegistrationEnabled() {
                return isRegistrationEnabled;
            }

            public boolean isEnableRegisterByPhoneNumber() {
                return enableRegisterByPhoneNumber;
            }

            public String getPhoneNumberPattern() {
                return phoneNumberPattern;
            }

            public String getPhoneNumberInputPattern() {
                return phoneNumberInputPattern;
            }

            public String getDefaultCurrency() {
                return defaultCurrency;
            }

            public RestrictedCountries[] getRestrictedCountries() {
                return restrictedCountries;
            }

            public int getMinimumAllowedAge() {
                return minimumAllowedAge;
            }

            public boolean isRequireDocNumber() {
                return requireDocNumber;
            }

            public void setRequireDocNumber(boolean requireDocNumber) {
                this.requireDocNumber = requireDocNumber;
            }

            public boolean isRequireSmsValidation() {
                return requireSmsValidation;
            }

            public boolean isEnablePassportValidation() {
                return enablePassportValidation;
            }

            public boolean isSuggestPokerRegistration() {
                return suggestPokerRegistration;
            }

            public boolean isEnableNotifySms() {
                return enableNotifySms;
            }

            public boolean isEnableNotifyEmail() {
                return enableNotifyEmail;
            }

            public SecurityQuestion getSecurityQuestion() {
                return securityQuestion;
            }

            public String getDocSeriesPattern() {
                return docSeriesPattern;
            }

            public String getDocNumberPattern() {
                return docNumberPattern;
            }

            public String getIssuedCodePattern() {
                return issuedCodePattern;
            }

            public boolean isHaveAdditionalFields() {
                return haveAdditionalFields;
            }

            public boolean isPromoCodeDisabled() {
                return isPromoCodeDisabled;
            }

            public boolean isDefineCountryByGeoAPI() {
                return defineCountryByGeoAPI;
            }

            public boolean isHaveGdpr() {
                return haveGdpr;
            }

            public void setHaveGdpr(boolean haveGdpr) {
                this.haveGdpr = haveGdpr;
            }

            public boolean isCountrySelectedByGeolocation() {
                return isCountrySelectedByGeolocation;
            }

            public void setCountrySelectedByGeolocation(boolean countrySelectedByGeolocation) {
                isCountrySelectedByGeolocation = countrySelectedByGeolocation;
            }

            public void setPasswordPattern(String passwordPattern) {
                this.passwordPattern = passwordPattern;
            }

            public String getPasswordPattern() {
                return passwordPattern;
            }

            public boolean isEnableAutoLoginAfterRegistration() {
                return enableAutoLoginAfterRegistration;
            }

            public void setEnableAutoLoginAfterRegistration(boolean enableAutoLoginAfterRegistration) {
                this.enableAutoLoginAfterRegistration = enableAutoLoginAfterRegistration;
            }

            public boolean isAddressOptional() {
                return isAddressOptional;
            }

            public boolean isRequireMiddleName() {
                return requireMiddleName;
            }

            /**
             * Overwrites the currency loaded from "defaultCurrency", so later readers of
             * getDefaultCurrency see the new value.
             */
            public void setDefaultCurrency(String defCurrency) {
                this.defaultCurrency = defCurrency;
            }

            public String getDefaultCountryCode() {
                return defaultCountryCode;
            }

            public boolean isDynamicRegistration() {
                return isDynamicRegistration;
            }

            public void setDynamicRegistration(boolean dynamicRegistration) {
                isDynamicRegistration = dynamicRegistration;
            }

            public String getDynamicRegistrationPath() {
                return dynamicRegistrationPath;
            }

            public void setDynamicRegistrationPath(String dynamicRegistrationPath) {
                this.dynamicRegistrationPath = dynamicRegistrationPath;
            }

            /**
             * enabled is false when absent; questions is null when absent and keeps the JSON order
             * otherwise.
             */
            @JsonIgnoreProperties(ignoreUnknown = true)
            public static class SecurityQuestion {

                @JsonProperty("enabled")
                private boolean enabled;

                @JsonProperty("questions")
                private String[] questions;

                public boolean isEnabled() {
                    return enabled;
                }

                public String[] getQuestions() {
                    return questions;
                }
            }

            @JsonIgnoreProperties(ignoreUnknown = true)
            public static class RestrictedCountries {

                /**
                 * Each entry pairs a name with a value as two strings; the class does not
                 * interpret either one.
                 */
                @JsonProperty("name")
                private String name;

                @JsonProperty("value")
                private String value;

                public String getName() {
                    return name;
                }

                public String getValue() {
                    return value;
                }
            }
        }

        /**
         * Three lists of field names read as given; nothing checks that a name appears in only one
         * of them, or that required fields are also editable.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class PersonalDetails {

            @JsonProperty("editableFields")
            private String[] editableFields;

            @JsonProperty("requiredEditableFields")
            private String[] requiredEditableFields;

            @JsonProperty("readOnlyFields")
            private String[] readOnlyFields;

            public String[] getReadOnlyFields() {
                return readOnlyFields;
            }

            public String[] getEditableFields() {
                return editableFields;
            }

            public String[] getRequiredEditableFields() {
                return requiredEditableFields;
            }
        }

        /**
         * Has no ignoreUnknown, so under mapper defaults an extra key inside any currency entry
         * fails the read. name feeds getAvailableCurrenciesString and swarmName feeds
         * getCurrencyName.
         */
        public static class AvailableCurrencies {

            @JsonProperty("name")
            private String name;

            @JsonProperty("swarm_name")
            private String swarmName;

            public String getName() {
                return name;
            }

            public String getSwarmName() {
                return swarmName;
            }
        }

        /**
         * Also lacks ignoreUnknown, so with mapper defaults each entry may hold only "name" and
         * "value".
         */
        public static class AboutCompanyTextConfig {

            @JsonProperty("name")
            private String name;

            @JsonProperty("value")
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }

        /**
         * Lacks ignoreUnknown like the other array-entry classes. order is stored but not used by
         * getAvailableLanguagesArray, which keeps array order.
         */
        public static class AvailableLanguagesConfig {

            @JsonProperty("name")
            private String name;

            /**
             * The JSON key "short" cannot be a Java field name because short is a keyword, so it
             * binds to shortName; getAvailableLanguagesArray lowercases this value.
             */
            @JsonProperty("short")
            private String shortName;

            @JsonProperty("full")
            private String fullName;

            @JsonProperty("order")
            private int order;

            public String getName() {
                return name;
            }

            public String getShortName() {
                return shortName;
            }

            public String getFullName() {
                return fullName;
            }

            public int getOrder() {
                return order;
            }
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class DepositLimits {

        /**
         * The keys keep the spelling "Depost", and the accessors match it. Each period flag is
         * false when absent and independent of MainConfig.isDepositLimits.
         */
        @JsonProperty("haveDayDepost")
        private boolean haveDayDepost;

        @JsonProperty("haveWeekDepost")
        private boolean haveWeekDepost;

        @JsonProperty("haveMonthDepost")
        private boolean haveMonthDepost;

        public boolean isHaveDayDepost() {
            return haveDayDepost;
        }

        public boolean isHaveWeekDepost() {
            return haveWeekDepost;
        }

        public boolean isHaveMonthDepost() {
            return haveMonthDepost;
        }
    }

    /**
     * Reached through MainConfig.getSelfExclusionConfig. It has the same shape as
     * UserTimeOutConfig but is a separate class, so a field added to one is not added to the
     * other. Both use the shared Options class.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SelfExclusionConfig {

        @JsonProperty("enabled")
        private boolean enabled;

        @JsonProperty("title")
        private String title;

        @JsonProperty("title_key")
        private String titleKey;

        @JsonProperty("type")
        private int type;

        /**
         * Null when absent, so callers iterating the options need a null check; the order is the
         * JSON order.
         */
        @JsonProperty("options")
        private Options[] options;

        public boolean isEnabled() {
            return enabled;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleKey() {
            return titleKey;
        }

        public int getType() {
            return type;
        }

        public Options[] getOptions() {
            return options;
        }
    }

    /**
     * Reached through MainConfig.getUserTimeOutConfig; type is 0 and enabled is false when their
     * keys are missing.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class UserTimeOutConfig {

        @JsonProperty("enabled")
        private boolean enabled;

        @JsonProperty("title")
        private String title;
        @JsonProperty("title_key")
        private String titleKey;

        @JsonProperty("type")
        private int type;

        @JsonProperty("options")
        private Options[] options;

        public boolean isEnabled() {
            return enabled;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleKey() {
            return titleKey;
        }

        public int getType() {
            return type;
        }

        public Options[] getOptions() {
            return options;
        }

    }

    /**
     * Shared by SelfExclusionConfig and UserTimeOutConfig, so a change here affects both.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Options {

        @JsonProperty("name")
        private String name;

        @JsonProperty("name_key")
        private String nameKey;

        /**
         * Package-private rather than private, yet the annotation still makes Jackson bind it; it
         * is null when "limit" is absent.
         */
        @JsonProperty("limit")
        OptionLimit limit;

        public String getName() {
            return name;
        }

        public String getNameKey() {
            return nameKey;
        }

        public OptionLimit getLimit() {
            return limit;
        }

    }

    /**
     * period is 0 and type is null when absent; this class attaches no unit or meaning to either.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class OptionLimit {

        @JsonProperty("period")
        private int period;

        @JsonProperty("type")
        private String type;

        public int getPeriod() {
            return period;
        }

        public String getType() {
            return type;
        }

    }


    /**
     * key is 0 and name is null when the JSON object omits them, and the whole object is null in
     * MainConfig when "defaultOddsType" is absent.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class DefaultOddType {

        @JsonProperty("key")
        private int key;

        @JsonProperty("name")
        private String name;

        public String getName() {
            return name;
        }

        public int getKey() {
            return key;
        }
    }

}
