/*
 * Shows the account screen: user id, name, balance and currency, an unread-message badge, and a
 * menu of rows that each open another activity. onCreate first checks that DataController holds an
 * app config with a main section; if not, it opens WelcomeViewActivity and finishes. Otherwise it
 * builds the toolbar, binds views and hides rows by config flags, fills profile data, asks
 * DataController for the profile, and registers itself with the shared ViewController. Balance
 * updates come back through performAction, which fills the bonus value. onResume refreshes the
 * badge, the ViewController context and the navigation drawer each time the screen returns.
 */
package com.renbevia.velderioModule.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbevia.loginregistration.entity.UserCasinoBalance;
import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.controllers.ViewUpdater;
import com.renbevia.velderioModule.controllers.containers.IconsTypeEnum;
import com.renbevia.velderioModule.entities.AppConfig;
import com.renbevia.velderioModule.entities.CmsItemTypes;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.preferences.PreferencesActivity;
import com.renbevia.velderioModule.utils.IconsUtils;
import com.renbevia.velderioModule.utils.UtilsDevice;
import com.renbevia.velderioModule.utils.networker.RIdValues;
import com.rey.material.app.ToolbarManager;
import com.rey.material.widget.Button;

/**
 * Implements ViewUpdater so the shared ViewController can call back into this screen; of its
 * callbacks, only performAction does any work here.
 */
public class AccountActivity extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener, ViewUpdater {

    /**
     * The tag is taken from AppCompatActivity's simple name, not this class's.
     */
    public static final String TAG = AppCompatActivity.class.getSimpleName();

    private ViewController viewController;
    /**
     * Created lazily by getDelegate and handed to the ToolbarManager in initToolbar.
     */
    private AppCompatDelegate mDelegate;
    private UserProfileGlobal userProfile;
    private TextView userBalance, currency, userId, unreadMsgCount, bonusValue;
    private RelativeLayout messagesMainLayout, bonuseseMainLayout, timeOutMainLayout,
            selfExclMainLayout,gamStopMainLayout, depositLimitsMainLayout, gameLimitsMainLayout, verifyAccountMainLayout;
    private TextView userName;
    /**
     * Read once in onCreate; intAccountData checks its flags to decide which menu rows and
     * sections stay visible.
     */
    private AppConfig.MainConfig mainConfig;
    /**
     * Set when the config or its main section is missing, so the screen leaves for the welcome
     * screen instead of building itself.
     */
    private boolean goToWelcomeActivity;
    private LinearLayout helpMainLayout;

    private RelativeLayout  helpLayoutFaq, helpLayoutRules, helpLayoutCredits, helpLayoutTermsAndConditions,
            helpLayoutPrivacyPolicy, helpLayoutResponsibleGaming, helpLayoutSportsBettingRules,
            helpLayoutAboutUs, helpLayoutContactUs;
    private LinearLayout helpAndOtherTextViewLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity);

        DataController dc = DataController.getInstance();
        AppConfig appConfig = dc.getAppConfig();
        // Reset on each creation so a flag left from an earlier run cannot trigger a redirect.
        goToWelcomeActivity = false;
        // There are two failing cases, no config at all or a config without a main section, and
        // both lead to the same redirect below.
        if (appConfig != null){
            mainConfig = appConfig.getMain();

            if (mainConfig == null){
                goToWelcomeActivity = true;
            }

        } else {
            goToWelcomeActivity = true;
        }

        if (goToWelcomeActivity){
            WelcomeViewActivity.startActivity(this, true);
            finish();
            // Returning keeps the setup below from running on a closing activity.
            return;
        }

        viewController = ViewController.getViewController();
        // Must be set before initToolbar and intAccountData, which pass context to
        // UtilsDevice.setStatusBar, ContextCompat.getColor and the menu intents.
        context = this;

        initToolbar();
        // intAccountData has to run before setAccountData because it binds the TextViews that
        // setAccountData writes into. It also reads mainConfig, which onCreate has just checked.
        intAccountData();
        setAccountData();
        // Requests the profile again; a later balance update reaches this screen through
        // performAction once onCreate has registered it.
        dc.getUserProfileFromNetworkController();

        // logoutBtn is a field declared further down; enableLogoutBtn relies on it being bound
        // here.
        logoutBtn = (Button) findViewById(R.id.logout_btn);
        // On logout the screen finishes first. The ViewController then disables logout buttons
        // through enableLogoutButtons(false) and runs its logout view flow.
        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountActivity.this.finish();
                viewController.enableLogoutButtons(false);
                ViewController.getViewController().logoutView();
            }
        });

        // Registering lets the ViewController reach this screen, for example to toggle the logout
        // button.
        viewController.setAccountActivity(this);
    }

    /**
     * Only valid after onCreate has bound logoutBtn; before that the field is null and the call
     * throws.
     */
    public void enableLogoutBtn(boolean enable){
        logoutBtn.setEnabled(enable);
    }
    private Button logoutBtn;
    private Context context;

    @Override
    protected void onResume() {
        super.onResume();

        // Keeps the soft keyboard hidden whenever this window comes to the front.
        AccountActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Re-set on each resume so the shared ViewController points at this activity again after
        // other screens were shown.
        viewController.setContext(this);
        // Reads the current count from the ViewController so the badge matches it on every return,
        // not just at creation.
        setUnreadMsgCount(ViewController.getViewController().getUnreadMsgCount());
        // The drawer is rebuilt on each resume rather than once in onCreate.
        initDrawer();
    }

    private Toolbar initToolbar() {
        // Get a Toolbar instance to display on screen.
        Toolbar toolBar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setTitle(getString(R.string.acc_menu_title));

        // The ToolbarManager uses this activity's own delegate, a ripple style and the fade in/out
        // animations for toolbar changes.
        ToolbarManager toolbarManager = new ToolbarManager(getDelegate(), toolBar,
                0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);
        // isBackState always returns true, so the navigation button acts as a back button.
        // Clicking it just finishes the activity, and drawer sliding progress is never synced to
        // the icon.
        toolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable,getSupportFragmentManager(), toolBar, null) {


            @Override
            public void onNavigationClick() {
                AccountActivity.this.finish();
            }

            @Override
            public boolean isBackState() {
                return true;
            }

            @Override
            protected boolean shouldSyncDrawerSlidingProgress() {
                return false;
            }
        });

        toolbarManager.registerOnToolbarGroupChangedListener(this);

        // The arrow points right when the current language type is FAS and left for every other
        // language.
        toolBar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType()
                != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
        // The status-bar adjustment uses context, which onCreate set before calling this method.
        toolBar.setLayoutParams(UtilsDevice.setStatusBar(toolBar, context));

        return toolBar;
    }


    /**
     * Reads the global profile from DataController and does nothing when it is null. The view
     * writes are posted with runOnUiThread so they land on the UI thread whatever thread calls
     * this. A null currency name or username leaves the old text in place. The balance is always
     * written through String.valueOf.
     */
    public void setAccountData() {
        DataController dataController = DataController.getInstance();
        userProfile = dataController.getProfileData().getUserProfileGlobal();

        if (userProfile != null) {
          runOnUiThread(new Runnable() {
              @Override
              public void run() {
                  // The unique id is put into the user_id format string, so the label text comes
                  // from resources and only the id varies.
                  userId.setText(String.format(getString(R.string.user_id), userProfile.getUniqueId()));
                  userBalance.setText(String.valueOf(userProfile.getBalance()));
                  if (userProfile.getCurrencyName() != null) {
                      currency.setText(userProfile.getCurrencyName());
                  }
                  if (userProfile.getUsername() != null){
                      userName.setText(userProfile.getUsername());
                  }
              }
          });
        }
    }


    /**
     * The drawer layout must be handed to the ViewController before updateNavigationDrawerView and
     * setNavigationDrawerData work on it.
     */
    private void initDrawer() {

        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_account);
        viewController.setMainNavigationDrawer(drawerLayout, this);
        viewController.updateNavigationDrawerView();
        viewController.setNavigationDrawerData();
    }


    /**
     * Binds the views, attaches a click listener to each menu row, and hides rows and sections the
     * main config turns off.
     */
    private void intAccountData() {

        TextView balanceIcon = (TextView) findViewById(R.id.balance_icon);
        // A failure setting the icon is printed and skipped so the rest of setup still runs; the
        // gold colour is applied either way.
        try {
            IconsUtils.setIcon(balanceIcon, DataController.iconsConteyner.icon_iconset_cash, IconsTypeEnum.icon_iconset_cash);
        } catch (Exception e) {
            e.printStackTrace();
        }
        balanceIcon.setTextColor(ContextCompat.getColor(context, R.color.gold));

        userName = (TextView) findViewById(R.id.user_name);
        userId = (TextView) findViewById(R.id.user_id);
        userBalance = (TextView) findViewById(R.id.balance);
        com.rey.material.widget.TextView walletItem = (com.rey.material.widget.TextView) findViewById(R.id.account_item_wallet);
        com.rey.material.widget.TextView changePasswordItem = (com.rey.material.widget.TextView) findViewById(R.id.account_item_change_password);
        com.rey.material.widget.TextView timeOutItem = (com.rey.material.widget.TextView) findViewById(R.id.account_item_time_out);
        com.rey.material.widget.TextView selfExclItem = (com.rey.material.widget.TextView) findViewById(R.id.account_item_self_exclusion);
        com.rey.material.widget.TextView gamStopItem = (com.rey.material.widget.TextView) findViewById(R.id.account_item_gamstop);
        com.rey.material.widget.TextView messagesItem = (com.rey.material.widget.TextView) findViewById(R.id.account_item_messages);
        com.rey.material.widget.TextView personalDetailsItem = (com.rey.material.widget.TextView) findViewById(R.id.account_item_personal_details);
        com.rey.material.widget.TextView manageNotificationItem = (com.rey.material.widget.TextView) findViewById(R.id.account_item_manage_notifications);
        com.rey.material.widget.TextView verifyAccountItem = (com.rey.material.widget.TextView) findViewById(R.id.account_item_verify_account);
        com.rey.material.widget.TextView depositLimitsItem = (com.rey.material.widget.TextView) findViewById(R.id.account_item_deposit_limits);
        com.rey.material.widget.TextView faqItem = (com.rey.material.widget.TextView) findViewById(R.id.account_item_faq);
        com.rey.material.widget.TextView creditsItem = (com.rey.material.widget.TextView) findViewById(R.id.account_item_copyright_credits);
        com.rey.material.widget.TextView TermsItem = (com.rey.material.widget.TextView) findViewById(R.id.account_item_terms_conditions);
        com.rey.material.widget.TextView privacyItem = (com.rey.material.widget.TextView) findViewById(R.id.account_item_privacy_policy);
        com.rey.material.widget.TextView resGamingItem = (com.rey.material.widget.TextView) findViewById(R.id.account_item_res_gaming);
        com.rey.material.widget.TextView bonusesItem = (com.rey.material.widget.TextView) findViewById(R.id.account_item_bonuses);
        com.rey.material.widget.TextView rulesItem = (com.rey.material.widget.TextView) findViewById(R.id.account_item_rules);
        com.rey.material.widget.TextView gameLimitsItem = (com.rey.material.widget.TextView) findViewById(R.id.account_item_game_limits);
        com.rey.material.widget.TextView sportsBettingRulesItem = (com.rey.material.widget.TextView) findViewById(R.id.account_item_sports_betting_rules);
        com.rey.material.widget.TextView privacyPolicyItem = (com.rey.material.widget.TextView) findViewById(R.id.account_item_privacy_policy);
        com.rey.material.widget.TextView aboutUsItem = (com.rey.material.widget.TextView) findViewById(R.id.account_item_about_us);
        com.rey.material.widget.TextView contactUsItem = (com.rey.material.widget.TextView) findViewById(R.id.account_item_contact_us);
        currency = (TextView) findViewById(R.id.user_currency);
        unreadMsgCount = (TextView) findViewById(R.id.unread_ms_count);

        // unreadMsgCount is bound just above; setUnreadMsgCount dereferences it, so this call
        // cannot move earlier.
        setUnreadMsgCount(ViewController.getViewController().getUnreadMsgCount());

        // Each listener opens the given activity. FAQ, credits and rules all open
        // FaqAndRulesActivity and are told apart by the extras added in onClick.
        walletItem.setOnClickListener(new OnMenuItemClickCheckedListener(WalletActivity.class));
        changePasswordItem.setOnClickListener(new OnMenuItemClickCheckedListener(ChangePasswordActivity.class));
        timeOutItem.setOnClickListener(new OnMenuItemClickCheckedListener(TimeOutActivity.class));
        selfExclItem.setOnClickListener(new OnMenuItemClickCheckedListener(SelfExclusionActivity.class));
        gamStopItem.setOnClickListener(new OnMenuItemClickCheckedListener(GamStopActivity.class));
        messagesItem.setOnClickListener(new OnMenuItemClickCheckedListener(MessagesActivityTabs.class));
        personalDetailsItem.setOnClickListener(new OnMenuItemClickCheckedListener(PersonalDetailsTabs.class));
        verifyAccountItem.setOnClickListener(new OnMenuItemClickCheckedListener(VerifyAccountActivity.class));
        manageNotificationItem.setOnClickListener(new OnMenuItemClickCheckedListener(PreferencesActivity.class));
        depositLimitsItem.setOnClickListener(new OnMenuItemClickCheckedListener(DepositLimitsActivity.class));
        faqItem.setOnClickListener(new OnMenuItemClickCheckedListener(FaqAndRulesActivity.class));
        creditsItem.setOnClickListener(new OnMenuItemClickCheckedListener(FaqAndRulesActivity.class));
        TermsItem.setOnClickListener(new OnMenuItemClickCheckedListener(TermsAndConditionsActivity.class));
        resGamingItem.setOnClickListener(new OnMenuItemClickCheckedListener(ResponsibleGamblingsActivity.class));
        bonusesItem.setOnClickListener(new OnMenuItemClickCheckedListener(BonusesActivityTabs.class));
        rulesItem.setOnClickListener(new OnMenuItemClickCheckedListener(FaqAndRulesActivity.class));
        privacyItem.setOnClickListener(new OnMenuItemClickCheckedListener(PrivacyPolicyActivity.class));
        gameLimitsItem.setOnClickListener(new OnMenuItemClickCheckedListener(GameLimitsActivity.class));
        sportsBettingRulesItem.setOnClickListener(new OnMenuItemClickCheckedListener(SportsBettingRulesActivity.class));
        aboutUsItem.setOnClickListener(new OnMenuItemClickCheckedListener(AboutUsActivity.class));
        contactUsItem.setOnClickListener(new OnMenuItemClickCheckedListener(ContactUsActivity.class));
        privacyPolicyItem.setOnClickListener(new OnMenuItemClickCheckedListener(PrivacyPolicyActivity.class));


        helpMainLayout = (LinearLayout) findViewById(R.id.help_and_other_layout);
        helpLayoutSportsBettingRules = (RelativeLayout) findViewById(R.id.sports_betting_rules_rel_layout);
        helpLayoutPrivacyPolicy = (RelativeLayout) findViewById(R.id.privacy_policy_rel_layout);
        helpLayoutAboutUs = (RelativeLayout) findViewById(R.id.about_us_rel_layout);
        helpLayoutContactUs = (RelativeLayout) findViewById(R.id.contact_us_rel_layout);
        helpLayoutFaq = (RelativeLayout) findViewById(R.id.faq_rel_layout);
        helpLayoutCredits = (RelativeLayout) findViewById(R.id.credit_rel_layout);
        helpLayoutRules = (RelativeLayout) findViewById(R.id.rules_rel_layout);
        helpLayoutTermsAndConditions = (RelativeLayout) findViewById(R.id.terms_rel_layout);
        helpLayoutResponsibleGaming = (RelativeLayout) findViewById(R.id.res_gaming_rel_layout);

        messagesMainLayout = (RelativeLayout) findViewById(R.id.account_messages_main_layout);
        bonuseseMainLayout = (RelativeLayout) findViewById(R.id.account_bonuses_main_layout);
        timeOutMainLayout = (RelativeLayout) findViewById(R.id.account_time_out_main_layout);
        selfExclMainLayout = (RelativeLayout) findViewById(R.id.account_self_excl_main_layout);
        gamStopMainLayout = (RelativeLayout) findViewById(R.id.account_gamstop_main_layout);
        depositLimitsMainLayout = (RelativeLayout) findViewById(R.id.account_deposit_limits_main_layout);
        verifyAccountMainLayout = (RelativeLayout) findViewById(R.id.account_verify_main_layout);
        gameLimitsMainLayout = (RelativeLayout) findViewById(R.id.game_limits_layout);

        if (mainConfig != null) {

            // The help section shows if any of its items is on.
            if (mainConfig.isHaveFaq() || mainConfig.isHaveCopyrightAndCredit() ||
                    mainConfig.isHaveTermsConditions() || mainConfig.isHaveRules() || mainConfig.isHaveResponsibleGaming() ||
                    mainConfig.isHaveSportsBettingRules() || mainConfig.isHavePrivacyPolicy() || mainConfig.isHaveAboutUs() || mainConfig.isHaveContactsUs()) {
                // Within a shown help section, each row whose flag is off is hidden on its own.
                // For example, with only FAQ enabled the section shows with just the FAQ row.
                helpMainLayout.setVisibility(View.VISIBLE);

                if (!mainConfig.isHaveRules()){
                    helpLayoutRules.setVisibility(View.GONE);
                }

                if (!mainConfig.isHaveFaq()){
                    helpLayoutFaq.setVisibility(View.GONE);
                }

                if (!mainConfig.isHaveTermsConditions()){
                    helpLayoutTermsAndConditions.setVisibility(View.GONE);
                }

                if (!mainConfig.isHaveCopyrightAndCredit()){
                    helpLayoutCredits.setVisibility(View.GONE);
                }

                if (!mainConfig.isHaveResponsibleGaming()){
                    helpLayoutResponsibleGaming.setVisibility(View.GONE);
                }

                if (!mainConfig.isHaveSportsBettingRules()){
                    helpLayoutSportsBettingRules.setVisibility(View.GONE);
                }

                if (!mainConfig.isHavePrivacyPolicy()){
                    helpLayoutPrivacyPolicy.setVisibility(View.GONE);
                }

                if (!mainConfig.isHaveAboutUs()){
                    helpLayoutAboutUs.setVisibility(View.GONE);
                }

                if (!mainConfig.isHaveContactsUs()){
                    helpLayoutContactUs.setVisibility(View.GONE);
                }

            } else {
                // When all nine help flags are off, the whole section is hidden, so its rows need
                // no individual changes.
                helpMainLayout.setVisibility(View.GONE);
            }

            // The bonuses row follows freeBetEnabled, while performAction checks isBonusesEnabled
            // before showing a bonus value.
            if (!mainConfig.freeBetEnabled()){
                bonuseseMainLayout.setVisibility(View.GONE);
            }

            if (!mainConfig.isHaveMessages()){
                messagesMainLayout.setVisibility(View.GONE);

            }

            if (!mainConfig.isHaveTimeOut()){
                timeOutMainLayout.setVisibility(View.GONE);
            }

            if (!mainConfig.isHaveSelfExclusion()){
                selfExclMainLayout.setVisibility(View.GONE);
            }

            if (!mainConfig.isHaveGAMSTOP()){
                gamStopMainLayout.setVisibility(View.GONE);
            }

            if (!mainConfig.isHaveGameLimits()){
                gameLimitsMainLayout.setVisibility(View.GONE);
            }

            if (!mainConfig.isDepositLimits()){
                depositLimitsMainLayout.setVisibility(View.GONE);
            }

            if (!mainConfig.isHaveVerifyAccount()){
                verifyAccountMainLayout.setVisibility(View.GONE);
            }

            if (!mainConfig.isChangePasswordEnabled()){
                // These two rows are looked up on the spot instead of being kept in fields.
                findViewById(R.id.change_password_layout).setVisibility(View.GONE);
            }

            if (!mainConfig.isHavePreferences()){
                findViewById(R.id.preferences_layout).setVisibility(View.GONE);
            }


        } else {
            // Sends the user to the welcome screen and closes this one, the same as onCreate does
            // for a missing config.
            goToWelcomeActivity = true;

            WelcomeViewActivity.startActivity(this, true);
            AccountActivity.this.finish();
        }
    }

    /**
     * The badge is hidden at zero and shown with the count otherwise. For example, a count of 0
     * while visible makes it INVISIBLE, and a count of 3 while INVISIBLE sets "3" and shows it. In
     * every other case only the text is updated, so a badge in GONE state gets new text but stays
     * hidden.
     */
    public void setUnreadMsgCount(int count){
        String mess = "" + count;
        if (count == 0 && unreadMsgCount.getVisibility() == View.VISIBLE){
            unreadMsgCount.setVisibility(View.INVISIBLE);
        } else if (count != 0 && unreadMsgCount.getVisibility() == View.INVISIBLE){
            unreadMsgCount.setText(mess);
            unreadMsgCount.setVisibility(View.VISIBLE);
        } else {
            unreadMsgCount.setText(mess);
        }
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    @Override
    public void onToolbarGroupChanged(int oldGroupId, int newGroupId) {
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showToast(String message) {

    }

    /**
     * Click listener that opens activityClass from the outer context and adds extras for a few
     * menu row ids.
     */
    private class OnMenuItemClickCheckedListener implements View.OnClickListener{

        private Class activityClass;

        public OnMenuItemClickCheckedListener(Class classToStart){
            activityClass = classToStart;
        }

        @Override
        public void onClick(View v) {

            Intent intent = new Intent(context, activityClass);
            // FAQ, rules and credits share one target activity. ITEM_TYPE picks the CMS content,
            // ITEM_TITLE gives the heading, and IS_FIRST_TIME is always true here.
            if (v.getId() == R.id.account_item_faq) {
                intent.putExtra("ITEM_TYPE", CmsItemTypes.FAQ);
                intent.putExtra("IS_FIRST_TIME", true);
                intent.putExtra("ITEM_TITLE", getResources().getString(R.string.faq_account_view));
            } else if (v.getId() == R.id.account_item_rules) {
                intent.putExtra("ITEM_TYPE", CmsItemTypes.RULES);
                intent.putExtra("IS_FIRST_TIME", true);
                intent.putExtra("ITEM_TITLE", getResources().getString(R.string.rules_account_view));
            } else if (v.getId() == R.id.account_item_copyright_credits) {
                intent.putExtra("ITEM_TYPE", CmsItemTypes.COPYRIGHT);
                intent.putExtra("IS_FIRST_TIME", true);
                intent.putExtra("ITEM_TITLE", getResources().getString(R.string.copyright_and_legal_account_view));
            } else if (v.getId() == R.id.account_item_manage_notifications){
                // The notification row opens PreferencesActivity with EXTRA_PREFERENCES set to
                // true; other rows pass no extras.
                intent.putExtra(PreferencesActivity.EXTRA_PREFERENCES, true);
            }

            context.startActivity(intent);
        }
    }

    /**
     * Creates one delegate on first call and returns that cached instance afterwards. The
     * ToolbarManager in initToolbar is built with this delegate.
     */
    @Override
    public AppCompatDelegate getDelegate() {
        if (mDelegate == null) {
            mDelegate = AppCompatDelegate.create(this, null);
        }
        return mDelegate;
    }

    @Override
    public void notifyViewUpdate(boolean showError) {

    }

    /**
     * Only the user balance id is handled; every other typeFlag is ignored.
     */
    @Override
    public void performAction(int typeFlag, String message) {
        // 8: the user's casino balance was updated
        if (typeFlag == RIdValues.USER_BALANCE_RID){

            // The bonus view is looked up on each call instead of once in intAccountData.
            bonusValue = (TextView) findViewById(R.id.bonus_value);
            userProfile = DataController.getInstance().getProfileData().getUserProfileGlobal();
            if (userProfile != null) {
                final UserCasinoBalance casinoBalance = userProfile.getCasinoBalance();
                // The bonus shows only when the profile has a casino balance and the bonuses flag
                // is on. getAppConfig().getMain() must be non-null here for the check to run.
                if (casinoBalance != null && DataController.getInstance().getAppConfig().getMain().isBonusesEnabled()) {
                    // Posted with runOnUiThread so the text change happens on the UI thread. The
                    // label is the bonus_value string followed directly by the bonus amount, with
                    // no separator added.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bonusValue.setText(getString(R.string.bonus_value) + casinoBalance.getBonus());
                        }
                    });
                }
            }
        }
    }
}
