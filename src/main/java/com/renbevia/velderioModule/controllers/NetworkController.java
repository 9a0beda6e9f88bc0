/*
 * Keeps one websocket session with the betting server. connect opens it, and any command passed to
 * send before it opens waits in pending until onSocketOpen writes the session request followed by
 * every waiting command. The pending list also serves as the lock guarding webSocket and
 * connecting. Writes go out in order on one background thread. Incoming messages move to the main
 * thread, where receive records each subscription id against its request code, routes replies and
 * pushes, and hands refusals to onError, which re-enables the screen that sent them. When the
 * socket closes, webSocket only goes back to null; the next connect opens a new socket, and
 * because hadSession is then set it restores the session with the reconnect request id.
 */
package com.renbevia.velderioModule.controllers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseBooleanArray;

import com.renbevia.loginregistration.entity.DepositLimits;
import com.renbevia.loginregistration.entity.RegistrationUserProfile;
import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.activities.ChangePasswordActivity;
import com.renbevia.velderioModule.activities.RegistrationActivity;
import com.renbevia.velderioModule.activities.VerifyAccountActivity;
import com.renbevia.velderioModule.activities.WelcomeViewActivity;
import com.renbevia.velderioModule.betSlip.BetType;
import com.renbevia.velderioModule.entities.AppConfig;
import com.renbevia.velderioModule.entities.BetBlank;
import com.renbevia.velderioModule.entities.BetItem;
import com.renbevia.velderioModule.entities.Bets;
import com.renbevia.velderioModule.entities.Game;
import com.renbevia.velderioModule.fragments.AccountDetailsFragment;
import com.renbevia.velderioModule.utils.LogUtils;
import com.renbevia.velderioModule.utils.networker.CallCreator;
import com.renbevia.velderioModule.utils.networker.MessageReceiver;
import com.renbevia.velderioModule.utils.networker.RIdValues;
import com.renbevia.velderioModule.utils.networker.Update;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.squareup.okhttp.ws.WebSocket;
import com.squareup.okhttp.ws.WebSocketCall;
import com.squareup.okhttp.ws.WebSocketListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okio.Buffer;

/**
 * The websocket to the betting server: sends the commands that CallCreator builds and hands each
 * reply to MessageReceiver by its request id, and each pushed change of a subscription to the
 * handler of the request that made it.
 */
public class NetworkController {

    /**
     * Tag for LogUtils messages.
     */
    private static final String TAG = "NetworkController";
    /**
     * Created on the first getNetworkController call and reused afterwards.
     */
    private static NetworkController sInstance;

    /**
     * Builds the command strings; it also keeps state between calls, as getPreMatchGames relies
     * on.
     */
    private final CallCreator callCreator = new CallCreator();
    /**
     * One client for the socket; its read timeout is set to zero (none) in the constructor and
     * again in connect.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Carries socket callbacks over to the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Writes go to the socket off the main thread, in the order they were asked for.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    /**
     * The request id of each subscription, by its subid; read and written on the main thread.
     */
    private final Map<String, Integer> subscriptions = new HashMap<>();
    /**
     * Commands waiting for the socket, in the order they were sent. The list also serves as the
     * lock for webSocket and connecting.
     */
    private final List<String> pending = new ArrayList<>();
    /**
     * Null while no socket is open, including while one is connecting.
     */
    private WebSocket webSocket;
    /**
     * True from connect until the socket opens, fails or closes, so a second connect in between
     * does nothing.
     */
    private boolean connecting;
    /**
     * False until the first open; from then on, every session request uses the reconnect request
     * id.
     */
    private boolean hadSession;
    /**
     * The last search text, reused by searchCallCompetitions.
     */
    private String searchText;

    private NetworkController() {
        // The socket waits for replies and pushes as long as it stays open.
        client.setReadTimeout(0, TimeUnit.SECONDS);
    }

    public static NetworkController getNetworkController() {
        if (sInstance == null) {
            sInstance = new NetworkController();
        }
        return sInstance;
    }

    public static boolean isConnected(Context applicationContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network counts as not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * As isConnected(Context); when showMessage is set, a missing connection is also told.
     */
    public static boolean isConnected(boolean showMessage, Context context) {
        boolean connected = isConnected(context.getApplicationContext());
        if (!connected && showMessage) {
            ViewController.getViewController().showErrorMsg(context.getString(R.string.no_connection));
        }
        return connected;
    }

    // The socket

    /**
     * Opens the socket to the betting server of the app config; the session starts when it opens,
     * and a socket that opens again restores the session.
     */
    public void connect() {
        synchronized (pending) {
            // Check and set happen under one lock, so only one connect at a time proceeds; an open
            // socket also makes this a no-op.
            if (connecting || webSocket != null) {
                return;
            }
            connecting = true;
        }
        // Needs the app config to be loaded, since the URL is read from its endpoint section.
        AppConfig appConfig = DataController.getInstance().getAppConfig();
        Request request = new Request.Builder().url(appConfig.getEndPointConfig().getSwarmWebsocketWrl()).build();
        // The socket waits for the server's messages as long as it is open.
        client.setReadTimeout(0, TimeUnit.SECONDS);
        // The listener runs on OkHttp's threads, not the main thread.
        WebSocketCall.create(client, request).enqueue(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                onSocketOpen(socket);
            }

            @Override
            public void onFailure(IOException e, Response response) {
                // Clears the state first, so a later connect can try again; the message and the
                // welcome animation then run on the main thread.
                onSocketClosed();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewController.getViewController().showErrorMsg(DataController.getResources().getString(R.string.service_fault));
                        ViewController.getViewController().animationEndWelcomeActivity();
                    }
                });
            }

            @Override
            public void onMessage(ResponseBody message) throws IOException {
                // The body is read to a string and closed here, because it cannot be read after
                // this callback returns.
                final String text = message.string();
                message.close();
                // Posted so that receive, and the subscriptions map it uses, only ever run on the
                // main thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        receive(text);
                    }
                });
            }

            @Override
            public void onPong(Buffer payload) {
                // Pong payloads are closed unread.
                payload.close();
            }

            @Override
            public void onClose(int code, String reason) {
                onSocketClosed();
            }
        });
    }

    public boolean isSocketOpen() {
        synchronized (pending) {
            return webSocket != null;
        }
    }

    private void onSocketOpen(WebSocket socket) {
        AppConfig.MainConfig main = DataController.getInstance().getAppConfig().getMain();
        // The session request is built outside the lock. Example: on the first open hadSession is
        // false, so REQUEST_SESSION_RID is used; every later open uses
        // REQUEST_SESSION_RECCONECT_RID.
        String session = callCreator.getRequestSession(DataController.getInstance().getNetworkConstants().getLanguage(),
                String.valueOf(main.getSiteId()), main.getProductType(),
                hadSession ? RIdValues.REQUEST_SESSION_RECCONECT_RID : RIdValues.REQUEST_SESSION_RID);
        hadSession = true;
        synchronized (pending) {
            connecting = false;
            webSocket = socket;
            // The session goes first, then each waiting command in order, all under the lock, so a
            // send from another thread cannot slip in ahead; the single-thread executor keeps that
            // order on the wire.
            write(session);
            for (String command : pending) {
                write(command);
            }
            pending.clear();
        }
    }

    private void onSocketClosed() {
        synchronized (pending) {
            connecting = false;
            webSocket = null;
        }
    }

    /**
     * Sends a command; before the socket is open it waits for it.
     */
    public void send(String command) {
        synchronized (pending) {
            // Under the same lock as the flush, a command is either queued before the flush or
            // written after webSocket is set, so none falls in between. send never opens the
            // socket itself; queued commands wait for connect.
            if (webSocket == null) {
                pending.add(command);
            } else {
                write(command);
            }
        }
    }

    private void write(final String command) {
        // The socket is read on the caller's thread, so the task uses the socket open at the time
        // of the call even if the field changes before it runs.
        final WebSocket socket = webSocket;
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    socket.sendMessage(RequestBody.create(WebSocket.TEXT, command));
                } catch (IOException | IllegalStateException e) {
                    // A failed write marks the socket as closed; the command is not put back into
                    // pending.
                    onSocketClosed();
                }
            }
        });
    }

    /**
     * One message from the server, on the main thread.
     */
    void receive(String text) {
        JSONObject reply;
        try {
            reply = new JSONObject(text);
        } catch (JSONException e) {
            LogUtils.e(TAG, "unreadable reply: " + text);
            return;
        }
        // A missing rid becomes "", which requestCode turns into PARSE_ERORR.
        String rid = reply.optString("rid", "").trim();
        // Any non-zero code goes to onError with the server's msg, or the generic fault text when
        // there is none, and nothing is dispatched.
        if (reply.optInt("code", 0) != 0) {
            onError(requestCode(rid), reply.optString("msg", DataController.getResources().getString(R.string.service_fault)));
            return;
        }
        Object data = reply.opt("data");
        // rid "0" with an object carries pushes keyed by subid. Example:
        // {"rid":"0","data":{"s1":{...}}} with s1 recorded for request 12 becomes dispatch(12,
        // "12", {"subid":"s1","data":{...}}). Subids that are not recorded are skipped.
        if ("0".equals(rid) && data instanceof JSONObject) {
            JSONObject pushes = (JSONObject) data;
            Iterator<String> subids = pushes.keys();
            while (subids.hasNext()) {
                String subid = subids.next();
                Integer requestCode = subscriptions.get(subid);
                if (requestCode != null) {
                    JSONObject update = new JSONObject();
                    try {
                        update.put("subid", subid).put("data", pushes.get(subid));
                    } catch (JSONException e) {
                        continue;
                    }
                    dispatch(requestCode, String.valueOf(requestCode), update.toString());
                }
            }
            return;
        }
        // Any other rid is a direct reply to the request that carried it.
        int requestCode = requestCode(rid);
        // A reply with a subid records the subscription, so later pushes for that subid reach this
        // request code; a repeated subid replaces the earlier code.
        if (data instanceof JSONObject && ((JSONObject) data).has("subid")) {
            subscriptions.put(((JSONObject) data).optString("subid"), requestCode);
        }
        // A reply with no data is dispatched as an empty string.
        dispatch(requestCode, rid, data == null ? "" : data.toString());
        // A result starting with "-" is still dispatched first, then also reported through onError
        // with the server's details.
        if (data instanceof JSONObject && ((JSONObject) data).optString("result").startsWith("-")) {
            onError(requestCode, ((JSONObject) data).optString("details"));
        }
    }

    private static int requestCode(String rid) {
        try {
            return Integer.parseInt(rid);
        } catch (NumberFormatException e) {
            return RIdValues.PARSE_ERORR;
        }
    }

    private static void dispatch(int requestCode, String rid, String data) {
        // Codes below GAME_CALLS_START_INDEX go to onReceive; the rest go to
        // onReceiveVelderioResponse, which also gets the rid string.
        if (requestCode < RIdValues.GAME_CALLS_START_INDEX) {
            MessageReceiver.getInstance().onReceive(data, requestCode);
        } else {
            MessageReceiver.getInstance().onReceiveVelderioResponse(data, requestCode, rid);
        }
    }

    /**
     * A refused request (an error code or a negative result): the screen shows the server's
     * message, and a refused sign-in can be tried again.
     */
    private void onError(int requestCode, String message) {
        ViewController viewController = ViewController.getViewController();
        // Each case re-enables the screen that sent the refused request, so its button can be used
        // again.
        switch (requestCode) {
            case RIdValues.USER_LOGIN_RID:
            case RIdValues.USER_UPDATE_LOGIN_RID:
                WelcomeViewActivity.sCanSignIn = true;
                break;
            case RIdValues.USER_AUTO_LOGIN_RID:
                // A refused auto-login signs the user out quietly and returns, so no error message
                // is shown.
                DataController.getInstance().initLogOutFirstTime();
                return;
            case RIdValues.UPDATE_PROFILE_RID:
            case RIdValues.CHANGE_PASSWORD_RID:
            case RIdValues.VERIFY_USER_BY_PHONE_RID:
                AccountDetailsFragment.sCanSave = ChangePasswordActivity.sCanConfirm = VerifyAccountActivity.sCanVerify = true;
                break;
            case RIdValues.PLACE_BET_RID:
            case RIdValues.PLACE_QUICK_BET_RID:
                BetSlipController.sIsBetBlocked = false;
                break;
            case RIdValues.REGISTRATION_RID:
            case RIdValues.REGISTRATION_SHORT_RID:
            case RIdValues.REGISTRATION_CUSTOM_RID:
                RegistrationActivity.sCanRegister = true;
                break;
            default:
                break;
        }
        // Every other refusal shows the message, ends the welcome animation and stops the game
        // view's loader.
        viewController.showErrorMsg(message);
        viewController.animationEndWelcomeActivity();
        viewController.stopLoaderGameView();
    }

    /**
     * Stops the pushes of a list of the Games or game screen, by the id of the reply that shows it
     * (the live lists are shown as their prematch ones).
     */
    public void unsubscribeList(int requestCode) {
        // Maps the request code of a list or game reply to its subscription constant and
        // unsubscribe id; any other code does nothing.
        switch (requestCode) {
            case RIdValues.PREMATCH_SPORT_LIST:
                unsubscribe(Update.SPORT_LIST_SUID, RIdValues.SPORT_LIST_UNSUBSCRIBE);
                break;
            case RIdValues.PREMATCH_REGION_LIST:
                unsubscribe(Update.REGION_LIST_SUID, RIdValues.REGION_LIST_UNSUBSCRIBE);
                break;
            case RIdValues.PREMATCH_COMPETITION_LIST:
                unsubscribe(Update.PREMATCH_COMPETITION_LIST_SUID, RIdValues.COMPETITION_LIST_UNSUBSCRIBE);
                break;
            case RIdValues.PREMATCH_GAME_LIST:
                unsubscribe(Update.PREMATCH_GAME_LIST_SUID, RIdValues.PREMATCH_GAME_LIST_UNSUBSCRIBE);
                break;
            case RIdValues.PREMATCH_QUICKBET_GAME_LIST:
                unsubscribe(Update.QUICKBET_GAME_LIST_SUID, RIdValues.QUICKBET_LIST_UNSUBSCRIBE);
                break;
            case RIdValues.ACTIVE_GAME:
                unsubscribe(Update.ACTIVE_GAME_SUID, RIdValues.ACTIVE_GAME_UNSUBSCRIBE);
                break;
            case RIdValues.BET_SLIP:
                unsubscribe(Update.BET_SLIP_SUID, RIdValues.BET_SLIP_UNSUBSCRIBE);
                break;
            case RIdValues.FAVORITE_GAMES:
                unsubscribe(Update.FAVORIT_GAMES_SUID, RIdValues.FAVORIT_GAMES_UNSUBSCRIBE);
                break;
            default:
                break;
        }
    }

    private void unsubscribe(String subid, int requestCode) {
        // Only a recorded subscription is ended, and it is removed first, so a second call for the
        // same subid sends nothing. A null subid also sends nothing.
        if (subid == null || subscriptions.remove(subid) == null) {
            return;
        }
        try {
            // Example: {"command":"unsubscribe","params":{"subid":"s1"},"rid":"<unsubscribe id>"}.
            send(new JSONObject().put("command", "unsubscribe").put("params", new JSONObject().put("subid", subid))
                    .put("rid", String.valueOf(requestCode)).toString());
        } catch (JSONException e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    // Signing in

    public void signIn(String userName, String password) {
        // The credentials go to DataController before the request, so updateUserPassword after a
        // successful sign-in can store them.
        DataController.getInstance().setSignInData(userName, password);
        send(callCreator.getLoginCall(userName, password));
    }

    public void registerUser(String params) {
        send(callCreator.getRegistrationCall(params));
    }

    public void register(RegistrationUserProfile profile, boolean isCall) {
        send(callCreator.getRegistrationCall(profile, null, null, null, DataController.getInstance().getNetworkConstants().getProductType(), isCall));
    }

    public void registerCustom(RegistrationUserProfile profile, String currencyId) {
        send(callCreator.getRegistrationCustomCall(profile, null, null, null, currencyId));
    }

    public void registerByPhoneOrEmail(RegistrationUserProfile profile, String currencyId) {
        send(callCreator.getRegistrationCallByPhoneOrEmail(profile, null, null, null, currencyId));
    }

    void autoLogin(String userName, String password) {
        send(callCreator.getAutoLoginCall(userName, password));
    }

    void updateLogin() {
        send(callCreator.getUpdateLoginCall());
    }

    public void logout() {
        send(callCreator.userLogout());
    }

    void getUserProfile() {
        send(callCreator.getUserProfileCall());
    }

    public void unsubscribeProfile() {
        // Ends the balance subscription, if one is recorded.
        unsubscribe(Update.BALANCE_SUID, RIdValues.BALANCE_SUID_UNSUBSCRIBE);
    }

    public void getActiveStep() {
        send(callCreator.getUserActiveStep());
    }

    public void getUserState() {
        send(callCreator.getUserStatus());
    }

    public void getUserCurrency(String currencyName) {
        send(callCreator.getUserCurrencyData(currencyName));
    }

    public void getPartnerConfig() {
        send(callCreator.getPartnerConfig());
    }

    public void getAvailableVideoProviders() {
        send(callCreator.availableVideoProviders());
    }

    public void getUserProfileSettings() {
        send(callCreator.getUserProfileSettingsCall());
    }

    public void updateProfile(UserProfileGlobal profile) {
        send(callCreator.updateProfileCall(profile, null));
    }

    public void changePassword(String oldPassword, String newPassword) {
        send(callCreator.changePasswordCall(oldPassword, newPassword));
    }

    public void getPhoneVerificationCode(String phone) {
        send(callCreator.getUserPhoneVerificationCode(phone));
    }

    public void verifyPhone(String phone, String code) {
        send(callCreator.verifyUserByPhone(phone, code));
    }

    // Games

    /**
     * The prematch sports with their game counts, within the chosen time period; subscribed.
     */
    public void getPreMatchSports() {
        send(callCreator.getPreMatchSports());
    }

    public void getLiveSports() {
        send(callCreator.getLiveSports());
    }

    public void getPreMatchRegions(int sportId) {
        send(callCreator.getPreMatchRegionsBySportId(String.valueOf(sportId)));
    }

    public void getPreMatchCompetitions(int sportId, int regionId) {
        // Asks for the competitions of a single region.
        send(callCreator.getPreMatchCompetition(String.valueOf(sportId), Collections.singletonList(String.valueOf(regionId))));
    }

    /**
     * The games of a competition; the request filters by the sport of the last regions request,
     * which a competition found by search has not had, so that sport is set first.
     */
    public void getPreMatchGames(int sportId, int competitionId) {
        callCreator.getPreMatchRegionsBySportId(String.valueOf(sportId));
        send(callCreator.getPreMatchGames(Collections.singletonList(String.valueOf(competitionId))));
    }

    /**
     * The games of a competition with the prices of their main market, for quick bets.
     */
    public void getPreMatchQuickBetGames(List<String> gameIds) {
        send(callCreator.getPreMatchQuickBetGames(gameIds));
    }

    /**
     * The live games of a sport with the prices of their main market.
     */
    public void getLiveGames(int sportId) {
        send(callCreator.getLiveQuickBetList(String.valueOf(sportId)));
    }

    public void getActiveGame(String gameId) {
        send(callCreator.getActiveGame(gameId));
    }

    /**
     * Searches the games whose teams match the text; the competitions follow when the games came.
     */
    public void searchGames(String search) {
        // Kept so that searchCallCompetitions can repeat the same text once the games have
        // arrived.
        searchText = search;
        send(callCreator.searchGameCall(search, "@"));
    }

    public void searchCallCompetitions() {
        // Does nothing if no search has been made yet.
        if (searchText != null) {
            send(callCreator.searchCompetitionsCall(searchText, "@"));
        }
    }

    /**
     * The video of the game whose details are open.
     */
    public void getVideoUrl() {
        Game game = DataController.getInstance().getCurrentGame();
        // Needs an open game that reports a video.
        if (game != null && game.isVideoExist()) {
            send(callCreator.getVideoUrl(game.getVideoId(), ""));
        }
    }

    // Bets

    /**
     * Subscribes to the prices of the events of these bets, and asks what cashing them out pays.
     */
    public void getChashoutEvents(List<Bets> bets, boolean isRecent) {
        // A null or empty list sends nothing.
        if (bets == null || bets.isEmpty()) {
            return;
        }
        // The earlier cash-out subscription of the same kind, recent or all, is ended first, so
        // only one of each kind runs at a time.
        unsubscribe(isRecent ? Update.BETS_CHASHOUT_RECENT_SUID : Update.BETS_CHASHOUT_ALL_BETS_SUID,
                isRecent ? RIdValues.BETS_CHASHOUT_RECENT_UNSUBSCRIBE : RIdValues.BETS_CHASHOUT_ALL_BETS_UNSUBSCRIBE);
        send(callCreator.getCashout(bets, isRecent));
        StringBuilder ids = new StringBuilder();
        // Example: bets with ids 5, 8 and 9 give "5,8,9".
        for (Bets bet : bets) {
            ids.append(ids.length() > 0 ? "," : "").append(bet.getId());
        }
        send(callCreator.calculateCashoutAmount(ids.toString(), isRecent));
    }

    public void placeBet(BetBlank betBlank, BetType betType, int system) {
        // Only a system bet uses the system value; every other bet type ignores it.
        send(betType == BetType.SYSTEM ? callCreator.placeBetSystem(betBlank, system) : callCreator.placeBet(betBlank));
    }

    public void placeFreeBet(BetBlank betBlank, String bonusId) {
        send(callCreator.placeFreeBet(betBlank, bonusId));
    }

    public void balanceTransfer(float amount, String handleType) {
        // The transfer always names "casino" as the other side, with the caller's amount and
        // handle type.
        send(callCreator.getBalanceTransferCall(amount, "casino", handleType));
    }

    public void withdrawToBranch(String officeId, String amount) {
        send(callCreator.withdrawToBranch(officeId, amount));
    }

    public void getWithdrawStatus() {
        send(callCreator.getWithdrawStatus());
    }

    public void cancelWithdrawal(String id) {
        send(callCreator.getWithdrawCancel(id));
    }

    public void placeQuickBet(BetBlank betBlank) {
        send(callCreator.placeQuickBet(betBlank));
    }

    /**
     * The largest stake the server takes on these events (comma-separated ids).
     */
    public void getMaxBet(String eventIds) {
        send(callCreator.getMaxBet(eventIds, false));
    }

    public void cashOut(String betId, double amount) {
        send(callCreator.betCashout(betId, amount));
    }

    public void partialCashOut(String betId, double amount, double partialPrice) {
        // The amount is sent as a string and the partial price as a number.
        send(callCreator.betPartishalCashout(betId, String.valueOf(amount), partialPrice));
    }

    public void autoCashOut(String betId, double amount) {
        send(callCreator.betAutoCashOut(betId, amount));
    }

    public void cancelAutoCashOut(String betId) {
        send(callCreator.cancelCashOut(betId));
    }

    /**
     * The answered super bet: 97 with the bookmaker's answer, 101 with its counter offer.
     */
    public void getBetHistoryForSuperBet(int betId, float lastMotifyAmount) {
        send(callCreator.getBetHistoryForSuperBet(betId, lastMotifyAmount));
    }

    public void accessOrDeclineCounterOffer(String betId, boolean accept) {
        send(callCreator.accessOrDeclineCounterOffer(betId, accept));
    }

    public void getBetTotals(String dates) {
        send(callCreator.getBetHistoryTotalsData(dates));
    }

    /**
     * The state of the bet of a ticket; the hash is of the site the ticket is from.
     */
    public void checkBetStatus(String ticketNumber) {
        // The site id comes from the main config and is sent as a string.
        send(callCreator.getTicketBetStatusData(String.valueOf(DataController.getInstance().getAppConfig().getMain().getSiteId()), ticketNumber));
    }

    public void getFavoriteGames(List<String> gameIds) {
        send(callCreator.getFavoriteGames(gameIds.toArray(new String[0])));
    }

    public void getFavoriteGamesCount(List<String> gameIds) {
        send(callCreator.getFavoriteGamesCount(gameIds));
    }

    public void getRecentBetsByFilter(String recentBetHistoryDateS, String recentBetTypeString) {
        // The unfiltered request is sent only when both fragments are empty; otherwise both go to
        // the filtered request, in type-then-date order.
        if (recentBetHistoryDateS.isEmpty() && recentBetTypeString.isEmpty()) {
            send(callCreator.getRecentBets());
        } else {
            send(callCreator.getRecentBetsByFilter(recentBetTypeString, recentBetHistoryDateS));
        }
    }

    public void getBetHistory(String betHistoryDateS, String betHistoryDoutcomeS, String betHistorypoolBetsString) {
        // The arguments are passed on in outcome, pool, date order.
        send(callCreator.getBetHistory(betHistoryDoutcomeS, betHistorypoolBetsString, betHistoryDateS));
    }

    /**
     * The free bets that the slip's bets can be placed with: for each bet of a single slip, or for
     * the slip as a whole.
     */
    public void getFreeBets(List<BetItem> betList, BetType betType) {
        // Example: a single slip of three bets sends three requests, one per bet; any other type
        // sends one request for the whole list. An empty list sends nothing.
        if (betList.isEmpty()) {
            return;
        }
        if (betType == BetType.SINGLE) {
            for (BetItem item : betList) {
                send(callCreator.getFreeBetsForBetslip(item));
            }
        } else {
            send(callCreator.getFreeBetsForBetslip(betList));
        }
    }

    public void getBetShops() {
        send(callCreator.getBetShops());
    }

    // Wallet

    public void getTransactionHistoryCall(String params) {
        send(callCreator.getTransactionHistoryCall(params));
    }

    public void getCasinoTransactionHistoryCall(String params) {
        send(callCreator.getCasinoTransactionHistoryCall(params));
    }

    public void getProfitMainCall(String historyCall, String passwordHash, String partnerSharedKey) {
        send(callCreator.getProfitMainCallOP(historyCall, passwordHash, partnerSharedKey));
    }

    public void getProfitCasinoCall(String historyCall, String passwordHash, String partnerSharedKey) {
        send(callCreator.getProfitCasinoCallOP(historyCall, passwordHash, partnerSharedKey));
    }

    public void buddyToBuddyTransfer(String login, String amount) {
        send(callCreator.getBuddyToBuddyTransfer(login, amount));
    }

    public void checkFirstDeposit() {
        send(callCreator.isFirstDeposit());
    }

    public void termsAndConditionAcceptance() {
        send(callCreator.termsAndConditionAcceptance());
    }

    // Limits

    public void getClientBetLimits() {
        send(callCreator.getClientBetLimits());
    }

    public void getUserLimits() {
        send(callCreator.getUserLimits());
    }

    public void getBalanceLimits() {
        send(callCreator.getBalanceLimits());
    }

    public void setClientBetLimits(String weeklyBetLimit) {
        send(callCreator.setClientBetLimits(weeklyBetLimit));
    }

    public void setUserLimits(String weeklyDepositLimit) {
        send(callCreator.setUserLimits(weeklyDepositLimit));
    }

    public void setBalanceLimits(String autoWithThreshold) {
        send(callCreator.setBalanceLimits(autoWithThreshold));
    }

    public void getMessages(boolean sent) {
        // Sent messages or the inbox, by the flag.
        send(sent ? callCreator.getSentMessages() : callCreator.getInboxMessages());
    }

    public void readNewMessage(String id) {
        send(callCreator.readNewMessage(id));
    }

    public void sendNewMessage(String subject, String body) {
        send(callCreator.sendNewMessage(subject, body));
    }

    public void getDocumentList() {
        send(callCreator.documentList());
    }

    public void addNewPhoto(String base64, String name, int imageType) {
        send(callCreator.addNewPhoto(base64, name, imageType));
    }

    public void getFreeBetHistory() {
        send(callCreator.freeBetHistory());
    }

    public void changeBonus(boolean claim, int bonusId) {
        // Claims the bonus when claim is true, otherwise cancels it.
        send(claim ? callCreator.claimBonus(bonusId) : callCreator.cancelBonus(bonusId));
    }

    public void updateProfileSubscribtion(SparseBooleanArray c) {
        // Reads the first five keys, 0 through 4; SparseBooleanArray.get gives false for any key
        // that was not set.
        send(callCreator.updateProfileSubscribtionCall(null, c.get(0), c.get(1), c.get(2), c.get(3), c.get(4)));
    }

    public void updateClientGdprTerms(SparseBooleanArray c) {
        // Same five keys as the subscription update; unset keys are sent as false.
        send(callCreator.updateClientGdprTerms(c.get(0), c.get(1), c.get(2), c.get(3), c.get(4)));
    }

    public void getDepositLimits() {
        send(callCreator.getDepositLimitsCall());
    }

    public void setDepositLimits(DepositLimits limits) {
        send(callCreator.setDepositLimitsCall(limits));
    }

    public void setSelfExclusion(String excType) {
        send(callCreator.setClientSelfExclusion(excType));
    }

    public void setTimeOut(String seconds) {
        // The value is passed on as given, a string.
        send(callCreator.setClientTimeOut(seconds));
    }
}
