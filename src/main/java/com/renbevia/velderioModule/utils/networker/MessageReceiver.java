/*
 * Turns server replies into app state and screen updates. Two dispatchers switch on the request
 * code: onReceiveVelderioResponse for replies that carry an rId, and onReceive for the rest. Most
 * cases parse the JSON reply and store the converted data in AppData, the DataController, the
 * profile data or a static Update subscription id. They then refresh screens through
 * ViewController, and some send a follow-up request through NetworkController. Several login paths
 * converge on loginSuccess, and session, login and bet replies reset static flags on activities
 * and BetSlipController.sIsBetBlocked, which enableAllButtons and enableBetting also touch.
 */
package com.renbevia.velderioModule.utils.networker;

import com.renbevia.loginregistration.entity.Message;
import com.renbevia.loginregistration.entity.Partner;
import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.activities.ChangePasswordActivity;
import com.renbevia.velderioModule.activities.NewMessagesActivity;
import com.renbevia.velderioModule.activities.RegistrationActivity;
import com.renbevia.velderioModule.activities.VerifyAccountActivity;
import com.renbevia.velderioModule.activities.WelcomeViewActivity;
import com.renbevia.velderioModule.add_new_document.UserDocument;
import com.renbevia.velderioModule.betSlip.BetType;
import com.renbevia.velderioModule.controllers.BetSlipController;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.MyApplication;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.VelderioController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.controllers.containers.AppData;
import com.renbevia.velderioModule.controllers.containers.IntegrationNetworkController;
import com.renbevia.velderioModule.controllers.containers.ProfileData;
import com.renbevia.velderioModule.entities.AutoBetInfo;
import com.renbevia.velderioModule.entities.BetStatus;
import com.renbevia.velderioModule.entities.BetTotals;
import com.renbevia.velderioModule.entities.Bets;
import com.renbevia.velderioModule.entities.EventDetails;
import com.renbevia.velderioModule.entities.Sport;
import com.renbevia.velderioModule.entities.bonuses.BonuseItem;
import com.renbevia.velderioModule.fragments.AccountDetailsFragment;
import com.renbevia.velderioModule.interfaces.IVideoStream;
import com.renbevia.velderioModule.utils.DialogUtils;
import com.renbevia.velderioModule.utils.LogUtils;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.LoginEvent;
import com.crashlytics.android.answers.SignUpEvent;
import com.google.android.gms.analytics.HitBuilders;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver {

    public static final String TAG;

    /**
     * Created in the static block below, so getInstance returns this same object and never null
     * once the class has loaded.
     */
    private static MessageReceiver messageReceiver;

    private boolean afterFulLCashOut = true;
    private ResponseParser responseParser;
    /**
     * viewController is the only cached reference that is fetched again later, in the
     * REQUEST_SESSION_RID case of onReceive. The other fields keep the objects found at
     * construction.
     */
    private ViewController viewController;
    private DataController dataController;
    private AppData appData;
    private ProfileData profileData;

    public static MessageReceiver getInstance() {
        return messageReceiver;
    }

    static {
        TAG = "MessageReceiver";
        // The instance is built at class-load time, so the ResponseParser, ViewController and
        // DataController singletons must be obtainable by then.
        messageReceiver = new MessageReceiver();
    }

    private MessageReceiver() {
        responseParser = ResponseParser.getInstance();
        viewController = ViewController.getViewController();
        dataController = DataController.getInstance();
        // appData and profileData are fetched from the DataController once, and every later reply
        // writes into these same objects.
        appData = dataController.getAppData();
        profileData = dataController.getProfileData();
    }

    /**
     * Dispatches replies that carry a request id. requestCode selects the case, and rId is read
     * only by the default branch. Each case that reaches its break also runs the game-switch check
     * after the switch. The two profit cases can return before it.
     */
    public void onReceiveVelderioResponse(String data, int requestCode, String rId) {
        switch (requestCode) {
            case RIdValues.LIVE_SPORT_LIST:
            case RIdValues.PREMATCH_SPORT_LIST:
                try {
                    System.out.println("LIVE_SPORT_LIST" + data);
                    // Each case that stores a subid keeps it in a static Update field. A reply
                    // without "subid" stores the text "null", not a Java null. The JSON is parsed
                    // again for each field, so a failure on the first parse leaves both the subid
                    // and the stored list unchanged.
                    Update.SPORT_LIST_SUID = new JSONObject(data).optString("subid", "null");
                    appData.setSportList(responseParser.convertSportsTypes(new JSONObject(data).optString("data", "null")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The view refresh and loader stop sit outside the try, so they run even when
                // parsing failed, and the view then shows whatever list was stored before.
                viewController.updateSportListView(false);
                viewController.stopLoaderGameView();
                break;
            case RIdValues.SEARCH_COMPETITIONS:
                try {
                    // Competition results are stored and the search view is refreshed. No
                    // follow-up request is made from this case.
                    appData.setCompetitionSearch(responseParser.convertCompetitionSearch(new JSONObject(data).optString("data", "null")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                viewController.updateSearchView();
                break;
            case RIdValues.SEARCH_GAMES:
                try {
                    // Game results are stored without a view refresh, and searchCallCompetitions
                    // is then called even when parsing failed. The search view is refreshed only
                    // in the SEARCH_COMPETITIONS case.
                    appData.setGamesSearch(responseParser.convertGameSearch(new JSONObject(data).optString("data", "null")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                NetworkController.getNetworkController().searchCallCompetitions();
                break;
            case RIdValues.PREMATCH_REGION_LIST:
                try {
                    // Prematch regions, competitions, quick-bet games and the prematch game list
                    // all follow the sport-list pattern: store the subid, store the converted
                    // "data", refresh the view with false, then stop the loader.
                    Update.REGION_LIST_SUID = new JSONObject(data).optString("subid", "null");
                    appData.setPrematchRegions(responseParser.convertRegions(new JSONObject(data).optString("data", "null")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                viewController.updateRegionListView(false);
                viewController.stopLoaderGameView();
                break;
            case RIdValues.PREMATCH_COMPETITION_LIST:
                try {
                    Update.PREMATCH_COMPETITION_LIST_SUID = new JSONObject(data).optString("subid", "null");
                    appData.setPrematchCompetition(responseParser.convertCompetition(new JSONObject(data).optString("data", "null")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                viewController.updateCompetitionListView(false);
                viewController.stopLoaderGameView();
                break;
            case RIdValues.PREMATCH_QUICKBET_GAME_LIST:
            case RIdValues.LIVE_QUICKBET_LIST:
                try {
                    // Both quick-bet codes write the same subid field and the same store, so
                    // whichever reply arrives later replaces the data of the other.
                    Update.QUICKBET_GAME_LIST_SUID = new JSONObject(data).optString("subid", "null");
                    appData.setQuickBetGame(responseParser.convertQucikBetGame(new JSONObject(data).optString("data", "null")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                viewController.updateQuickBetView(false);
                viewController.stopLoaderGameView();
                break;
            case RIdValues.ACTIVE_GAME:
                try {
                    System.out.println("ACTIVE_GAME " + data);
                    Update.ACTIVE_GAME_SUID = new JSONObject(data).optString("subid", "null");
                    appData.setActiveGame(responseParser.convertActiveGame(new JSONObject(data).optString("data", "null")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                viewController.updateActiveGameView(false);
                viewController.stopLoaderGameView();
                break;
            case RIdValues.RECENT_BETS:
                // convertBetHistory gets the whole reply text rather than its "data" field, and no
                // JSONException handling surrounds it. The list is stored and shown with true,
                // then passed to getChashoutEvents with true, the same flag the
                // BETS_CHASHOUT_RECENT case passes on.
                List<Bets> betsListRecent = responseParser.convertBetHistory(data);
                appData.setRecentBetHistory(betsListRecent);
                viewController.updateRecentBetsList(true);
                NetworkController.getNetworkController().getChashoutEvents(betsListRecent, true);
                break;
            case RIdValues.VIDEO_URL:
                System.out.println("VIDEO_URL data: " + data);
                // The raw reply text is stored as the video URL without parsing. The board is told
                // to refresh only when getSportsManager returns one.
                DataController.getInstance().setVideoUrl(data);
                IVideoStream fragmentBoard = DataController.getInstance().getSportsManager();
                if (fragmentBoard != null) {
                    fragmentBoard.updateVideoStream();
                }

                break;
            case RIdValues.PREMATCH_GAME_LIST:
                try {
                    Update.PREMATCH_GAME_LIST_SUID = new JSONObject(data).optString("subid", "null");
                    // The prematch game list uses convertQucikBetGame, the converter of the
                    // quick-bet case, but is stored on its own through setPrematchGameList.
                    appData.setPrematchGameList(responseParser.convertQucikBetGame(new JSONObject(data).optString("data", "null")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                viewController.updateGameListView(false);
                viewController.stopLoaderGameView();
                break;
            case RIdValues.ALL_BETS:
                // Unlike RECENT_BETS, the cash-out request uses the list returned by
                // getAllUnsettledBetsList after setAllBetsList has run, with false, and the view
                // refresh comes last.
                List<Bets> betsList = responseParser.convertBetHistory(data);
                appData.setAllBetsList(betsList);
                NetworkController.getNetworkController().getChashoutEvents(appData.getAllUnsettledBetsList(), false);
                viewController.updateAllBetsList();
                break;
            case RIdValues.BET_SLIP:
                try {
                    Update.BET_SLIP_SUID = new JSONObject(data).optString("subid", "null");
                    appData.setBetSlipList(responseParser.convertBetSlipList(new JSONObject(data).optString("data", "null")));

                    // Free bets are requested only when the user is signed in and free bets are
                    // enabled. The request is built from the current bet slip's list and type, not
                    // from this reply.
                    if (DataController.getInstance().isSignIn() && DataController.getInstance().isFreeBetEnabled()) {
                        NetworkController.
                                getNetworkController().
                                getFreeBets(BetSlipController.getBetSlip().getBetList(), BetSlipController.getBetSlip().getBetType());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                viewController.updateBetSlipEvents();
                break;
            case RIdValues.PLACE_BET_RID:
                try {
                    // A bet counts as placed only when "result" is the text "OK". On success the
                    // super-bet flag is reset after its dialog has been chosen, so the next
                    // successful placement shows the ordinary success dialog.
                    if (new JSONObject(data).optString("result", "null").equals("OK")) {

                        if (BetSlipController.getBetSlip().isSuperBetEnabled()) {
                            viewController.showSuperBetUnderReviewDialog();
                            BetSlipController.getBetSlip().setSuperBetEnabled(false);
                        } else {
                            viewController.showBetSuccessDialog();
                        }

                        DataController.getInstance().isFirstBet();

                        // placedBetType decides the cleanup. A single bet removes only the single
                        // event through deleteSingleEvent, and every other type empties the slip
                        // with clearAll.
                        if (BetSlipController.placedBetType == BetType.SINGLE) {
                            BetSlipController.getBetSlip().deleteSingleEvent();
                        } else {
                            BetSlipController.getBetSlip().clearAll();
                        }


                    } else {
                        // result 2033 leaves the place bet response untouched
                        if (new JSONObject(data).optInt("result") != 2033) {
                            // Any other result reaches here, including a missing one, which optInt
                            // reads as 0. The "details" text is then converted and stored as the
                            // place-bet response.
                            String details = new JSONObject(data).optString("details", "null");
                            List<EventDetails> placeBetResponse = responseParser.convertBetSlipResponse(details);
                            appData.setPlaceBetResponse(placeBetResponse);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // These steps run whatever the result and even after a parse failure.
                // sIsBetBlocked is cleared here, and if it is still set when a signed-in login
                // finishes, enableBetting reports the bet's state as unknown.
                viewController.updateBetSlipEvents();
                BetSlipController.sIsBetBlocked = false;
                viewController.stopLoaderGameView();
                break;
            case RIdValues.FAVORITE_GAMES:
                try {
                    Update.FAVORIT_GAMES_SUID = new JSONObject(data).optString("subid", "null");
                    // Favorites use the quick-bet converter but are stored on the DataController,
                    // not in AppData.
                    Sport sport = responseParser.convertQucikBetGame(new JSONObject(data).optString("data", "null"));
                    dataController.setFavoriteGames(sport);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                viewController.updateFavoritesView();
                break;
            case RIdValues.PLACE_QUICK_BET_RID:
                try {
                    // Quick bets do not touch the bet slip. Success shows the dialog, and the
                    // block flag and loader are reset whatever the result.
                    if (new JSONObject(data).optString("result", "null").equals("OK")) {
                        viewController.showBetSuccessDialog();
                    } else {
                        String details = new JSONObject(data).optString("details", "null");
                        responseParser.convertBetSlipResponse(details);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                BetSlipController.sIsBetBlocked = false;
                viewController.stopLoaderGameView();
                break;
            case RIdValues.FAVORITE_GAMES_COUNT:
                try {
                    // The count uses the same converter as the favorite games list, and the navbar
                    // count is refreshed even if parsing failed.
                    dataController.setFavoriteGamesCount(responseParser.convertQucikBetGame(new JSONObject(data).optString("data", "null")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                viewController.setFavoriteCountInNavbar();
                break;
            case RIdValues.BET_SHOPS_LIST_RID:
                try {
                    System.out.println("BET_SHOPS_LIST" + data);
                    // Bet shops are read from "result", not "data". drawBranchesList sits inside
                    // the try, so the list is drawn only when parsing succeeded.
                    dataController.setBetshop(responseParser.convertBetshops(new JSONObject(data).optString("result", "null")));
                    viewController.drawBranchesList();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case RIdValues.WITHDRAW_TO_BETSHOP:
                try {
                    // Either "OK" or "0" counts as success. Any other result, or a parse failure,
                    // shows nothing.
                    if (new JSONObject(data).optString("result", "null").equals("OK") || new JSONObject(data).optString("result", "null").equals("0")) {
                        ViewController.getViewController().showTransfereToBranchSuccess();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case RIdValues.USER_STATUS:
                try {
                    // UnknownCustomer stores the redirect URL and then calls openCupisActivity.
                    // The two error statuses show a message and end the welcome animation. Any
                    // other value, including a missing status read as "null", calls getActiveStep.
                    String status = new JSONObject(data).optString("status", "null");
                    if (status.equals("UnknownCustomer")) {
                        DataController.getInstance().setCupisRedirectUrl(new JSONObject(data).optString("redirect", "null"));
                        openCupisActivity();
                    } else if (status.equals("UnidentifiedCustomer")) {
                        ViewController.getViewController().showErrorMsg(DataController.getResources().getString(R.string.cupis_registration_incomplete));
                        viewController.animationEndWelcomeActivity();
                    } else if (status.equals("GeneralError")) {
                        ViewController.getViewController().showErrorMsg(DataController.getResources().getString(R.string.service_fault));
                        viewController.animationEndWelcomeActivity();
                    } else {
                        NetworkController.getNetworkController().getActiveStep();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case RIdValues.REGISTRATION_SHORT_RID: {
                String response = null;
                try {
                    response = new JSONObject(data).optString("result", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // optString with a null default returns null when "result" is absent, and a parse
                // failure also leaves response null. Either way the reply is ignored.
                if ("OK".equals(response)) {
                    viewController.shortRegistrationSuccess();
                }
                break;
            }
            case RIdValues.USER_VERIFY_RID: {
                // result starts as "", and optString without a default also gives "" for a missing
                // key. So a parse failure and a missing result both skip the success call, and
                // only "0" counts.
                String result = "";
                try {
                    result = new JSONObject(data).optString("result");
                } catch (JSONException e) {
                }
                if (result.equals("0")) {
                    viewController.accountActivationSuccess();
                }
                break;
            }
            case RIdValues.USER_ACTIVE_STEP: {
                // Only the first converted profile is used, so the reply must convert to at least
                // one profile. It is stored as the profile data before its active step is acted
                // on.
                UserProfileGlobal profileGlobal = responseParser.convertUserProfileGlobal(data).get(0);
                DataController.getInstance().setCupisProfileData(profileGlobal);
                userActiveStateParse(profileGlobal.getActiveStep());
                break;
            }
            case RIdValues.USER_OVER_18:
                // Calls getActiveStep again rather than completing the login here, so the
                // active-step handling runs once more.
                NetworkController.getNetworkController().getActiveStep();
                break;
            case RIdValues.GET_FREE_BETS:
                // The order is: store the free bets, merge them into the slip with margeFreeBets,
                // then refresh the slip view.
                appData.setFreeEventsList(responseParser.convertFreeBets(data));
                BetSlipController.getBetSlip().margeFreeBets();
                ViewController.getViewController().updateBetSlipEvents();
                break;
            case RIdValues.FREE_BET_HISTORY:

                // The bonus list goes straight to the view and is not kept in AppData.
                List<BonuseItem> bonuseList = responseParser.convertFreeBetsHistory(data);
                viewController.updateUserBonusesRecyclerView(bonuseList);

                break;
            case RIdValues.REGISTRATION_CUSTOM_RID: {
                String response = null;
                try {
                    response = new JSONObject(data).optString("result", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // As in case REGISTRATION_SHORT_RID, a missing "result" or a parse failure leaves response null, and
                // the reply then counts as a failed sign-up.
                if ("OK".equals(response)) {
                    viewController.registrationCustomSuccess();
                    // Both outcomes report a sign-up to Answers with the stored registration user
                    // name. They also send a Google Analytics "Sign Up" event whose value is 1 on
                    // success and 0 on failure.
                    Answers.getInstance().logSignUp(new SignUpEvent()
                            .putMethod("Digits")
                            .putSuccess(true)
                            .putCustomAttribute("User Name", DataController.getInstance().getRegUserName()));

                    MyApplication.getDefaultTracker()
                            .send(new HitBuilders.EventBuilder()
                                    .setCategory("Profile")
                                    .setAction("Sign Up").setValue(1).build());
                } else {
                    Answers.getInstance().logSignUp(new SignUpEvent()
                            .putMethod("Digits")
                            .putSuccess(false)
                            .putCustomAttribute("User Name", DataController.getInstance().getRegUserName()));

                    MyApplication.getDefaultTracker()
                            .send(new HitBuilders.EventBuilder()
                                    .setCategory("Profile")
                                    .setAction("Sign Up").setValue(0)
                                    .build());
                }
                break;
            }
            case RIdValues.BETS_CHASHOUT_RECENT:
                try {
                    Update.BETS_CHASHOUT_RECENT_SUID = new JSONObject(data).optString("subid", "null");


                    // The recent bet history is updated with flag true, and the
                    // BETS_CHASHOUT_ALL_BETS case does the same for the unsettled list with false.
                    // Neither case refreshes a view.
                    appData.updateEventChashouts(appData.getRecentBetHistory(),
                            responseParser.convertEventList(new JSONObject(data).optString("data", "null")), true);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case RIdValues.BET_CASHOUT: {
                // result stays null and cashOutResult stays "" when parsing fails. Because result
                // is read before "details", a reply with a result but no details object keeps its
                // result, and only the amount is left empty.
                String result = null;
                String cashOutResult = "";
                JSONObject jsonDetailsObject = null;
                try {
                    result = new JSONObject(data).optString("result", null);
                    // On a Spring server the amount is "price", with "new_price" used when price
                    // is blank or "0". Example: details {"price":"0","new_price":"12.5"} gives
                    // "12.5". Other servers read "cash_out_price".
                    if (DataController.getInstance().getAppConfig().getMain().isServerSpring()) {
                        jsonDetailsObject = new JSONObject(data).getJSONObject("details");
                        cashOutResult = jsonDetailsObject.optString("price");
                        if (cashOutResult.trim().length() == 0 || cashOutResult.equals("0")) {
                            cashOutResult = new JSONObject(data).getJSONObject("details").optString("new_price");
                        }
                    } else {
                        jsonDetailsObject = new JSONObject(data).getJSONObject("details");
                        cashOutResult = jsonDetailsObject.optString("cash_out_price");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // String.valueOf turns a null result into "null", so a parse failure shows the
                // error. Only the exact text "Ok" counts here, unlike the "OK" checks in other
                // cases.
                if (String.valueOf(result).equals("Ok")) {
                    // A blank amount falls back to getCashOutAmountSize. That happens when details
                    // was missing, or when price and new_price were both empty.
                    if (cashOutResult.trim().length() == 0) {
                        cashOutResult = DataController.getInstance().getCashOutAmountSize();
                    }
                    viewController.isAfterFullCashOut(true);
                    viewController.showCashoutSuccessDialog(cashOutResult);
                } else {
                    viewController.showErrorMsg(DataController.getResources().getString(R.string.cashed_failed));
                }

                // The recent list is cleared only when the cash-out did not start from the details
                // screen. Both bet lists are then requested again with the stored filters, whether
                // or not the cash-out succeeded.
                if (!ViewController.isCashOutFromDetails)
                    viewController.clearRecentBetsList();
                NetworkController.getNetworkController().getRecentBetsByFilter(dataController.getRecentBetHistoryDateS(), dataController.getRecentBetTypeString());
                NetworkController.getNetworkController().getBetHistory(dataController.getBetHistoryDateS(), dataController.getBetHistoryDoutcomeS(), dataController.getBetHistorypoolBetsString());
                break;
            }
            case RIdValues.BETS_CHASHOUT_ALL_BETS:
                try {
                    Update.BETS_CHASHOUT_ALL_BETS_SUID = new JSONObject(data).optString("subid", "null");

                    appData.updateEventChashouts(appData.getAllUnsettledBetsList(),
                            responseParser.convertEventList(new JSONObject(data).optString("data", "null")), false);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case RIdValues.USER_CURRENCY_DATA:
                try {
                    // The currency object is set only when a profile exists. The broad catch also
                    // swallows any runtime error from the conversion.
                    if (DataController.getInstance().getProfileData().getUserProfileGlobal() != null) {
                        DataController.getInstance().getProfileData().getUserProfileGlobal()
                                .setCurrencyObject(responseParser.convertCurrencyObject(new JSONObject(data).optString("data", "null")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case RIdValues.GET_MAX_BET:
                try {
                    // The amount is read from details.amount and is null when absent. A missing
                    // details object throws and skips the update, but the loader still stops.
                    viewController.updateMaxBetValue(new JSONObject(data).getJSONObject("details").optString("amount", null));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                viewController.stopLoaderGameView();
                break;
            case RIdValues.GET_MAX_SINGLE_BET:
                try {
                    // The raw "result" text, null if absent, is stored as the single-bet maximum.
                    // updateBetListMaxValue then applies it to the bet list before the slip is
                    // redrawn.
                    appData.setSingleBetMaxValue(new JSONObject(data).optString("result", null));
                    BetSlipController.getBetSlip().updateBetListMaxValue();
                    ViewController.getViewController().updateBetSlip();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                viewController.stopLoaderGameView();
                break;
            case RIdValues.ENABLED_VIDEO_PROVIDERS:
                System.out.println("ENABLED_VIDEO_PROVIDERS" + data);
                // The reply text is stored unparsed.
                appData.setAvailableVideoProviders(data);
                break;
            case RIdValues.USER_LOGIN_OP_RID:
            case RIdValues.USER_AUTO_LOGIN_OP_RID: {
                String auth_token = "";
                String user_id;
                try {
                    // auth_token starts as "", but optString with a null default sets it to null
                    // when the key is absent. A parse failure keeps "" and sets user_id to "", so
                    // restoreLogin still runs, with empty values.
                    auth_token = new JSONObject(data).optString("auth_token", null);
                    user_id = new JSONObject(data).optString("user_id", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                    user_id = "";
                }
                // Both codes restore login with the same token. USER_LOGIN_OP_RID continues with
                // USER_LOGIN_RID, the plain sign-in handler in onReceive. USER_AUTO_LOGIN_OP_RID
                // continues with RESTOR_AUTO_LOGIN_RID, the auto-login path.
                if (requestCode == RIdValues.USER_LOGIN_OP_RID) {
                    IntegrationNetworkController.getNetworkController().restoreLogin(auth_token, user_id, RIdValues.USER_LOGIN_RID);
                } else {
                    IntegrationNetworkController.getNetworkController().restoreLogin(auth_token, user_id, RIdValues.RESTOR_AUTO_LOGIN_RID);
                }
                break;
            }
            case RIdValues.RESTOR_AUTO_LOGIN_RID:
                // initAutoLogin runs first, so enableBetting sees the new sign-in state. After a
                // successful login a still-blocked bet brings the unknown-status dialog. After a
                // failed one the flag is simply cleared.
                initAutoLogin(data);
                enableBetting();
                break;
            case RIdValues.USER_UPDATE_OP_LOGIN_RID:
                // The reply is not parsed and the login completes unconditionally, as in
                // USER_UPDATE_LOGIN_RID of onReceive.
                loginSuccess();
                enableBetting();
                break;
            case RIdValues.BUDDY_TO_BUDDY_TRANSFER_RID: {
                System.out.println("BUDDY_TO_BUDDY_TRANSFER_RID" + data);
                // As in USER_VERIFY_RID, only result "0" counts, and a parse failure is ignored
                // without a trace.
                String result = "";
                try {
                    result = new JSONObject(data).optString("result");
                } catch (JSONException e) {
                }
                if (result.equals("0")) {
                    viewController.buddyToBuddyTransferSuccess();
                }
                break;
            }
            case RIdValues.WITHDRAW_STATUS_RID:
                System.out.println("WITHDRAW_STATUS_RID" + data);
                // The status list is converted from the whole reply and kept on the DataController
                // before it is drawn.
                dataController.setWithdrawStatus(responseParser.convertWithdrawStatus(data));
                viewController.drawWithdrowStatusList();
                break;
            case RIdValues.WITHDRAW_CANCEL_RID: {
                // Same "0"-only rule as BUDDY_TO_BUDDY_TRANSFER_RID.
                String result = "";
                try {
                    result = new JSONObject(data).optString("result");
                } catch (JSONException e) {
                }
                if (result.equals("0")) {
                    viewController.updateCanceledWithdrawView();
                }
                break;
            }
            case RIdValues.TIME_OUT_RID: {
                String result;
                // Accepts "0" or "OK". A parse failure sets result to "", so no success is shown.
                try {
                    result = new JSONObject(data).optString("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                    result = "";
                }
                if (result.equals("0") || result.equals("OK")) {
                    ViewController.getViewController().setTimeOutSuccess();
                }
                break;
            }
            case RIdValues.CALCULATE_CASHOUT_OPEN_RID:
                try {
                    // Calculated values are applied to the recent history and shown with
                    // updateRecentBetsList(false). The next case does the same for the unsettled
                    // list. A missing "details" passes the text "null" to the converter.
                    appData.setCashoutValue(appData.getRecentBetHistory(),
                            responseParser.convertCashoutCalculatedData(new JSONObject(data).optString("details", "null")));
                    viewController.updateRecentBetsList(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case RIdValues.CALCULATE_CASHOUT_RID:
                try {
                    appData.setCashoutValue(appData.getAllUnsettledBetsList(),
                            responseParser.convertCashoutCalculatedData(new JSONObject(data).optString("details", "null")));
                    viewController.updateAllBetsList();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case RIdValues.BET_SLIP_CHANGE_LANGUGE:
                try {
                    System.out.println("BET_SLIP_CHANGE_LANGUGE" + data);
                    // The order is: replace the bet-slip sport list, rebuild the event list with
                    // initEventListFromCompetition, redraw the slip, and only then renew the
                    // subscription with betSlipSubscribe. A parse failure skips all four.
                    appData.setBetSlipSportList(responseParser.convertBetSlipEventsList(new JSONObject(data).optString("data", "null")));
                    appData.initEventListFromCompetition();
                    ViewController.getViewController().updateBetSlip();

                    BetSlipController.getBetSlip().betSlipSubscribe();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case RIdValues.CLAIM_BONUS_RID:
                // Only logs; the reply is not read.
                LogUtils.i("HK_LOG", "Message receiver claim bonus RID");
                break;
            case RIdValues.PARTNER_CONFIG_RID:
                System.out.println("PARTNER_CONFIG_RID" + data);

                // Only the first partner is kept, so the reply must convert to a non-empty list.
                // No try surrounds this case.
                List<Partner> partners = responseParser.convertPartnerConfig(data);
                DataController.getInstance().setPartnerConfig(partners.get(0));

                break;
            case RIdValues.AUTO_CASH_OUT: {
                String result = null;
                try {
                    result = new JSONObject(data).optString("result", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The null check covers both a parse failure and a missing key, since each leaves
                // result null. Success shows the dialog, passes false to isAfterFullCashOut and
                // enables the auto cash-out view.
                if (result != null && (result.equals("0") || result.equals("OK"))) {
                    viewController.showAutoCashoutSuccessDialog();
                    viewController.isAfterFullCashOut(false);
                    viewController.updateAutoCashOut(true);
                } else {
                    viewController.showErrorMsg(DataController.getResources().getString(R.string.cashed_failed));
                    viewController.stopLoaderGameView();
                }
                viewController.stopLoaderGameView();
                break;
            }
            case RIdValues.GET_CASH_OUT: {
                String result = null;
                try {
                    result = new JSONObject(data).optString("result", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result != null && (result.equals("0") || result.equals("OK"))) {
                    // Only a successful reply is converted, and the partial amount is set only
                    // when convertBetInfo returns an object.
                    AutoBetInfo autoBetInfo = responseParser.convertBetInfo(data);
                    if (autoBetInfo != null)
                        viewController.setAutoPartialCashOut(autoBetInfo.getPartialAmount());
                }
                break;
            }
            case RIdValues.CANCEL_CASH_OUT: {
                String result = null;
                try {
                    result = new JSONObject(data).optString("result", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // updateAutoCashOut(false) and the loader stop run whatever the result.
                if (result != null && (result.equals("0") || result.equals("OK"))) {
                    viewController.showCancelCashOutSuccessDialog();
                } else {
                    viewController.showErrorMsg(DataController.getResources().getString(R.string.reset_msg_complete));
                    viewController.stopLoaderGameView();
                }
                viewController.updateAutoCashOut(false);
                viewController.stopLoaderGameView();
                break;
            }
            case RIdValues.SUPER_BET_HISTORY: {
                // Super-bet, counter-offer and document replies are converted from the whole text
                // and passed straight to their dialog or list.
                List<Bets> superBets = responseParser.convertBetHistory(data);
                viewController.showSuperBetAnswerDialog(superBets);
                break;
            }
            case RIdValues.UPDATE_CLIENT_GDPR_TERMS_RID:
            case RIdValues.UPDATE_PROFILE_SUBSCRIBTION_RID: {
                int result;
                try {
                    // optInt without a default reads a missing "result" as 0, so such a reply
                    // still closes the preferences screen. Only a parse failure, set to -1, or a
                    // non-zero result keeps it open.
                    result = new JSONObject(data).optInt("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                    result = -1;
                }
                if (result == 0) {
                    viewController.finishPreferencesActivity();
                }
                break;
            }
            case RIdValues.DOCUMENT_LIST: {
                List<UserDocument> documentList = responseParser.convertDocumentList(data);
                viewController.updateDocumentList(documentList);
                break;
            }
            case RIdValues.COUNTER_OFFER_BET_HISTORY: {
                List<Bets> offerBets = responseParser.convertBetHistory(data);
                viewController.showNewOfferDialog(offerBets);
                break;
            }
            case RIdValues.NEW_OFFER_ANSWER:
                // Nothing is done with the reply. Only the game-switch check after the switch
                // runs.
                break;
            case RIdValues.ADD_NEW_IMAGE:
                // The reply content is not read, so any reply to the upload leads to the success
                // dialog.
                viewController.stopLoaderGameView();
                viewController.updateNewDocumentView();
                viewController.showNewDocumentSuccessfullyUploadDialog();
                break;
            case RIdValues.DEPOSIT_STATUS_RID:
                System.out.println("DEPOSIT_STATUS_RID" + data);
                dataController.setDepositStatus(responseParser.convertDepositStatus(data));
                viewController.drawDepositStatusList();
                break;
            case RIdValues.BET_HISTORY_TOTALS_RID: {
                System.out.println("Data_ total" + data);
                // Totals and status replies are converted from the whole text and stored on the
                // DataController, and then their views are refreshed.
                BetTotals betTotals = responseParser.convertBetTotal(data);
                DataController.getInstance().setBetTotals(betTotals);
                viewController.updateBetTotalsView();
                break;
            }
            case RIdValues.BET_STATUS_RID: {
                System.out.println("Data_ total" + data);
                BetStatus betStatus = responseParser.convertBetStatus(data);
                DataController.getInstance().setBetStatus(betStatus);
                viewController.updateBetStatusView();
                break;
            }
            case RIdValues.GET_CLIENT_BET_LIMITS_RID:
                System.out.println("LIMITS: Bet: " + data);
                // The GET limit cases hand the raw reply to the view. The SET cases only call
                // updateLimits, except SET_CLIENT_BET_LIMITS_RID, which also passes the reply to
                // setClientBetLimits.
                viewController.setClientBetLimits(data);
                break;
            case RIdValues.GET_USER_LIMITS_RID:
                viewController.setUserLimits(data);
                System.out.println("LIMITS: User: " + data);
                break;
            case RIdValues.GET_BALANCE_LIMITS_RID:
                viewController.setBalanceLimits(data);
                System.out.println("LIMITS: Balance: " + data);
                break;
            case RIdValues.SET_USER_LIMITS_RID:
                viewController.updateLimits();
                System.out.println("LIMITS: User: " + data);
                break;
            case RIdValues.SET_CLIENT_BET_LIMITS_RID:
                viewController.updateLimits();
                viewController.setClientBetLimits(data);
                break;
            case RIdValues.SET_BALANCE_LIMITS_RID:
                viewController.updateLimits();
                System.out.println("LIMITS: Balance: " + data);
                break;
            case RIdValues.FIRST_DEPOSIT_RID:
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // The first-deposit flag is true only when details has both StepId and State,
                    // equal to 21 and 5. Example: {"details":{"StepId":21,"State":4}} gives false.
                    // A parse failure, including a non-integer StepId, leaves the flag as it was.
                    if (jsonObject.has("details")) {
                        JSONObject details = jsonObject.getJSONObject("details");
                        if (details.has("StepId") && details.has("State")) {
                            if (details.getInt("StepId") == 21 && details.getInt("State") == 5) {
                                DataController.getInstance().setFirstDeposit(true);
                            } else {
                                DataController.getInstance().setFirstDeposit(false);
                            }
                        } else {
                            DataController.getInstance().setFirstDeposit(false);
                        }

                    } else {
                        DataController.getInstance().setFirstDeposit(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;
            case RIdValues.FIRST_DEPOSIT_ACCEPTANCE:
                // Accepting the terms always clears the first-deposit flag.
                ViewController.getViewController().termsAndConditionAgreement();
                DataController.getInstance().setFirstDeposit(false);
                break;
            case RIdValues.PROFIT_MAIN_RID: {
                String outAmount = "";
                String inAmount = "";
                String netDeposit = "";
                System.out.println("Profit_Data: " + data);
                JSONObject jsonMain = null;
                String objects = null;

                try {
                    // optJSONObject returns null for a missing or non-object "details" without
                    // throwing.
                    jsonMain = new JSONObject(data).optJSONObject("details");
                    if (jsonMain == null) {
                        // Returning here leaves the method before the game-switch check at the end
                        // of onReceiveVelderioResponse. A break would still run that check.
                        return;
                    }

                    // Totals is optional. Without it the three amounts stay "".
                    JSONObject json = jsonMain.optJSONObject("Totals");

                    if (json != null) {
                        inAmount = json.optString("InAmount");
                        outAmount = json.optString("OutAmount");
                        netDeposit = json.optString("NetDeposit");
                    }
                    objects = jsonMain.optString("Objects", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // Objects holding JSON null gives the text "null" and shows the history error. A
                // missing Objects key gives a Java null, which goes to the else branch and is
                // converted and drawn with the amounts read above. An outer parse failure also
                // lands there, with null and empty amounts.
                if (objects != null && objects.equals("null")) {
                    ViewController.getViewController().errorHistory();
                } else {
                    DataController.getInstance().setProfitItems(responseParser.convertProfitItemResponse(objects));
                    ViewController.getViewController().drawProfitMainList(inAmount, outAmount, netDeposit);
                }
                break;
            }
            case RIdValues.PROFIT_CASINO_RID: {
                String totalWin = "";
                String totalBet = "";
                System.out.println("Profit_Data_CASINO: " + data);
                JSONObject jsonObject = null;
                String rows = null;

                try {
                    jsonObject = new JSONObject(data).optJSONObject("details");

                    if (jsonObject == null) {
                        // Like case PROFIT_MAIN_RID, this returns early and skips the game-switch check after
                        // the switch.
                        return;
                    }

                    // Mirrors PROFIT_MAIN_RID, except that TotalWin and TotalBet sit directly in
                    // details and Rows takes the place of Objects.
                    totalWin = jsonObject.optString("TotalWin");
                    totalBet = jsonObject.optString("TotalBet");

                    rows = jsonObject.optString("Rows", null);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Only the text "null" shows the error. A missing Rows key passes null on to
                // convertCasinoProfitItemResponse.
                if (rows != null && rows.equals("null")) {
                    ViewController.getViewController().errorHistory();
                } else {
                    DataController.getInstance().setCasinoProfitItems(responseParser.convertCasinoProfitItemResponse(rows));
                    ViewController.getViewController().drawProfitCasinoList(totalWin, totalBet);
                }
                break;
            }
            case RIdValues.DYNAMIC_REGISTRATION_RID: {
                String response = null;
                try {
                    response = new JSONObject(data).optString("result", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // As in cases 62 and 69, response can be null here, and then the sign-up failed.
                if ("OK".equals(response)) {
                    // Same reporting as REGISTRATION_CUSTOM_RID, with registrationDynamicSuccess
                    // called on success.
                    viewController.registrationDynamicSuccess();
                    Answers.getInstance().logSignUp(new SignUpEvent()
                            .putMethod("Digits")
                            .putSuccess(true)
                            .putCustomAttribute("User Name", DataController.getInstance().getRegUserName()));

                    MyApplication.getDefaultTracker()
                            .send(new HitBuilders.EventBuilder()
                                    .setCategory("Profile")
                                    .setAction("Sign Up").setValue(1).build());
                } else {
                    Answers.getInstance().logSignUp(new SignUpEvent()
                            .putMethod("Digits")
                            .putSuccess(false)
                            .putCustomAttribute("User Name", DataController.getInstance().getRegUserName()));

                    MyApplication.getDefaultTracker()
                            .send(new HitBuilders.EventBuilder()
                                    .setCategory("Profile")
                                    .setAction("Sign Up").setValue(0)
                                    .build());
                }
                break;
            }
            default:
                // free bet responses are recognized by a request id ending in "67"
                try {
                    // Example: rId "1234567" ends in "67", so the free-bet values are set for the
                    // id "12345". An rId shorter than two characters, or null, throws, the broad
                    // catch takes it, and nothing happens.
                    int lastRequestSymDex = rId.length() - 2; //last 2 symbols
                    String lastSymbols = rId.substring(lastRequestSymDex, rId.length());
                    if (lastSymbols.equals("67")) {
                        BetSlipController.getBetSlip().setFreeBetValues(responseParser.convertFreeBets(data), rId.substring(0, rId.length() - 2));
                        ViewController.getViewController().updateBetSlipEvents();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        // Runs after every case that breaks out of the switch, including unknown codes. The two
        // profit cases that return early skip it.
        if (VelderioController.changeSpinnerForGame) {
            VelderioController.getInstance().goToGame();
        }

    }

    /**
     * Maps the active step. "4" calls getUserState, "5" calls startSkypeActivity, "20" shows the
     * over-18 dialog, and null or any other value completes the login.
     */
    private void userActiveStateParse(String activeStep) {
        if (activeStep != null) {
            switch (activeStep) {
                case "4":
                    NetworkController.getNetworkController().getUserState();
                    break;

                case "5":
                    ViewController.getViewController().startSkypeActivity();
                    break;

                case "20":
                    ViewController.getViewController().showOver18Dialog();
                    break;

                default:
                    this.loginSuccess();
                    break;
            }

        } else {
            loginSuccess();
        }
    }

    /**
     * Calls NetworkController.getUserState; the "4" branch above calls that method directly rather
     * than this one.
     */
    private void getUserState() {
        NetworkController.getNetworkController().getUserState();
    }

    /**
     * Used for the UnknownCustomer status, after the redirect URL has been stored.
     */
    private void openCupisActivity() {
        ViewController.getViewController().goToCupisActivity();
    }

    /**
     * Throws JSONException to its caller, the NEW_MESSAGE case in onReceive, which only prints the
     * trace.
     */
    private void messageSendSuccess(String data) throws JSONException {
        NewMessagesActivity.sCanSendMessage = true;
        // A missing or non-numeric "result" reads as -1, a failed send. The send flag is reset
        // before parsing, so the button is re-enabled even on failure.
        int result = new JSONObject(data).optInt("result", -1);
        if (result == 0) {
            viewController.messageSendSuccess();
        }
    }

    /**
     * The READ_USER_MESSAGE case in onReceive catches the JSONException this can throw.
     */
    private void messageReadSuccess(String data) throws JSONException {
        // Parses like messageSendSuccess, so a missing or non-numeric "result" reads as -1.
        int result = new JSONObject(data).optInt("result", -1);
        LogUtils.i(TAG, "result: " + result);
        if (result == 0) {
            viewController.messageReadSuccess();
        }
    }

    /**
     * Dispatches replies that carry no rId. Unlike onReceiveVelderioResponse, nothing runs after
     * the switch, and unknown codes are ignored.
     */
    public void onReceive(String data, int requestCode) {

        switch (requestCode) {

            case RIdValues.USER_LOGIN_RID:
                try {
                    WelcomeViewActivity.sCanSignIn = true;
                    String auth_token = new JSONObject(data).optString("auth_token", "");
                    String user_id = new JSONObject(data).optString("user_id", null);
                    // A missing "auth_token" gives "", so the loading ends as for an empty one.
                    // sCanSignIn has already been set back to true before this line.
                    if (!auth_token.equals("")) {
                        // The token is stored as the password hash along with the user id, which
                        // may be null. Without the additional check in the config the login
                        // completes at once; otherwise getActiveStep is called instead of
                        // loginSuccess.
                        dataController.setPassworHash(auth_token);
                        dataController.setUserID(user_id);
                        if (!dataController.getAppConfig().getMain().isAdditionalCheckExist()) {
                            loginSuccess();
                        } else {
                            NetworkController.getNetworkController().getActiveStep();
                        }
                    } else {
                        viewController.animationEndWelcomeActivity();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case RIdValues.REGISTRATION_RID:
                try {
                    String response = new JSONObject(data).optString("result", null);
                    // A missing "result" makes response null, and the sign-up counts as failed.
                    if ("OK".equals(response)) {
                        viewController.registrationSuccess();
                        // Reported to Answers and Google Analytics in the same way as the sign-up
                        // cases of onReceiveVelderioResponse.
                        Answers.getInstance().logSignUp(new SignUpEvent()
                                .putMethod("Digits")
                                .putSuccess(true)
                                .putCustomAttribute("User Name",DataController.getInstance().getRegUserName()));

                        MyApplication.getDefaultTracker()
                                .send(new HitBuilders.EventBuilder()
                                        .setCategory("Profile")
                                        .setAction("Sign Up").setValue(1).build());
                    } else {
                        Answers.getInstance().logSignUp(new SignUpEvent()
                                .putMethod("Digits")
                                .putSuccess(false)
                                .putCustomAttribute("User Name",DataController.getInstance().getRegUserName()));

                        MyApplication.getDefaultTracker()
                                .send(new HitBuilders.EventBuilder()
                                        .setCategory("Profile")
                                        .setAction("Sign Up").setValue(0)
                                        .build());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case RIdValues.USER_PROFILE_RID:
                try {
                    LogUtils.i(TAG, "PROFILE: " + data);
                    Update.BALANCE_SUID = new JSONObject(data).optString("subid", "null");


                    // The first profile reply builds the profile list. Later replies update that
                    // list in place through updateUserProfileGlobal.
                    if (DataController.getInstance().getProfileData().getUserProfileGlobal() == null) {
                        DataController.getInstance().getProfileData().setUserProfileGlobalList(responseParser.convertUserProfileGlobal(data));
                    } else {
                        responseParser.updateUserProfileGlobal(data, DataController.getInstance().getProfileData().getUserProfileGlobalList());
                    }

                    // Every profile-dependent view is refreshed, and then the video URL is
                    // requested.
                    ViewController.getViewController().setAccountActivityData();
                    ViewController.getViewController().setNavigationDrawerData();
                    ViewController.getViewController().setBetSlipSwipeBalance();
                    ViewController.getViewController().setAccountDetailsData(RIdValues.USER_PROFILE_RID);
                    ViewController.getViewController().setInWalletActivity();
                    ViewController.getViewController().startPreferencesActivity(false);
                    NetworkController.getNetworkController().getVideoUrl();
                    // From here on the profile is read back from the DataController, so it must be
                    // non-null after the step above. The email attribute is logged only when
                    // present.
                    if (DataController.getInstance().getProfileData().getUserProfileGlobal().getEmail() != null) {
                        Answers.getInstance().logLogin(new LoginEvent()
                                .putCustomAttribute("User name", DataController.getInstance().getProfileData().getUserProfileGlobal().getUsername())
                                .putCustomAttribute("User Id", DataController.getInstance().getProfileData().getUserProfileGlobal().getId())
                                .putCustomAttribute("User Email", DataController.getInstance().getProfileData().getUserProfileGlobal().getEmail()));
                    } else {
                        Answers.getInstance().logLogin(new LoginEvent()
                                .putCustomAttribute("User name", DataController.getInstance().getProfileData().getUserProfileGlobal().getUsername())
                                .putCustomAttribute("User Id", DataController.getInstance().getProfileData().getUserProfileGlobal().getId()));
                    }


                    // A CMS version request is made only when the user is signed in, no dialog is
                    // open and the config has UKGC enabled.
                    if (DataController.getInstance().isSignIn() && !DialogUtils.isDialogOpen) {
                        if (DataController.getInstance().getAppConfig().getMain().isHaveUKGC()) {
                            ViewController.getViewController().requestCmsVersion();
                        }
                    }

                    // A "Sign In" event with value 1 is sent on every profile reply that parses,
                    // not only the first.
                    MyApplication.getDefaultTracker().
                            send(new HitBuilders.EventBuilder().
                                    setCategory("Profile").
                                    setAction("Sign In").setValue(1).build());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case RIdValues.USER_PROFILE_SETTINGS_RID:
                LogUtils.i(TAG, "PROFILE SETTINGS: " + data);
                // With no profile yet, operator integration picks the converter: without it a
                // profile list is built, and with it a single profile comes from
                // convertUserProfile. An existing profile is updated in place, as in
                // USER_PROFILE_RID.
                if (DataController.getInstance().getProfileData().getUserProfileGlobal() == null) {
                    if (!DataController.getInstance().appConfig.getMain().isOperatorIntegrationEnabled()) {
                        DataController.getInstance().getProfileData().setUserProfileGlobalList(responseParser.convertUserProfileGlobal(data));
                    } else {
                        DataController.getInstance().getProfileData().setUserProfileGlobal(responseParser.convertUserProfile(data));
                    }
                } else {
                    responseParser.updateUserProfileGlobal(data, DataController.getInstance().getProfileData().getUserProfileGlobalList());
                }


                ViewController.getViewController().setAccountDetailsData(RIdValues.USER_PROFILE_SETTINGS_RID);
                ViewController.getViewController().setNavigationDrawerData();
                // The currency request is built from the profile's currency name, so a profile
                // must exist by this point.
                NetworkController.getNetworkController().
                        getUserCurrency(DataController.getInstance().getProfileData().getUserProfileGlobal().getCurrencyName());
                break;

            case RIdValues.UPDATE_PROFILE_RID:
                try {
                    // sCanSave is reset before parsing, so the save button works again even if the
                    // reply fails to parse. Only result "0" shows the success message.
                    AccountDetailsFragment.sCanSave = true;

                    String result = new JSONObject(data).optString("result", null);
                    if (result != null) {
                        if (!result.isEmpty() && result.equals("0")) {
                            viewController.accountDetailsFragmentShowMessage(R.string.acc_success_msg_edit_profile);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case RIdValues.CHANGE_PASSWORD_RID:
                try {

                    // Any auth_token that is present, even an empty one, counts as a successful
                    // change, and only a missing key gives null. On success the raw reply goes to
                    // notifyChangePassword, remember-me is set and updateUserPassword runs.
                    String auth_token = new JSONObject(data).optString("auth_token", null);
                    ChangePasswordActivity.sCanConfirm = true;
                    if (auth_token != null) {
                        ViewController.getViewController().notifyChangePassword(data);
                        DataController.getInstance().setRememberMe(true);
                        dataController.updateUserPassword();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case RIdValues.RESET_PASSWORD_RID:
                try {
                    viewController.enableResetPasswordButton(true);
                    // The reset button is enabled before parsing; a missing or non-numeric result
                    // reads as -1, a failed reset.
                    int result = new JSONObject(data).optInt("result", -1);
                    if (result == 0) {
                        viewController.forgetPasswordActivityShowMessage(R.string.reset_msg_complete, true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case RIdValues.USER_BALANCE_RID:
                LogUtils.i(TAG, "USER BALANCE RID: " + data);
                // Expects a profile to exist already. The converted balance is set as its casino
                // balance, and the profile views are refreshed.
                DataController.getInstance().getProfileData().getUserProfileGlobal().setCasinoBalance
                        (responseParser.convertUserBalance(data));
                DataController.getInstance().getProfileData().updateProfileViews();
                break;

            case RIdValues.TRANSACTION_HISTORY_RID:
                try {
                    // details holding JSON null gives the text "null" and shows the history error.
                    // Otherwise, including a missing key, the whole reply is converted, not just
                    // details.
                    String details = new JSONObject(data).optString("details", null);
                    if (details != null && details.equals("null")) {
                        ViewController.getViewController().errorHistory();
                    } else {
                        DataController.getInstance().setHistoryList(responseParser.convertTransactionHistory(data));
                        ViewController.getViewController().drawHistoryList();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                break;

            case RIdValues.REQUEST_SESSION_RID:
                try {
                    // The cached viewController is fetched again here. The auto-login call is
                    // started, then the "sid" is stored (null if absent), every button flag is
                    // reset and the partner config is requested.
                    viewController = ViewController.getViewController();
                    dataController.initAutoLoginCall();

                    String session = new JSONObject(data).optString("sid", null);

                    AppData.setSessionId(session);
                    enableAllButtons();
                    NetworkController.getNetworkController().getPartnerConfig();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case RIdValues.CASINO_TRANSACTIONS_HISTORY_RID:
                // There is no error check here; the casino history uses the same converter as
                // TRANSACTION_HISTORY_RID.
                DataController.getInstance().setCasinoHistoryList(responseParser.convertTransactionHistory(data));
                ViewController.getViewController().drawCasinoHistoryList();
                break;

            case RIdValues.BALANCE_TRANSFER_RID:
                try {
                    // The default "-1" makes a missing result count as failure; only "0" shows
                    // success.
                    String response = new JSONObject(data).optString("result", "-1");
                    if (response.equals("0")) {
                        ViewController.getViewController().transferSuccess();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case RIdValues.USER_LOGOUT:
                // Logout handling here only unsubscribes the profile.
                NetworkController.getNetworkController().unsubscribeProfile();
                break;

            case RIdValues.USER_AUTO_LOGIN_RID:
                // Same steps as RESTOR_AUTO_LOGIN_RID in onReceiveVelderioResponse.
                initAutoLogin(data);
                enableBetting();
                break;

            case RIdValues.DEPOSIT_LIMITS_RID:
                System.out.println("DEPOSIT_LIMITS_RID=" + data);
                // The limits are converted from the whole reply and stored before the view reads
                // them through setDepositLimits.
                DataController.getInstance().setDepositLimits(responseParser.convertDepositLimits(data));
                ViewController.getViewController().setDepositLimits();
                break;

            case RIdValues.UPDATE_DEPOSIT_LIMITS_RID:
                try {
                    // setDepositLimitSuccess receives false for "0" or "OK" and true for anything
                    // else, including a missing result read as "".
                    String result = new JSONObject(data).optString("result");
                    if (result.equals("0") || result.equals("OK")) {
                        ViewController.getViewController().setDepositLimitSuccess(false);
                    } else {
                        ViewController.getViewController().setDepositLimitSuccess(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case RIdValues.SELF_EXCLUSION_RID:
                try {
                    String limitsResponse = new JSONObject(data).optString("result");
                    // On success the self-exclusion message is shown first and then logoutView
                    // runs.
                    if (limitsResponse.equals("0") || limitsResponse.equals("OK")) {

                        ViewController.getViewController().setSelfExclusionSuccess();
                        ViewController.getViewController().logoutView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case RIdValues.INBOX_MESSAGES: {
                // Inbox and sent messages use the same converter and differ only in the view
                // method they call.
                List<Message> messages = responseParser.convertMessages(data);
                viewController.initUserInboxMessages(messages);
                break;
            }

            case RIdValues.SENT_MESSAGES: {
                List<Message> messages = responseParser.convertMessages(data);
                viewController.iniUserSentMessages(messages);
                break;
            }

            case RIdValues.READ_USER_MESSAGE:
                try {
                    messageReadSuccess(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case RIdValues.NEW_MESSAGE:
                try {
                    messageSendSuccess(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case RIdValues.VERIFY_USER_BY_PHONE_RID:
                // The reply is not read: the verify flag is reset and the verified message is
                // shown for any reply.
                VerifyAccountActivity.sCanVerify = true;
                viewController.verifyAccountActivityShowMessage(R.string.va_success_msg_verified);
                break;

            case RIdValues.GET_USER_PHONE_VERIFICATION_CODE_RID:
                // Likewise, any reply shows the code-sent message.
                viewController.verifyAccountActivityShowMessage(R.string.va_success_msg_send_code);
                break;

            case RIdValues.REQUEST_SESSION_RECCONECT_RID:
                try {
                    // A reconnect stores the new sid, resets the button flags and refreshes the
                    // active view. A signed-in user then re-runs the auto-login and login calls;
                    // otherwise the welcome animation is ended.
                    AppData.setSessionId(new JSONObject(data).optString("sid", null));
                    enableAllButtons();
                    ViewController.getViewController().updateActiveViewCall();
                    if (DataController.getInstance().isSignIn()) {
                        dataController.initAutoLoginCall();
                        DataController.getInstance().updateLoginCall();
                    } else {
                        ViewController.getViewController().animationEndWelcomeActivity();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case RIdValues.USER_UPDATE_LOGIN_RID:
                // Same as USER_UPDATE_OP_LOGIN_RID: no parsing, and the login completes.
                loginSuccess();
                enableBetting();
                break;

            default:
                break;
        }
    }

    /**
     * Shared by both auto-login codes. user_id defaults to null here, so a token without a user id
     * is stored with a null id.
     */
    private void initAutoLogin(String data) {
        String auth_token = "";
        String user_id = "";
        try {
            auth_token = new JSONObject(data).optString("auth_token", "");
            user_id = new JSONObject(data).optString("user_id", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty token and a missing token both reach the logout branch, and a parse failure
        // keeps the initial "" and leads to initLogOutFirstTime too.
        if (!auth_token.equals("")) {
            dataController.setPassworHash(auth_token);
            dataController.setUserID(user_id);
            loginSuccess();
        } else {
            dataController.initLogOutFirstTime();
        }
    }

    /**
     * Completes a login for every path above that reaches it. It sets the sign-in flag first, then
     * runs updateUserPassword, clears the name and password fields, ends the welcome animation,
     * fetches the profile and updates the views and the drawer.
     */
    public void loginSuccess() {
        dataController.setSignIn(true);
        dataController.updateUserPassword();
        viewController.setUserNamePasswordEmpty();
        viewController.animationEndWelcomeActivity();
        DataController.getInstance().getUserProfileFromNetworkController();
        viewController.notifyViewUpdate();
        viewController.setNavigationDrawerSigningView();

        // Bet shops and the notification call depend on config switches, while video providers are
        // requested on every login.
        if (DataController.getInstance().getAppConfig().getMain().isHaveWithdrawFromBranches()) {
            NetworkController.getNetworkController().getBetShops();
        }

        if (DataController.getInstance().getAppConfig().getMain().isPushNotificationsEnabled()) {
            DataController.getInstance().sendCallForNotification();
        }
        NetworkController.getNetworkController().getAvailableVideoProviders();
        // A non-empty EMAIL_AUTOLOGIN sends the user on to the deposit screen once the login steps
        // are done.
        if (!RegistrationActivity.EMAIL_AUTOLOGIN.equals("")) {
            viewController.goToDepositActivity();
        }

    }

    /**
     * Sets every static sCan flag shown here back to true and re-enables the reset password
     * button. The bet block is cleared only for a signed-out user; for a signed-in one it stays
     * until enableBetting runs after login.
     */
    private void enableAllButtons() {
        RegistrationActivity.sCanRegister = true;
        NewMessagesActivity.sCanSendMessage = true;
        WelcomeViewActivity.sCanSignIn = true;
        AccountDetailsFragment.sCanSave = true;
        ChangePasswordActivity.sCanConfirm = true;
        VerifyAccountActivity.sCanVerify = true;
        ViewController.getViewController().enableResetPasswordButton(true);
        if (!DataController.getInstance().isSignIn()) {
            BetSlipController.sIsBetBlocked = false;
        }
    }

    private void enableBetting() {
        // A bet still blocked when a signed-in login finishes means neither place-bet reply
        // cleared it. This is logged to Answers with the user id and the unknown-status dialog is
        // shown. The flag is then cleared in every case.
        if (BetSlipController.sIsBetBlocked && DataController.getInstance().isSignIn()) {
            Answers.getInstance().logCustom(new CustomEvent("Bet state unknown")
                    .putCustomAttribute("User Id", DataController.getInstance().getUserID()));
            ViewController.getViewController().showBetStatusUnkonwnDialog();
        }
        BetSlipController.sIsBetBlocked = false;
    }
}
