/*
 * A single shared controller that routes the results of server calls to whichever screen is
 * showing them. Screens register themselves through the setters: the screen in front goes through
 * setContext and is held weakly, while some fragments, the loader and the history tabs are held
 * directly. Most result methods end in tellScreen, which posts performAction with a request id or
 * an ACTION_ flag to the screen in front on the main thread, and only if that screen is a
 * ViewUpdater. Dialogs go the same way through showDialog. Lists from replies are stored here
 * before the screen is told, so the screen can read them when the action arrives. A Preferences
 * launch can wait here until a later screen registers with a signed-in user.
 */
package com.renbevia.velderioModule.controllers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.renbevia.loginregistration.entity.Message;
import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.activities.AccountActivity;
import com.renbevia.velderioModule.activities.BetStatusActivity;
import com.renbevia.velderioModule.activities.DepositWithdrawActivityTabs;
import com.renbevia.velderioModule.activities.FaqAndRulesActivity;
import com.renbevia.velderioModule.activities.GameLimitsActivity;
import com.renbevia.velderioModule.activities.HistoryActivityTabs;
import com.renbevia.velderioModule.activities.ProfitTabsActivity;
import com.renbevia.velderioModule.activities.SendToPaymentPage;
import com.renbevia.velderioModule.activities.SettingsActivity;
import com.renbevia.velderioModule.activities.WelcomeViewActivity;
import com.renbevia.velderioModule.add_new_document.UserDocument;
import com.renbevia.velderioModule.customviews.CircularProgress;
import com.renbevia.velderioModule.entities.Bets;
import com.renbevia.velderioModule.entities.CMSItem;
import com.renbevia.velderioModule.entities.bonuses.BonuseItem;
import com.renbevia.velderioModule.fragments.PersonalFragment;
import com.renbevia.velderioModule.fragments.CasinoHistoryFragment;
import com.renbevia.velderioModule.fragments.DepositFragment;
import com.renbevia.velderioModule.fragments.HistoryFragment;
import com.renbevia.velderioModule.fragments.ProfitCasinoFragment;
import com.renbevia.velderioModule.fragments.ProfitMainFragment;
import com.renbevia.velderioModule.fragments.WithdrawFragment;
import com.renbevia.velderioModule.interfaces.CMSModelResponseListener;
import com.renbevia.velderioModule.preferences.PreferencesActivity;
import com.renbevia.velderioModule.navigationDrawer.NavigationDrawer;
import com.renbevia.velderioModule.registrationNew.view.RegistrationDynamicActivity;
import com.renbevia.velderioModule.request.CMSModelRequest;
import com.renbevia.velderioModule.utils.DialogUtils;
import com.renbevia.velderioModule.utils.networker.RIdValues;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Knows the screens that are open, so that what the servers answer reaches the one that shows it.
 * A screen in front that is a ViewUpdater is told through performAction, with the request id of
 * the reply (RIdValues) or one of the ACTION_ flags below; dialogs show on the screen in front.
 */
public class ViewController {

    /**
     * These negative codes are passed as the typeFlag of performAction, in the same slot as the
     * RIdValues request ids, and the screen in front tells them apart by value, so each one must
     * stay distinct from the others and from those ids.
     */
    public static final int ACTION_END_SIGN_IN_LOADING = -2;
    public static final int ACTION_STOP_GAME_LOADER = -3;
    public static final int ACTION_CLEAR_RECENT_BETS = -4;
    public static final int ACTION_WALLET_DATA = -6;
    public static final int ACTION_BET_SLIP_BALANCE = -9;
    public static final int ACTION_CLEAR_SIGN_IN_FORM = -10;
    public static final int ACTION_GO_TO_DEPOSIT = -11;
    public static final int ACTION_TERMS_VERSION = -13;
    public static final int ACTION_UPDATE_BET_SLIP = -14;
    public static final int ACTION_BET_SLIP_EVENTS = -15;
    public static final int ACTION_AUTO_CASH_OUT = -16;
    public static final int ACTION_SEARCH = -17;
    public static final int ACTION_NEW_DOCUMENT = -18;
    public static final int ACTION_HORSE_RACE = -19;

    /**
     * Set while a cash-out is started from the bet details, which keep the recent bets on screen.
     */
    public static boolean isCashOutFromDetails;

    /**
     * getViewController creates this on first use and keeps it for the life of the process, so
     * every caller shares the registered screens and stored lists below.
     */
    private static ViewController sInstance;

    /**
     * This handler is bound to the main looper, so work posted from callback threads, such as the
     * OkHttp replies in VelderioController, reaches views and dialogs only on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The screen in front is held weakly so a closed activity can still be collected. The
     * reference starts out empty, so get() returns null until setContext runs, and every user of
     * it here checks for null or a type first.
     */
    private WeakReference<Context> context = new WeakReference<>(null);
    private WeakReference<FaqAndRulesActivity> faqAndRulesActivity = new WeakReference<>(null);
    private WeakReference<AccountActivity> accountActivity = new WeakReference<>(null);
    private WeakReference<GameLimitsActivity> gameLimitsActivity = new WeakReference<>(null);
    private WeakReference<PersonalFragment> personalFragment = new WeakReference<>(null);
    private WeakReference<DepositWithdrawActivityTabs> depositWithdrawActivityTabs = new WeakReference<>(null);
    /**
     * Unlike the weak references above, these fragments, the loader and the history tabs are held
     * directly. The methods that use them call into them without a null check, so the matching
     * setter must have run before those methods are called.
     */
    private DepositFragment depositFragment;
    private WithdrawFragment withdrawFragment;
    private CircularProgress historyLoader;
    private HistoryActivityTabs historyTabsActivity;
    private HistoryFragment historyFragment;
    private CasinoHistoryFragment casinoHistoryFragment;
    private ProfitMainFragment profitMainFragment;
    private ProfitCasinoFragment profitCasinoFragment;
    private NavigationDrawer mainNavigationDrawer;
    /**
     * The bet slip panel of the Games screen, when it has one.
     */
    private WeakReference<SlidingUpPanelLayout> betSlipSwipe = new WeakReference<>(null);

    /**
     * What the last replies carried for the screens that list them.
     */
    private List<Message> inboxMessages;
    private List<Message> sentMessages;
    private List<UserDocument> documentList;
    private List<BonuseItem> bonuseList;
    private List<Bets> superBets;
    private List<Bets> offerBets;
    private boolean afterFullCashOut;
    /**
     * The currency of the stakes on the game screen in front, which the bet slip shows.
     */
    private String stakeCurrency;
    /**
     * The profile whose consents were asked for, and the EXTRA_PREFERENCES of the Preferences that
     * is to open; null when none is.
     */
    private UserProfileGlobal consentsAskedOf;
    /**
     * This is a Boolean rather than a boolean so that null can mean nothing is waiting. setContext
     * puts it back to null as soon as it has started the activity.
     */
    private Boolean preferencesPending;

    /**
     * This is created lazily on the first call and the same instance is returned after that.
     */
    public static ViewController getViewController() {
        if (sInstance == null) {
            sInstance = new ViewController();
        }
        return sInstance;
    }

    /**
     * The screen in front, on which dialogs and toasts show.
     */
    public void setContext(Context context) {
        // Every screen that comes to the front calls this, which makes it the point where a
        // waiting Preferences launch is carried out.
        this.context = new WeakReference<>(context);
        // The launch waits while WelcomeViewActivity is in front or no user is signed in, and
        // stays pending until a later setContext passes both checks. For example, after a sign-in
        // on the welcome screen, the next activity that registers itself opens Preferences.
        if (preferencesPending != null && !(context instanceof WelcomeViewActivity) && DataController.getInstance().isSignIn()) {
            context.startActivity(new Intent(context, PreferencesActivity.class)
                    .putExtra(PreferencesActivity.EXTRA_PREFERENCES, preferencesPending));
            // This is cleared once the activity is started, so later setContext calls do not open
            // Preferences a second time.
            preferencesPending = null;
        }
    }

    public void setFAQActivity(FaqAndRulesActivity faqAndRulesActivity) {
        this.faqAndRulesActivity = new WeakReference<>(faqAndRulesActivity);
    }

    public void setAccountActivity(AccountActivity accountActivity) {
        this.accountActivity = new WeakReference<>(accountActivity);
    }

    public void setGameLimitsActivity(GameLimitsActivity gameLimitsActivity) {
        this.gameLimitsActivity = new WeakReference<>(gameLimitsActivity);
    }

    /**
     * The dynamic registration screen is kept only as the front context;
     * registrationDynamicSuccess reaches it again through that reference.
     */
    public void setDynamicRegistrationActivity(RegistrationDynamicActivity registrationDynamicActivity) {
        setContext(registrationDynamicActivity);
    }

    public void setPersonalFragment(PersonalFragment personalFragment) {
        this.personalFragment = new WeakReference<>(personalFragment);
    }

    // The navigation drawer

    /**
     * Builds the drawer of the screen in front on its DrawerLayout.
     */
    public void setMainNavigationDrawer(DrawerLayout drawerLayout, Activity activity) {
        // Each call builds a new drawer and replaces the previous one, so the drawer calls below
        // reach the drawer of the screen that registered last.
        mainNavigationDrawer = new NavigationDrawer(drawerLayout, activity);
    }

    public NavigationDrawer getMainNavigationDrawer() {
        return mainNavigationDrawer;
    }

    /**
     * The drawer shows the signed-in or the signed-out menu, as the user is.
     */
    public void updateNavigationDrawerView() {
        // Until some screen has built a drawer there is nothing to update, so the call is ignored.
        if (mainNavigationDrawer == null) {
            return;
        }
        if (DataController.getInstance().isSignIn()) {
            mainNavigationDrawer.setSignInView();
        } else {
            mainNavigationDrawer.setSignOutView();
        }
    }

    public void setBetSlipSwipe(SlidingUpPanelLayout betSlipSwipe) {
        this.betSlipSwipe = new WeakReference<>(betSlipSwipe);
    }

    public SlidingUpPanelLayout getBetSlipSwipe() {
        return betSlipSwipe.get();
    }

    public SlidingUpPanelLayout.PanelState getBetSlipSwipeState() {
        SlidingUpPanelLayout panel = betSlipSwipe.get();
        // When no panel is registered, or the panel has been collected, the state reads as HIDDEN,
        // so isBetSlipOpened gives false instead of failing.
        return panel == null ? SlidingUpPanelLayout.PanelState.HIDDEN : panel.getPanelState();
    }

    public void setBetSlipSwipeState(SlidingUpPanelLayout.PanelState panelState) {
        SlidingUpPanelLayout panel = betSlipSwipe.get();
        // If no panel is there, the requested state is dropped rather than kept for later.
        if (panel != null) {
            panel.setPanelState(panelState);
        }
    }

    public boolean isBetSlipOpened() {
        return getBetSlipSwipeState() == SlidingUpPanelLayout.PanelState.EXPANDED;
    }

    /**
     * The sign-in screen, from the drawer of a signed-out user.
     */
    public void goToLogin() {
        Context current = context.get();
        if (current != null) {
            // The extra is set to true for WelcomeViewActivity to read. With no screen in front,
            // nothing opens.
            current.startActivity(new Intent(current, WelcomeViewActivity.class).putExtra(WelcomeViewActivity.EXTRA_SIGN_IN, true));
        }
    }

    public void openBetStatusActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, BetStatusActivity.class));
    }

    public void openSettingActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, SettingsActivity.class));
    }

    public int getUnreadMsgCount() {
        UserProfileGlobal profile = DataController.getInstance().getProfileData().getUserProfileGlobal();
        // A missing profile, such as when no user is signed in, counts as zero unread messages.
        return profile == null ? 0 : profile.getUnreadCount();
    }

    public void enableLogoutButtons(boolean enable) {
        // The logout controls on the account screen and in the drawer are switched together, each
        // one only if it is currently there.
        AccountActivity activity = accountActivity.get();
        if (activity != null) {
            activity.enableLogoutBtn(enable);
        }
        if (mainNavigationDrawer != null) {
            mainNavigationDrawer.enableLogoutBtn(enable);
        }
    }

    // Reaching the screens

    private ViewUpdater viewUpdater() {
        // Only a screen that implements ViewUpdater can take actions. Any other screen in front,
        // or no screen at all, yields null, and the action is then dropped rather than queued.
        Context current = context.get();
        return current instanceof ViewUpdater ? (ViewUpdater) current : null;
    }

    /**
     * Tells the screen in front, on the main thread.
     */
    public void tellScreen(final int typeFlag, final String message) {
        // The target is resolved on the calling thread at the time of the call. The action
        // therefore goes to the screen that was in front then, even if another screen registers
        // before the post runs.
        final ViewUpdater updater = viewUpdater();
        if (updater != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    updater.performAction(typeFlag, message);
                }
            });
        }
    }

    private void tellScreen(int typeFlag, boolean flag) {
        // A boolean reaches the screen as the text "true" or "false", so performAction has to
        // parse it back from the message.
        tellScreen(typeFlag, String.valueOf(flag));
    }

    private static String getString(int stringResId) {
        // The resources come from DataController, so strings can be looked up even when no screen
        // is registered.
        return DataController.getResources().getString(stringResId);
    }

    private void showDialog(final int title, final String message) {
        Context current = context.get();
        // DialogUtils needs a FragmentActivity. With any other context, or none, the message is
        // not shown at all.
        if (!(current instanceof FragmentActivity)) {
            return;
        }
        final FragmentActivity activity = (FragmentActivity) current;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // This is checked when the post runs, not when it was made. A dialog added to a
                // finishing activity, or after its state was saved, would fail, so it is skipped.
                if (activity.isFinishing() || activity.getSupportFragmentManager().isStateSaved()) {
                    return;
                }
                // The title id only chooses the kind of dialog: R.string.error gives an error
                // dialog, R.string.warning a warning, and any other id, such as R.string.success,
                // a success dialog. The title text itself is never passed on.
                if (title == R.string.error) {
                    DialogUtils.showErrorDialog(activity, message, false);
                } else if (title == R.string.warning) {
                    DialogUtils.showWarningDialog(activity.getSupportFragmentManager(), message, false);
                } else {
                    DialogUtils.showSuccessDialog(activity.getSupportFragmentManager(), message, false);
                }
            }
        });
    }

    public void showErrorMsg(String message) {
        showDialog(R.string.error, message);
    }

    public void notifyViewUpdate() {
        final ViewUpdater updater = viewUpdater();
        if (updater != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // false asks for a plain refresh. updateActiveGameView takes the same path but
                    // passes its caller's flag instead.
                    updater.notifyViewUpdate(false);
                }
            });
        }
    }

    /**
     * After the session came back, the screen in front asks again for what it shows.
     */
    public void updateActiveViewCall() {
        // This is the same call as notifyViewUpdate; the screen itself decides what to request
        // again.
        notifyViewUpdate();
    }

    // Signing in and out

    public void animationEndWelcomeActivity() {
        tellScreen(ACTION_END_SIGN_IN_LOADING, null);
    }

    public void setUserNamePasswordEmpty() {
        tellScreen(ACTION_CLEAR_SIGN_IN_FORM, null);
    }

    public void setNavigationDrawerSigningView() {
        if (mainNavigationDrawer != null) {
            mainNavigationDrawer.setSignInView();
        }
    }

    public void setNavigationDrawerData() {
        if (mainNavigationDrawer != null) {
            mainNavigationDrawer.setNavigationHeaderData();
        }
    }

    /**
     * Signs the user out: the server is told, the user is forgotten and the screens show the
     * signed-out state.
     */
    public void logoutView() {
        // The server logout call is issued before DataController.logout clears local data, so
        // anything it reads from DataController is still there. The drawer then changes directly,
        // and the front screen is told through USER_LOGOUT.
        NetworkController.getNetworkController().logout();
        DataController.getInstance().logout();
        if (mainNavigationDrawer != null) {
            mainNavigationDrawer.setSignOutView();
        }
        tellScreen(RIdValues.USER_LOGOUT, null);
    }

    public void startSkypeActivity() {
        tellScreen(RIdValues.SEND_SKYPE_INFO, null);
    }

    public void showOver18Dialog() {
        tellScreen(RIdValues.USER_OVER_18, null);
    }

    /**
     * The Cupis identification page of the user opens in the browser.
     */
    public void goToCupisActivity() {
        Context current = context.get();
        String url = DataController.getInstance().getCupisRedirectUrl();
        // Nothing opens unless a screen is in front and DataController has a redirect URL.
        // ACTION_VIEW lets the system choose the app that handles the link.
        if (current != null && url != null) {
            current.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    public void goToDepositActivity() {
        tellScreen(ACTION_GO_TO_DEPOSIT, null);
    }

    /**
     * Asks the CMS for the terms' version, which the screen compares with the accepted one.
     */
    public void requestCmsVersion() {
        // The version reaches the screen as a string through tellScreen, so it arrives on the main
        // thread whatever thread the listener is called on.
        new CMSModelRequest(new CMSModelResponseListener() {
            @Override
            public void onResponse(CMSItem item) {
                tellScreen(ACTION_TERMS_VERSION, String.valueOf(item.getPage().getVersion()));
            }
        }).getCMSModel();
    }

    // Account

    public void setAccountActivityData() {
        AccountActivity activity = accountActivity.get();
        if (activity != null) {
            activity.setAccountData();
        }
    }

    public void setInWalletActivity() {
        tellScreen(ACTION_WALLET_DATA, null);
    }

    public void setAccountDetailsData(int requestCode) {
        // The personal fragment, if present, reloads the profile directly. The front screen also
        // receives the caller's requestCode as its action, so one reply can update both.
        PersonalFragment fragment = personalFragment.get();
        if (fragment != null) {
            fragment.setProfileInfo();
        }
        tellScreen(requestCode, null);
    }

    public void setBetSlipSwipeBalance() {
        tellScreen(ACTION_BET_SLIP_BALANCE, null);
    }

    /**
     * Opens Preferences, once a sign-in, for the consents where the partner asks for them (GDPR) and
     * the user has not given them yet; the flag marks it as opened from the account screen. It opens
     * over the screen in front, or over the one that the welcome screen hands on to.
     */
    public void startPreferencesActivity(boolean flag) {
        // A profile has to exist here, because its GDPR state is read without a null check.
        UserProfileGlobal profile = DataController.getInstance().getProfileData().getUserProfileGlobal();
        // profile != consentsAskedOf compares object identity. The same profile object is asked
        // once, while a new profile object from a later sign-in is asked again. For example, two
        // calls with one unconsented object set preferencesPending only on the first.
        if (profile != consentsAskedOf && !profile.isGdprPassed()
                && DataController.getInstance().getAppConfig().getMain().getRegistrationConfig().isHaveGdpr()) {
            consentsAskedOf = profile;
            preferencesPending = flag;
            // Calling setContext again with the current screen runs the launch check at once. If
            // that screen is the welcome screen, or the user is not yet signed in, the launch
            // stays pending for the next screen that registers.
            if (context.get() != null) {
                setContext(context.get());
            }
        }
    }

    public void finishPreferencesActivity() {
        tellScreen(RIdValues.UPDATE_PROFILE_SUBSCRIBTION_RID, null);
    }

    public void accountDetailsFragmentShowMessage(int stringResId) {
        showDialog(R.string.success, getString(stringResId));
        tellScreen(RIdValues.UPDATE_PROFILE_RID, null);
    }

    public void notifyChangePassword(String data) {
        tellScreen(RIdValues.CHANGE_PASSWORD_RID, data);
    }

    public void enableResetPasswordButton(boolean enable) {
        tellScreen(RIdValues.RESET_PASSWORD_RID, enable);
    }

    public void forgetPasswordActivityShowMessage(final int stringResId, final boolean finishActivity) {
        // Unlike showDialog, this passes finishActivity on to DialogUtils and does not check
        // whether the activity is finishing before it shows the dialog.
        Context current = context.get();
        if (current instanceof FragmentActivity) {
            final FragmentActivity activity = (FragmentActivity) current;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showSuccessDialog(activity.getSupportFragmentManager(), getString(stringResId), finishActivity);
                }
            });
        }
    }

    public void verifyAccountActivityShowMessage(int stringResId) {
        showDialog(R.string.success, getString(stringResId));
        // The same text appears in the success dialog and is also sent as the action's message, so
        // the screen can use it too.
        tellScreen(RIdValues.VERIFY_USER_BY_PHONE_RID, getString(stringResId));
    }

    public void accountActivationSuccess() {
        tellScreen(RIdValues.USER_VERIFY_RID, null);
    }

    public void registrationSuccess() {
        tellScreen(RIdValues.REGISTRATION_RID, null);
    }

    public void shortRegistrationSuccess() {
        tellScreen(RIdValues.REGISTRATION_SHORT_RID, null);
    }

    public void registrationCustomSuccess() {
        tellScreen(RIdValues.REGISTRATION_CUSTOM_RID, null);
    }

    public void registrationDynamicSuccess() {
        tellScreen(RIdValues.DYNAMIC_REGISTRATION_RID, null);
        // The generic action goes through the main-thread post, but the
        // RegistrationDynamicActivity call that follows runs directly on the calling thread, with
        // the registration_success text.
        if (context.get() instanceof RegistrationDynamicActivity) {
            ((RegistrationDynamicActivity) context.get()).performAction(RegistrationDynamicActivity.SHORT_REG_MESSAGE, getString(R.string.registration_success));
        }
    }

    public void initUserInboxMessages(List<Message> messages) {
        // The list is stored before the screen is told, so the screen can read it back with
        // getMessages(false) when the action arrives.
        inboxMessages = messages;
        tellScreen(RIdValues.INBOX_MESSAGES, null);
    }

    public void iniUserSentMessages(List<Message> messages) {
        sentMessages = messages;
        tellScreen(RIdValues.SENT_MESSAGES, null);
    }

    public List<Message> getMessages(boolean sent) {
        // true gives the sent list and false the inbox. Each is null until its first reply has
        // been stored.
        return sent ? sentMessages : inboxMessages;
    }

    public void messageReadSuccess() {
        tellScreen(RIdValues.READ_USER_MESSAGE, null);
    }

    public void messageSendSuccess() {
        showDialog(R.string.success, getString(R.string.message_sent));
        tellScreen(RIdValues.NEW_MESSAGE, null);
    }

    public void updateDocumentList(List<UserDocument> documentList) {
        // The list is stored first, so getDocumentList already returns it when DOCUMENT_LIST
        // reaches the screen.
        this.documentList = documentList;
        tellScreen(RIdValues.DOCUMENT_LIST, null);
    }

    public List<UserDocument> getDocumentList() {
        return documentList;
    }

    public void updateNewDocumentView() {
        tellScreen(ACTION_NEW_DOCUMENT, null);
    }

    public void showNewDocumentSuccessfullyUploadDialog() {
        showDialog(R.string.success, getString(R.string.document_uploaded));
    }

    public void updateUserBonusesRecyclerView(List<BonuseItem> bonuseList) {
        this.bonuseList = bonuseList;
        tellScreen(RIdValues.FREE_BET_HISTORY, null);
    }

    public List<BonuseItem> getBonuseList() {
        return bonuseList;
    }

    // Limits

    public void setDepositLimits() {
        tellScreen(RIdValues.DEPOSIT_LIMITS_RID, null);
    }

    /**
     * failed is true when the server refused the limits.
     */
    public void setDepositLimitSuccess(boolean failed) {
        // failed decides both parts: true gives an error dialog with limits_not_saved, false a
        // success dialog with limits_saved. The screen gets the same flag as "true" or "false".
        showDialog(failed ? R.string.error : R.string.success, getString(failed ? R.string.limits_not_saved : R.string.limits_saved));
        tellScreen(RIdValues.UPDATE_DEPOSIT_LIMITS_RID, failed);
    }

    public void setClientBetLimits(String data) {
        // The limits screen is called directly on the calling thread, and only if it is still
        // registered.
        GameLimitsActivity activity = gameLimitsActivity.get();
        if (activity != null) {
            activity.initClientBetLimits(data);
        }
    }

    public void setUserLimits(String data) {
        GameLimitsActivity activity = gameLimitsActivity.get();
        if (activity != null) {
            activity.initUserLimits(data);
        }
    }

    public void setBalanceLimits(String data) {
        GameLimitsActivity activity = gameLimitsActivity.get();
        if (activity != null) {
            activity.initBalanceLimits(data);
        }
    }

    public void updateLimits() {
        GameLimitsActivity activity = gameLimitsActivity.get();
        if (activity != null) {
            activity.updateLimits();
        }
    }

    public void setSelfExclusionSuccess() {
        showDialog(R.string.success, getString(R.string.self_exclusion_done));
    }

    public void setTimeOutSuccess() {
        showDialog(R.string.success, getString(R.string.time_out_done));
        tellScreen(RIdValues.TIME_OUT_RID, null);
    }

    // Wallet

    public void setHistoryLoader(CircularProgress historyLoader) {
        this.historyLoader = historyLoader;
    }

    public CircularProgress getHistoryLoader() {
        return historyLoader;
    }

    public void setHistoryTabsActivity(HistoryActivityTabs historyTabsActivity) {
        this.historyTabsActivity = historyTabsActivity;
    }

    public void setProfitTabsActivity(ProfitTabsActivity profitTabsActivity) {
        setContext(profitTabsActivity);
    }

    public void setHistoryFragment(HistoryFragment historyFragment) {
        this.historyFragment = historyFragment;
    }

    public HistoryFragment getHistoryFragment() {
        return historyFragment;
    }

    public void setCasinoHistoryFragment(CasinoHistoryFragment casinoHistoryFragment) {
        this.casinoHistoryFragment = casinoHistoryFragment;
    }

    public CasinoHistoryFragment getCasinoHistoryFragment() {
        return casinoHistoryFragment;
    }

    public void setProfitMainFragment(ProfitMainFragment profitMainFragment) {
        this.profitMainFragment = profitMainFragment;
    }

    public WeakReference<Fragment> getProfitMainFragment() {
        // Each call wraps the directly held fragment in a new WeakReference. Since this field
        // keeps the fragment reachable, get() is null only when none has been set.
        return new WeakReference<Fragment>(profitMainFragment);
    }

    public void setProfitCasinoFragment(ProfitCasinoFragment profitCasinoFragment) {
        this.profitCasinoFragment = profitCasinoFragment;
    }

    public WeakReference<Fragment> getProfitCasinoFragment() {
        return new WeakReference<Fragment>(profitCasinoFragment);
    }

    public void historyCall() {
        // The loader starts and the transaction tab and fragment caller are disabled before the
        // request is made. drawHistoryList turns them back on when the list is drawn.
        historyLoader.start();
        enableTransactionHistoryCaller(false);
        historyFragment.historyCall();
    }

    public void casinoHistoryCall() {
        historyLoader.start();
        // Only the loader starts here. drawCasinoHistoryList re-enables the casino tab once its
        // list is drawn.
        casinoHistoryFragment.historyCall();
    }

    public void enableTransactionHistoryCaller(boolean enable) {
        historyFragment.enableHistoryCaller(enable);
        historyTabsActivity.setTransactionHistoryClickable(enable);
    }

    public void enableCasinoHistoryCaller(boolean enable) {
        historyTabsActivity.setCasinoHistoryClickable(enable);
    }

    public void drawHistoryList() {
        enableTransactionHistoryCaller(true);
        historyFragment.drawHistoryList();
    }

    public void drawCasinoHistoryList() {
        enableCasinoHistoryCaller(true);
        casinoHistoryFragment.drawCasinoHistoryList();
    }

    public void errorHistory() {
        // This stops the loader that the history calls started, before the fail message is shown.
        historyLoader.end();
        showErrorMsg(getString(R.string.fail));
    }

    public void drawProfitMainList(String inAmount, String outAmount, String netDeposit) {
        profitMainFragment.drawProfitList(inAmount, outAmount, netDeposit);
    }

    public void drawProfitCasinoList(String totalWin, String totalBet) {
        profitCasinoFragment.drawProfitList(totalWin, totalBet);
    }

    public void showToast(String message) {
        // This runs on the calling thread with the current front context.
        Toast.makeText(context.get(), message, Toast.LENGTH_SHORT).show();
    }

    public void transferSuccess() {
        showDialog(R.string.success, getString(R.string.transfer_done));
        tellScreen(RIdValues.BALANCE_TRANSFER_RID, null);
    }

    public void buddyToBuddyTransferSuccess() {
        showDialog(R.string.success, getString(R.string.transfer_done));
        tellScreen(RIdValues.BUDDY_TO_BUDDY_TRANSFER_RID, null);
    }

    public void drawBranchesList() {
        tellScreen(RIdValues.BET_SHOPS_LIST_RID, null);
    }

    public void showTransfereToBranchSuccess() {
        showDialog(R.string.success, getString(R.string.transfer_done));
        tellScreen(RIdValues.WITHDRAW_TO_BETSHOP, null);
    }

    public void drawWithdrowStatusList() {
        tellScreen(RIdValues.WITHDRAW_STATUS_RID, null);
    }

    public void updateCanceledWithdrawView() {
        tellScreen(RIdValues.WITHDRAW_CANCEL_RID, null);
    }

    public void drawDepositStatusList() {
        tellScreen(RIdValues.DEPOSIT_STATUS_RID, null);
    }

    public void termsAndConditionAgreement() {
        // The agreement reply goes to the fragment last set by setDepositFragment.
        depositFragment.agreementResponse();
    }

    public void setDepositWithdrawActivityTabs(DepositWithdrawActivityTabs activity) {
        depositWithdrawActivityTabs = new WeakReference<>(activity);
    }

    public WeakReference<DepositWithdrawActivityTabs> getDepositWithdrawActivityTabs() {
        return depositWithdrawActivityTabs;
    }

    public CircularProgress getWithdrawDepositLoader() {
        // The loader view is looked up in the registered deposit/withdraw activity on every call,
        // so that activity must still be alive when this is called.
        return (CircularProgress) depositWithdrawActivityTabs.get().findViewById(R.id.loading_view);
    }

    public void setDepositFragment(DepositFragment depositFragment) {
        this.depositFragment = depositFragment;
    }

    public void setWithdrawFragment(WithdrawFragment withdrawFragment) {
        this.withdrawFragment = withdrawFragment;
    }

    public void showWarningDialog(String message) {
        showDialog(R.string.warning, message);
    }

    public void paymentErrorDialog(String message) {
        showErrorMsg(message);
    }

    public void paymentSuccessDialog(String message) {
        showDialog(R.string.success, message);
    }

    /**
     * OK opens the payment system's page asking for the code.
     */
    public void paymentShowCodeDialog(String title, final String verifyRequestUrl, final String activeRequestMethod) {
        // The front screen is captured now for use in the click. OK then starts SendToPaymentPage
        // with the verification URL as "action", the method as "method" and an empty "data", for
        // that page to read.
        final Context current = context.get();
        confirmDialog(title, null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                current.startActivity(new Intent(current, SendToPaymentPage.class).putExtra("action", verifyRequestUrl)
                        .putExtra("method", activeRequestMethod).putExtra("data", ""));
            }
        });
    }

    /**
     * OK sends the withdrawal again, its fee confirmed.
     */
    public void paymentShowPaymentVerificationDialog(String confirmationMessage) {
        confirmDialog(null, confirmationMessage, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The confirmation goes to the fragment set by setWithdrawFragment. Cancel only
                // closes the dialog.
                withdrawFragment.confirm(true);
            }
        });
    }

    private void confirmDialog(String title, String message, DialogInterface.OnClickListener onOk) {
        // The dialog is built on the caller's thread with the current front context. A null title
        // or message leaves that part out, so each of the two callers sets only one of them.
        new AlertDialog.Builder(context.get()).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, onOk).setNegativeButton(android.R.string.cancel, null).show();
    }

    // Games

    public void stopLoaderGameView() {
        tellScreen(ACTION_STOP_GAME_LOADER, null);
    }

    public void updateSportListView(boolean flag) {
        // The flag reaches the list screen as the text "true" or "false", as it does in the other
        // list updates below.
        tellScreen(RIdValues.PREMATCH_SPORT_LIST, flag);
    }

    public void updateRegionListView(boolean flag) {
        tellScreen(RIdValues.PREMATCH_REGION_LIST, flag);
    }

    public void updateCompetitionListView(boolean flag) {
        tellScreen(RIdValues.PREMATCH_COMPETITION_LIST, flag);
    }

    public void updateGameListView(boolean flag) {
        tellScreen(RIdValues.PREMATCH_GAME_LIST, flag);
    }

    public void updateQuickBetView(boolean flag) {
        tellScreen(RIdValues.PREMATCH_QUICKBET_GAME_LIST, flag);
    }

    /**
     * The game screen shows the active game again; flag true refreshes what it shows.
     */
    public void updateActiveGameView(final boolean flag) {
        // This is the same posting path as notifyViewUpdate, but it carries the caller's flag.
        // VelderioController.goToGame passes false here.
        final ViewUpdater updater = viewUpdater();
        if (updater != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    updater.notifyViewUpdate(flag);
                }
            });
        }
    }

    /**
     * The horse-racing feed of the race on the game screen has come.
     */
    public void updateHorseView() {
        // VelderioController calls this after it has stored the parsed race in the app data, so
        // the screen can read the race there.
        tellScreen(ACTION_HORSE_RACE, null);
    }

    public void setCurrencyTextView(String stakeCurrency) {
        this.stakeCurrency = stakeCurrency;
    }

    public String getStakeCurrency() {
        return stakeCurrency;
    }

    /**
     * The answered super bets (97) not shown yet, which the betting screens show once; null when none.
     */
    public List<Bets> takeSuperBets() {
        // Reading clears the field, so each list is handed out once. A second call returns null
        // unless showSuperBetAnswerDialog has stored a new list in between.
        List<Bets> bets = superBets;
        superBets = null;
        return bets;
    }

    /**
     * The counter offers (101) not shown yet; null when none.
     */
    public List<Bets> takeOfferBets() {
        // This works the same as takeSuperBets, with offer lists stored by showNewOfferDialog.
        List<Bets> bets = offerBets;
        offerBets = null;
        return bets;
    }

    public void updateSearchView() {
        tellScreen(ACTION_SEARCH, null);
    }

    public void updateFavoritesView() {
        tellScreen(RIdValues.FAVORITE_GAMES, null);
    }

    public void setFavoriteCountInNavbar() {
        if (mainNavigationDrawer != null) {
            // The count is read from DataController at the moment of the call.
            mainNavigationDrawer.setFavoritesCount(DataController.getInstance().getFavoriteGamesCount());
        }
    }

    // Bets

    public void updateBetSlip() {
        if (mainNavigationDrawer != null) {
            // The drawer count comes from DataController.betBetSlipCount at the time of the call,
            // and is set before the screen is told.
            mainNavigationDrawer.setBetSlipCount(DataController.betBetSlipCount);
        }
        tellScreen(ACTION_UPDATE_BET_SLIP, null);
    }

    public void updateBetSlipEvents() {
        tellScreen(ACTION_BET_SLIP_EVENTS, null);
    }

    public void updateMaxBetValue(String amount) {
        tellScreen(RIdValues.GET_MAX_BET, amount);
    }

    public void showBetSuccessDialog() {
        showDialog(R.string.success, getString(R.string.bet_accepted));
    }

    public void showSuperBetUnderReviewDialog() {
        showDialog(R.string.success, getString(R.string.super_bet_under_review));
    }

    public void showBetStatusUnkonwnDialog() {
        showDialog(R.string.error, getString(R.string.bet_status_unknown));
    }

    public void updateRecentBetsList(boolean flag) {
        tellScreen(RIdValues.RECENT_BETS, flag);
    }

    public void clearRecentBetsList() {
        tellScreen(ACTION_CLEAR_RECENT_BETS, null);
    }

    public void updateAllBetsList() {
        tellScreen(RIdValues.ALL_BETS, null);
    }

    public void updateBetTotalsView() {
        tellScreen(RIdValues.BET_HISTORY_TOTALS_RID, null);
    }

    public void updateBetStatusView() {
        tellScreen(RIdValues.BET_STATUS_RID, null);
    }

    public void isAfterFullCashOut(boolean afterFullCashOut) {
        this.afterFullCashOut = afterFullCashOut;
    }

    public void showCashoutSuccessDialog(String cashOutResult) {
        showDialog(R.string.success, getString(R.string.cash_out_done) + " " + cashOutResult);
    }

    public void showAutoCashoutSuccessDialog() {
        showDialog(R.string.success, getString(R.string.auto_cash_out_set));
    }

    public void showCancelCashOutSuccessDialog() {
        showDialog(R.string.success, getString(R.string.auto_cash_out_cancelled));
    }

    public void updateAutoCashOut(boolean enabled) {
        tellScreen(ACTION_AUTO_CASH_OUT, enabled);
    }

    public void setAutoPartialCashOut(double partialAmount) {
        // The amount is sent as String.valueOf of a double, so 12.5 becomes "12.5" and 10 becomes
        // "10.0".
        tellScreen(RIdValues.GET_CASH_OUT, String.valueOf(partialAmount));
    }

    public void showSuperBetAnswerDialog(List<Bets> superBets) {
        // The list is stored first, so the screen can take it with takeSuperBets when
        // SUPER_BET_HISTORY arrives. A newer reply before that replaces the older list.
        this.superBets = superBets;
        tellScreen(RIdValues.SUPER_BET_HISTORY, null);
    }

    public void showNewOfferDialog(List<Bets> offerBets) {
        // As with super bets, the list waits here until takeOfferBets hands it out once, and a
        // later reply overwrites one that was not yet taken.
        this.offerBets = offerBets;
        tellScreen(RIdValues.COUNTER_OFFER_BET_HISTORY, null);
    }
}
