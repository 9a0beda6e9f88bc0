/*
 * Holds the app-wide state in one lazily created instance: the loaded AppConfig, the sign-in
 * state, bet-history filters and the server replies that other classes store here and read back.
 * Sign-in data is kept in memory by setSignInData. updateUserPassword then writes it to, or
 * removes it from, the private "user_data" SharedPreferences. initAutoLoginCall reads it back and
 * hands it to NetworkController.autoLogin, and initLogOutFirstTime undoes it when the server
 * refuses. Favorite game ids and the first-bet flag live in the same preferences, while every
 * other field here lives only in memory. Most config readers dereference appConfig, so it has to
 * be set before they run.
 */
package com.renbevia.velderioModule.controllers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;

import com.renbevia.loginregistration.entity.DepositLimits;
import com.renbevia.loginregistration.entity.History;
import com.renbevia.loginregistration.entity.Partner;
import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.payment.entities.PaymentMethod;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.containers.AppData;
import com.renbevia.velderioModule.controllers.containers.IconsConteyner;
import com.renbevia.velderioModule.controllers.containers.ProfileData;
import com.renbevia.velderioModule.entities.AppConfig;
import com.renbevia.velderioModule.entities.BetStatus;
import com.renbevia.velderioModule.entities.BetTotals;
import com.renbevia.velderioModule.entities.CasinoProfitItem;
import com.renbevia.velderioModule.entities.Game;
import com.renbevia.velderioModule.entities.PageChildren;
import com.renbevia.velderioModule.entities.ProfitItem;
import com.renbevia.velderioModule.entities.Sport;
import com.renbevia.velderioModule.entities.SportsTypes;
import com.renbevia.velderioModule.entities.SportRegion;
import com.renbevia.velderioModule.entities.Competition;
import com.renbevia.velderioModule.entities.constants.NetworkConstants;
import com.renbevia.velderioModule.entities.settings.AppSettings;
import com.renbevia.velderioModule.interfaces.IVideoStream;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * What the app knows: the config, the signed-in user and what the servers answered.
 */
public class DataController {

    /**
     * Keys of the private preferences file; the remember-me flag, the user name and the password
     * are written together by updateUserPassword and removed together by forgetSignIn.
     */
    private static final String USER_PREFERENCES = "user_data";
    private static final String REMEMBER_ME = "remember_me";
    private static final String USERNAME = "username";
    private static final String PASSWORD = "password";
    /**
     * Written once by isFirstBet and never removed here, so logout does not reset it.
     */
    private static final String FIRST_BET_DONE = "first_bet_done";
    /**
     * Kept as a string set, so a duplicate id collapses into one and no order is kept.
     */
    private static final String FAVORITE_GAMES = "favorite_games";

    /**
     * Created on the first getInstance call and reused for the rest of the process.
     */
    private static DataController sInstance;

    public static AppSettings appSettings = new AppSettings();
    public static IconsConteyner iconsConteyner = new IconsConteyner();
    /**
     * The number of selections on the bet slip, for the drawer's badge.
     */
    public static int betBetSlipCount;
    /**
     * Quick-bet mode: a tapped price is bet on at once instead of joining the bet slip.
     */
    public static boolean isQuickBetChecked;

    /**
     * Public and assigned from outside this class; getSiteName, getNetworkConstants,
     * isFreeBetEnabled and the payment helper all read it without a null check.
     */
    public AppConfig appConfig;
    /**
     * Built from appConfig on first use and cached, so assigning another appConfig later does not
     * rebuild it.
     */
    private NetworkConstants networkConstants;
    private final AppData appData = new AppData();
    /**
     * Emptied by logout.
     */
    private final ProfileData profileData = new ProfileData();

    /**
     * The game whose details are open, and the screen that plays its video.
     */
    private Game currentGame;
    private IVideoStream sportsManager;
    /**
     * Kept even when no game is open; only the game that is current at the time of setVideoUrl
     * receives the URL.
     */
    private String videoUrl;

    /**
     * Only in memory; cleared by logout and by initLogOutFirstTime.
     */
    private boolean signIn;
    private boolean rememberMe;
    /**
     * Holds the auth token given to setPassworHash; logout sets it back to null.
     */
    private String passwordHash;
    private String userID;
    /**
     * What the user signed in with, kept on the phone when rememberMe is set.
     */
    private String userName;
    private String password;
    /**
     * Starts empty rather than null, so callers can read it before any registration.
     */
    private String regUserName = "";

    /**
     * The filters of the bet histories, as fragments of the request's "where".
     */
    private String recentBetHistoryDateS = "";
    /**
     * An empty fragment means no filter: NetworkController.getRecentBetsByFilter sends the
     * unfiltered request when both recent fragments are empty.
     */
    private String recentBetTypeString = "";
    private String betHistoryDateS = "";
    private String betHistoryDoutcomeS = "";
    private String betHistorypoolBetsString = "";
    private String cashOutAmountSize = "";

    /**
     * Replaced as a whole by setFavoriteGames and never null, since gamesOf returns an empty list
     * for a null sport.
     */
    private List<Game> favoriteGames = new ArrayList<>();
    /**
     * Counted separately from the stored ids; setFavoriteGamesCount takes it from the games the
     * server sent back.
     */
    private int favoriteGamesCount;
    private List<JSONObject> betshops;
    private List<JSONObject> withdrawStatus;
    private List<JSONObject> depositStatus;
    private Partner partnerConfig;
    private BetTotals betTotals;
    private BetStatus betStatus;
    private boolean firstDeposit;
    private List<ProfitItem> profitItems;
    private List<CasinoProfitItem> casinoProfitItems;
    private List<History> historyList;
    private List<History> casinoHistoryList;
    /**
     * The names of the transaction types, by type.
     */
    private HashMap transTypeMap;
    private DepositLimits depositLimits;
    private String cupisRedirectUrl;
    private UserProfileGlobal cupisProfileData;

    /**
     * CMS page lists kept after their first fetch, so that a screen opened again shows them
     * without a request.
     */
    private List<PageChildren> faqList;
    private List<PageChildren> rulesList;
    private List<PageChildren> copyrightList;

    /**
     * Lazy creation on first call; every later call returns the same object.
     */
    public static DataController getInstance() {
        if (sInstance == null) {
            sInstance = new DataController();
        }
        return sInstance;
    }

    /**
     * Goes through the MyApplication instance stored in its onCreate, so it is usable only after
     * the application has been created.
     */
    public static Resources getResources() {
        return MyApplication.getInstance().getResources();
    }

    private static SharedPreferences getPreferences() {
        return MyApplication.getInstance().getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE);
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    /**
     * Needs appConfig and its main section to be set.
     */
    public String getSiteName() {
        return appConfig.getMain().getSiteName();
    }

    public NetworkConstants getNetworkConstants() {
        if (networkConstants == null) {
            networkConstants = new NetworkConstants(appConfig);
        }
        return networkConstants;
    }

    public AppData getAppData() {
        return appData;
    }

    public ProfileData getProfileData() {
        return profileData;
    }

    public int getCurrentApiVersion() {
        // The Android SDK level of the device the app runs on.
        return Build.VERSION.SDK_INT;
    }

    public Game getCurrentGame() {
        return currentGame;
    }

    /**
     * The game whose screen opens; set before its reply comes.
     */
    public void setCurrentGame(Game currentGame) {
        this.currentGame = currentGame;
    }

    public IVideoStream getSportsManager() {
        return sportsManager;
    }

    public void setSportsManager(IVideoStream sportsManager) {
        this.sportsManager = sportsManager;
    }

    public void setVideoUrl(String data) {
        // Stored first, so the URL is still kept when no game is open.
        videoUrl = data;
        if (currentGame != null) {
            currentGame.setVideoUrl(data);
        }
    }

    // Signing in

    public boolean isSignIn() {
        return signIn;
    }

    public void setSignIn(boolean signIn) {
        this.signIn = signIn;
    }

    public void setRememberMe(boolean rememberMe) {
        // Changes only the in-memory flag; the phone's copy follows at the next
        // updateUserPassword.
        this.rememberMe = rememberMe;
    }

    /**
     * Keeps what the user signs in with, for the sign-in again after a lost session and, when
     * rememberMe is set, on the next start.
     */
    public void setSignInData(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    /**
     * A changed password, which the sign-in again and the remembered sign-in then use.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassworHash() {
        return passwordHash;
    }

    public void setPassworHash(String auth_token) {
        passwordHash = auth_token;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String user_id) {
        userID = user_id;
    }

    public String getRegUserName() {
        return regUserName;
    }

    public void setRegUserName(String regUserName) {
        this.regUserName = regUserName;
    }

    /**
     * After a sign-in or a password change: a remembered user's name and password are kept on
     * the phone, anyone else's are removed from it.
     */
    public void updateUserPassword() {
        SharedPreferences.Editor editor = getPreferences().edit();
        // Example: with rememberMe true and userName "anna", the flag, the name and the password
        // are written with apply, which saves in the background. With rememberMe false, or with no
        // user name, the three keys are removed instead.
        if (rememberMe && userName != null) {
            editor.putBoolean(REMEMBER_ME, true).putString(USERNAME, userName).putString(PASSWORD, password).apply();
        } else {
            forgetSignIn();
        }
    }

    /**
     * A new session signs a remembered user in again.
     */
    public void initAutoLoginCall() {
        SharedPreferences preferences = getPreferences();
        // Runs only when nobody is signed in and the stored flag is set. A missing name or
        // password key reads back as null.
        if (!signIn && preferences.getBoolean(REMEMBER_ME, false)) {
            // rememberMe is restored in memory, so the updateUserPassword that follows a
            // successful sign-in keeps the stored data instead of removing it.
            rememberMe = true;
            userName = preferences.getString(USERNAME, null);
            password = preferences.getString(PASSWORD, null);
            // The reply comes back later through NetworkController; a refusal with the auto-login
            // request id ends in initLogOutFirstTime.
            NetworkController.getNetworkController().autoLogin(userName, password);
        }
    }

    /**
     * The remembered sign-in was refused: forget it, and stay signed out.
     */
    public void initLogOutFirstTime() {
        rememberMe = false;
        userName = null;
        password = null;
        // Memory is cleared before the stored copy, so a later updateUserPassword finds no name
        // and also removes.
        forgetSignIn();
        signIn = false;
        // Ends the welcome screen's animation so the signed-out user can go on.
        ViewController.getViewController().animationEndWelcomeActivity();
    }

    /**
     * The session was restored: the signed-in user signs in again on it.
     */
    public void updateLoginCall() {
        NetworkController.getNetworkController().updateLogin();
    }

    /**
     * Forgets the signed-in user.
     */
    public void logout() {
        // Local state only: the sign-out command to the server is the separate
        // NetworkController.logout.
        signIn = false;
        passwordHash = null;
        userID = null;
        rememberMe = false;
        forgetSignIn();
        profileData.clear();
    }

    private static void forgetSignIn() {
        // All three keys are removed in one edit, saved in the background by apply.
        getPreferences().edit().remove(REMEMBER_ME).remove(USERNAME).remove(PASSWORD).apply();
    }

    public void getUserProfileFromNetworkController() {
        NetworkController.getNetworkController().getUserProfile();
    }

    /**
     * Registers the signed-in user for push notifications at the configured notifications server.
     */
    public void sendCallForNotification() {
        AppConfig.MainConfig main = appConfig.getMain();
        String body;
        try {
            // The notifications key from the config goes along with the user id in a JSON body.
            body = new JSONObject().put("user_id", userID).put("key", main.getNotificationSecureKey()).toString();
        } catch (JSONException e) {
            // If the body cannot be built, no request is sent and nothing is shown.
            return;
        }
        Request request = new Request.Builder().url(main.getNotificationsBaseUrl())
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        // A new OkHttpClient is made for each call; the request runs asynchronously and this
        // method returns at once.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ViewController.getViewController().showErrorMsg(e.getMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Only the body is closed, which frees the connection; the answer itself is not
                // read.
                response.body().close();
            }
        });
    }

    // Betting

    public boolean isFreeBetEnabled() {
        UserProfileGlobal profile = profileData.getUserProfileGlobal();
        // All three must hold: free bets enabled in the config, a loaded profile, and a profile
        // that reports free bets.
        return appConfig.getMain().freeBetEnabled() && profile != null && profile.isHasFreeBets();
    }

    /**
     * True for the first bet placed on this phone; it is then marked as done.
     */
    public boolean isFirstBet() {
        SharedPreferences preferences = getPreferences();
        // Example: on a fresh install the flag is missing, so first is true and the flag is
        // stored. Every later call returns false, so even a call made only to check uses up the
        // first bet.
        boolean first = !preferences.getBoolean(FIRST_BET_DONE, false);
        if (first) {
            preferences.edit().putBoolean(FIRST_BET_DONE, true).apply();
        }
        return first;
    }

    public String getRecentBetHistoryDateS() {
        return recentBetHistoryDateS;
    }

    public String getRecentBetTypeString() {
        return recentBetTypeString;
    }

    public String getBetHistoryDateS() {
        return betHistoryDateS;
    }

    public String getBetHistoryDoutcomeS() {
        return betHistoryDoutcomeS;
    }

    public void setBetHistoryDoutcomeS(String betHistoryDoutcomeS) {
        this.betHistoryDoutcomeS = betHistoryDoutcomeS;
    }

    public String getBetHistorypoolBetsString() {
        return betHistorypoolBetsString;
    }

    public String getCashOutAmountSize() {
        return cashOutAmountSize;
    }

    public void setFavoriteGames(Sport sport) {
        // Walks the whole sports tree through gamesOf; a null sport leaves an empty list.
        favoriteGames = gamesOf(sport);
    }

    public List<Game> getFavoriteGames() {
        return favoriteGames;
    }

    /**
     * Stars the game, or takes its star away; true when it is starred now.
     */
    public boolean toggleFavoriteGame(String gameId) {
        // Example: with stored ids {"1","2"}, toggling "2" removes it, so starred is false and
        // {"1"} is saved. Toggling "3" removes nothing, so it is added and {"1","2","3"} is saved.
        List<String> ids = getFavoriteGamesId();
        boolean starred = !ids.remove(gameId);
        if (starred) {
            ids.add(gameId);
        }
        // A new set is stored because the set that getStringSet returns must not be modified in
        // place.
        getPreferences().edit().putStringSet(FAVORITE_GAMES, new HashSet<>(ids)).apply();
        return starred;
    }

    public void setFavoriteGamesCount(Sport sport) {
        // Counts the games the server returned for the favorites, not the stored ids, so an id
        // without a game is not counted.
        favoriteGamesCount = gamesOf(sport).size();
    }

    public int getFavoriteGamesCount() {
        return favoriteGamesCount;
    }

    /**
     * The ids of the games the user starred, kept on the phone.
     */
    public List<String> getFavoriteGamesId() {
        // Copied into a new list, which toggleFavoriteGame may change freely; the order follows
        // the set and is not defined.
        return new ArrayList<>(getPreferences().getStringSet(FAVORITE_GAMES, new HashSet<String>()));
    }

    /**
     * Every game of a sports tree.
     */
    public static List<Game> gamesOf(Sport sport) {
        List<Game> games = new ArrayList<>();
        if (sport == null) {
            return games;
        }
        // Sports, then regions, then competitions; each level's getter has to return a list, since
        // only the sport itself is checked for null.
        for (SportsTypes sportsTypes : sport.getSports()) {
            for (SportRegion region : sportsTypes.getRegion()) {
                for (Competition competition : region.getCompetition()) {
                    games.addAll(competition.getGame());
                }
            }
        }
        return games;
    }

    public void setBetTotals(BetTotals betTotals) {
        this.betTotals = betTotals;
    }

    public BetStatus getBetStatus() {
        return betStatus;
    }

    public BetTotals getBetTotals() {
        return betTotals;
    }

    public void setBetStatus(BetStatus betStatus) {
        this.betStatus = betStatus;
    }

    // Account

    public void setBetshop(List<JSONObject> betshops) {
        this.betshops = betshops;
    }

    public List<JSONObject> getBetshop() {
        return betshops;
    }

    public void setWithdrawStatus(List<JSONObject> withdrawStatus) {
        this.withdrawStatus = withdrawStatus;
    }

    public List<JSONObject> getWithdrawStatus() {
        return withdrawStatus;
    }

    public void setDepositStatus(List<JSONObject> depositStatus) {
        this.depositStatus = depositStatus;
    }

    public void setPartnerConfig(Partner partner) {
        partnerConfig = partner;
    }

    public Partner getPartnerConfig() {
        return partnerConfig;
    }

    public void setFirstDeposit(boolean firstDeposit) {
        this.firstDeposit = firstDeposit;
    }

    /**
     * Asks again whether the next deposit is the first (terms first); gives the last answer.
     */
    public boolean isFirstDeposit() {
        NetworkController.getNetworkController().checkFirstDeposit();
        // The check is asynchronous, so this returns the value held before the reply. Right after
        // start that is false, the field's default, until a reply calls setFirstDeposit.
        return firstDeposit;
    }

    public boolean getIsFirstDeposit() {
        // Reads the stored answer without sending a new check.
        return firstDeposit;
    }

    /**
     * The withdraw methods, with the transfer to another user where the config offers it.
     */
    public List<PaymentMethod> addBuddyObjectToMethodList(List<PaymentMethod> list) {
        // The entry is added to the caller's own list, which is also the list returned; calling
        // twice with the same list adds it twice.
        if (appConfig.getPayment().isHaveBuddyToBuddy()) {
            Resources resources = getResources();
            list.add(PaymentMethod.buddyToBuddy(9999, resources.getString(R.string.buddy_transfer),
                    resources.getString(R.string.buddy_login), resources.getString(R.string.limit_amount_hint)));
        }
        return list;
    }

    public void setProfitItems(List<ProfitItem> profitItemList) {
        profitItems = profitItemList;
    }

    public List<ProfitItem> getProfitItems() {
        return profitItems;
    }

    public void setCasinoProfitItems(List<CasinoProfitItem> casinoProfitItemList) {
        casinoProfitItems = casinoProfitItemList;
    }

    public List<CasinoProfitItem> getCasinoProfitItems() {
        return casinoProfitItems;
    }

    public void setTransTypeMap(HashMap transTypeMap) {
        this.transTypeMap = transTypeMap;
    }

    public HashMap getTransTypeMap() {
        return transTypeMap;
    }

    public void setHistoryList(List<History> historyList) {
        this.historyList = historyList;
    }

    public List<History> getHistoryList() {
        return historyList;
    }

    public void setCasinoHistoryList(List<History> historyList) {
        casinoHistoryList = historyList;
    }

    public List<History> getCasinoHistoryList() {
        return casinoHistoryList;
    }

    public DepositLimits getDepositLimits() {
        return depositLimits;
    }

    public void setDepositLimits(DepositLimits depositLimits) {
        this.depositLimits = depositLimits;
    }

    public void setCupisRedirectUrl(String redirectUrl) {
        cupisRedirectUrl = redirectUrl;
    }

    public String getCupisRedirectUrl() {
        return cupisRedirectUrl;
    }

    public void setCupisProfileData(UserProfileGlobal profileGlobal) {
        cupisProfileData = profileGlobal;
    }

    // CMS

    public List<PageChildren> getFAQChildOfChildList() {
        // Null until the first set, which tells a screen the list still has to be fetched.
        return faqList;
    }

    public void setFAQList(List<PageChildren> infoList) {
        faqList = infoList;
    }

    public List<PageChildren> getRulseChildList() {
        // Null until setRulesList has run.
        return rulesList;
    }

    public void setRulesList(List<PageChildren> infoList) {
        rulesList = infoList;
    }

    public List<PageChildren> getCopyrightChildList() {
        // Null until setCopyrightList has run.
        return copyrightList;
    }

    public void setCopyrightList(List<PageChildren> infoList) {
        copyrightList = infoList;
    }
}
