/*
 * Builds and drives the side navigation menu of whichever activity passes in its DrawerLayout: the
 * constructor looks up the views, attaches click handlers, sets icon glyphs, picks the first
 * highlighted item and hides items the app config turns off. Two static flags, isClickedOnHeader
 * and isClickedOnSubMenu, are shared by every drawer instance, so a drawer built for a new
 * activity reopens the secondary list or the account submenu that the previous one showed. Menu
 * clicks go through OnMenuItemClickListener, which branches on the simple class name of the
 * creating activity to finish it, start another activity or move the bet slip panel through
 * ViewController, and then updates the highlight. setSignInView, setSignOutView and
 * changeNavigationDrawerContent cross-fade between the headers and the three item lists, and the
 * allowChange flag keeps two list swaps from overlapping.
 */
package com.renbevia.velderioModule.navigationDrawer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.activities.AccountActivity;
import com.renbevia.velderioModule.activities.ChangePasswordActivity;
import com.renbevia.velderioModule.activities.DepositLimitsActivity;
import com.renbevia.velderioModule.activities.FavoritesActivity;
import com.renbevia.velderioModule.activities.GameActivity;
import com.renbevia.velderioModule.activities.MainActivity;
import com.renbevia.velderioModule.activities.MessagesActivityTabs;
import com.renbevia.velderioModule.activities.MyBetsActivityTabs;
import com.renbevia.velderioModule.activities.PersonalDetailsTabs;
import com.renbevia.velderioModule.activities.RegistrationActivity;
import com.renbevia.velderioModule.activities.SelfExclusionActivity;
import com.renbevia.velderioModule.activities.TimeOutActivity;
import com.renbevia.velderioModule.activities.VerifyAccountActivity;
import com.renbevia.velderioModule.activities.WalletActivity;
import com.renbevia.velderioModule.add_new_document.DocumentListActivity;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.controllers.containers.IconsTypeEnum;
import com.renbevia.velderioModule.entities.AppConfig;
import com.renbevia.velderioModule.ourApps.activities.OurAppsActivity;
import com.renbevia.velderioModule.utils.IconsUtils;
import com.renbevia.velderioModule.utils.UtilsDevice;
import com.renbevia.velderioModule.utils.ViewUtils;
import com.rey.material.widget.TextView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class NavigationDrawer {
    /**
     * Drawable ids that double as the switcher arrow's tag; changeNavigationDrawerContent reads
     * the tag back to learn which list is showing, so image and tag must always be set together.
     */
    private final int ARROW_UP = R.drawable.android_arrow_dropup;
    private final int ARROW_DOWN = R.drawable.android_arrow_dropdown;
    /**
     * Offset in pixels the primary list slides to while it fades out in
     * changeNavigationDrawerContent; setSignOutView puts the translation back to 0 so the next
     * sign-in shows the list in place.
     */
    public static final int HIDE_TRANSLATE_Y = -300;
    //multi content
    private boolean allowChange = true;
    /**
     * Static, so it survives this instance: it flips at the end of each completed list swap, and
     * the constructor reads it to restore the secondary list in a drawer built for the next
     * activity.
     */
    private static boolean isClickedOnHeader;
    private ImageView mAccountSwitcherArrow;
    //multi content
    private TextView mDrawerItemsGames;
    private TextView mDrawerItemsMyLists;
    private TextView mDrawerItemsBetSlip;
    private TextView mDrawerItemsMyBets;
    private TextView mDrawerItemsAccount;
    private TextView mDrawerItemsWallet;
    private TextView mDrawerItemsOurApps;
    private TextView mDrawerItemsOurAppsSighOut;
    private TextView mDrawerItemsLiveChat;
    private TextView mDrawerItemsLiveChatSighOut;
    private TextView mDrawerItemsBetStatusLoginState;
    private TextView mDrawerItemsBetStatusLogOutState;
    private TextView mDrawerItemsMessages;
    private TextView itemSettings;
    private TextView mDrawerItemsGamesSighOut;
    private TextView mDrawerItemsMyListsSighOut;
    private TextView mDrawerItemsBetSlipSighOut;
    private TextView mDrawerItemsWebsiteVersionLoginState;
    private TextView mDrawerItemsWebsiteVersionLogOutState;
    private TextView itemLogout;
    private TextView mDrawerItemsAccountWithSubMenu;
    private TextView accountItemSubPersonalDetailsActivity;
    private TextView accountItemSubDepositLimitsActivity;
    private TextView accountSubItemChangePassword;
    private TextView accountItemSubTimeOutActivity;
    private TextView accountSubItemVerifyAccount;
    private TextView accountItemSubSelfExclusionActivity;
    private TextView addDocumentActivity;


    /**
     * Account submenu container; the account header click treats visibility GONE as collapsed and
     * anything else as expanded.
     */
    private LinearLayout accountSubMenuContent;
    private android.widget.TextView regText;
    /**
     * Three alternative item lists: setSignOutView shows the logout list and hides whichever of
     * primary and secondary is visible, setSignInView brings back primary, and
     * changeNavigationDrawerContent swaps primary and secondary.
     */
    private LinearLayout navDrawerSecondaryContent;
    private LinearLayout navDrawerPrimaryContent;
    private LinearLayout navDrawerLogoutContent;
    private LinearLayout signoutDrawerHeader;
    private LinearLayout signinDrawerHeader;

    private Toolbar mToolbar;
    private android.widget.TextView mUserName;
    private android.widget.TextView mUserUniqueId;
    private android.widget.TextView mBalance;
    private DrawerLayout mDrawerLayout;
    private android.widget.TextView logoTitle;
    /**
     * Activity that built this drawer; its simple class name, cached in drawerCreatorActivityName,
     * selects the branch taken by every menu click and by the bet slip and logout handlers.
     */
    private Activity drawerCreatorActivity;
    private Context mContext;
    /**
     * Id of the highlighted item, -1 before the first selection; initNavigationDrawer always sets
     * it during construction, and OnMenuItemClickListener compares against it to treat a click on
     * the current item as close-only.
     */
    private int currentSelectedItem = -1;
    private String drawerCreatorActivityName;
    /**
     * Singleton fetched in the constructor after the sign-in listener is attached; the listener
     * reads the field only when clicked, by which time it has been assigned.
     */
    private ViewController viewController;
    private LinearLayout messagesMainLayout;
    private RelativeLayout depositLimitsMainLayout;
    private RelativeLayout depositVerifyMainLayout;
    private RelativeLayout selfExclusionMainLayout;
    private RelativeLayout ourAppsMainLayoutLoginState;
    private RelativeLayout ourAppsMainLayoutLogOutState;
    private RelativeLayout liveChatMainLayoutLoginState;
    private RelativeLayout liveChatMainLayoutLogOutState;
    private RelativeLayout betStatusMainLayoutLoginState;
    private RelativeLayout betStatusMainLayoutLogOutState;
    private RelativeLayout websiteVersionMainLayoutLoginState;
    private RelativeLayout websiteVersionMainLayoutLogOutState;
    private RelativeLayout changePasswordLayout;
    private RelativeLayout timeOutLayout;
    private RelativeLayout addNewDocumentLayoyt;

    private android.widget.TextView currencyName;

    private android.widget.TextView logoutFont;
    private android.widget.TextView settingsFont;
    private android.widget.TextView currencyIconFont;
    /**
     * Bet slip badges in the logged-in and SighOut lists; setBetSlipCount always updates both with
     * the same number so the two lists agree.
     */
    private android.widget.TextView betSlipBadgeCount;
    private android.widget.TextView betSlipBadgeCountSignout;

    /**
     * Item ids compared in the switch statements and stored in currentSelectedItem; the values are
     * not contiguous, so any new id only needs to differ from all of these.
     */
    public static final int GAMES = 0;    //main activity
    public static final int MY_LISTS = 1; //FavoritesActivity
    public static final int BETSLIP = 2;
    public static final int MY_BETS = 3;  //MyBetsActivityTabs
    public static final int ACCOUNT = 4;
    public static final int WALLET = 5; //WalletActivity
    public static final int MESSAGES = 6;//MessagesActivityTabs
    public static final int ADD_DOCUMENT = 22;
    public static final int ACCOUNT_SUB_PERSONAL_DETAILS = 7;//PersonalDetailsTabs
    public static final int ACCOUNT_SUB_CHANGE_PASSWORD = 8;//ChangePasswordActivity
    public static final int ACCOUNT_SUB_SELF_EXCLUSION = 9;//SelfExclusionActivity
    public static final int ACCOUNT_SUB_DEPOSIT_LIMITS = 10;//DepositLimitsActivity
    public static final int ACCOUNT_SUB_VERIFY_ACCOUNT = 12;//VerifyAccountActivity
    public static final int GAMES_SIGH_OUT = 13;//main activity
    public static final int MY_LISTS_SIGH_OUT = 15;//FavoritesActivity
    public static final int BETSLIP_SIGH_OUT = 16;
    public static final int OUR_APPS = 17;//OurAppsActivity
    public static final int OUR_APPS_SIGH_OUT = 18;//OurAppsActivity
    public static final int LIVE_CHAT_SIGH_OUT = 21;
    public static final int ACCOUNT_SUB_TIME_OUT = 19;//TimeOutActivity
    public static final int LIVE_CHAT = 20;
    /**
     * Static memory that the account submenu was expanded; the constructor opens the submenu
     * without animation when it is set, so the state carries over to the next activity's drawer.
     */
    private static boolean isClickedOnSubMenu;

    /**
     * Requires a layout that contains every looked-up id; findViewById returning null for any of
     * them would throw when a listener is attached below. The activity is held for finishing and
     * as the toggle's host.
     */
    public NavigationDrawer(DrawerLayout mDrawerLayout, Activity drawerCreatorActivity) {
        this.drawerCreatorActivity = drawerCreatorActivity;
        this.drawerCreatorActivityName = drawerCreatorActivity.getClass().getSimpleName();
        this.mDrawerLayout = mDrawerLayout;
        NavigationView navigationView  = (NavigationView)mDrawerLayout.findViewById(R.id.navigation_view);
        // Turns off the vertical scrollbar of the NavigationView's first child, the view that
        // actually scrolls the menu.
        navigationView.getChildAt(0).setVerticalScrollBarEnabled(false);
        mToolbar = (Toolbar) mDrawerLayout.findViewById(R.id.toolbar);
        messagesMainLayout = (LinearLayout) mDrawerLayout.findViewById(R.id.navigation_drawer_messages_main_layout);

        selfExclusionMainLayout = (RelativeLayout) mDrawerLayout.findViewById(R.id.navigation_drawer_self_exc_main_layout);
        timeOutLayout = (RelativeLayout) mDrawerLayout.findViewById(R.id.navigation_drawer_timeout_main_layout);
        depositLimitsMainLayout = (RelativeLayout) mDrawerLayout.findViewById(R.id.navigation_drawer_deposit_limits_main_layout);
        depositVerifyMainLayout = (RelativeLayout) mDrawerLayout.findViewById(R.id.navigation_drawer_verify_main_layout);
        ourAppsMainLayoutLoginState = (RelativeLayout) mDrawerLayout.findViewById(R.id.our_apps_main_layout_login);
        ourAppsMainLayoutLogOutState = (RelativeLayout) mDrawerLayout.findViewById(R.id.our_apps_main_layout_logout);
        liveChatMainLayoutLoginState = (RelativeLayout) mDrawerLayout.findViewById(R.id.live_chat_main_layout_login);
        liveChatMainLayoutLogOutState = (RelativeLayout) mDrawerLayout.findViewById(R.id.live_chat_main_layout_logout);
        changePasswordLayout = (RelativeLayout) mDrawerLayout.findViewById(R.id.change_password_layout);
        betStatusMainLayoutLoginState = (RelativeLayout) mDrawerLayout.findViewById(R.id.bet_status_main_layout_login);
        betStatusMainLayoutLogOutState = (RelativeLayout) mDrawerLayout.findViewById(R.id.bet_status_main_layout_logout);
        websiteVersionMainLayoutLoginState = (RelativeLayout) mDrawerLayout.findViewById(R.id.website_version_main_layout_login);
        websiteVersionMainLayoutLogOutState = (RelativeLayout) mDrawerLayout.findViewById(R.id.website_version_main_layout_logout);
        mDrawerItemsGames = (TextView) mDrawerLayout.findViewById(R.id.item_games);
        mDrawerItemsMyLists = (TextView) mDrawerLayout.findViewById(R.id.item_my_lists);
        mDrawerItemsBetSlip = (TextView) mDrawerLayout.findViewById(R.id.item_betslip);
        mDrawerItemsMyBets = (TextView) mDrawerLayout.findViewById(R.id.item_my_bets);
        mDrawerItemsAccount = (TextView) mDrawerLayout.findViewById(R.id.item_account);
        mDrawerItemsWallet = (TextView) mDrawerLayout.findViewById(R.id.item_wallet);
        mDrawerItemsOurApps = (TextView) mDrawerLayout.findViewById(R.id.item_our_apps);
        mDrawerItemsOurAppsSighOut = (TextView) mDrawerLayout.findViewById(R.id.item_our_apps_sign_out);
        mDrawerItemsLiveChat = (TextView) mDrawerLayout.findViewById(R.id.item_live_chat);
        mDrawerItemsLiveChatSighOut = (TextView) mDrawerLayout.findViewById(R.id.item_live_chat_sign_out);
        mDrawerItemsBetStatusLoginState = (TextView) mDrawerLayout.findViewById(R.id.item_bet_status_login);
        mDrawerItemsBetStatusLogOutState = (TextView) mDrawerLayout.findViewById(R.id.item_bet_status_logout);
        mDrawerItemsMessages = (TextView) mDrawerLayout.findViewById(R.id.item_messages);
        itemSettings = (TextView) mDrawerLayout.findViewById(R.id.item_settings);
        mDrawerItemsGamesSighOut = (TextView) mDrawerLayout.findViewById(R.id.item_games_sign_out);
        mDrawerItemsMyListsSighOut = (TextView) mDrawerLayout.findViewById(R.id.item_my_lists_sign_out);
        mDrawerItemsBetSlipSighOut = (TextView) mDrawerLayout.findViewById(R.id.item_betslip_sign_out);
        mDrawerItemsWebsiteVersionLoginState = (TextView) mDrawerLayout.findViewById(R.id.item_website_version);
        mDrawerItemsWebsiteVersionLogOutState = (TextView) mDrawerLayout.findViewById(R.id.item_website_version_logout);
        itemLogout =  (TextView) mDrawerLayout.findViewById(R.id.item_logout);
        mDrawerItemsAccountWithSubMenu = (TextView)mDrawerLayout.findViewById(R.id.item_account_with_sub_menu);
        accountSubMenuContent = (LinearLayout) mDrawerLayout.findViewById(R.id.account_sub_menu_content);


        //multy content
        navDrawerSecondaryContent = (LinearLayout) mDrawerLayout.findViewById(R.id.nav_drawer_secondary_content);
        navDrawerPrimaryContent = (LinearLayout) mDrawerLayout.findViewById(R.id.nav_drawer_primary_content);
        navDrawerLogoutContent = (LinearLayout) mDrawerLayout.findViewById(R.id.navigation_drawer_logout);
        signoutDrawerHeader = (LinearLayout) mDrawerLayout.findViewById(R.id.signout_background);
        //multy content
        mContext = mDrawerLayout.getContext();
        addNewDocumentLayoyt = (RelativeLayout)mDrawerLayout.findViewById(R.id.add_new_Document_layout);

        android.widget.TextView itemSignIn = (android.widget.TextView) mDrawerLayout.findViewById(R.id.item_sign_in);
        regText = (android.widget.TextView)mDrawerLayout.findViewById(R.id.reg_text);
        // Opening the login flow is delegated to ViewController; this drawer changes to the
        // signed-in look only when someone calls setSignInView.
        itemSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewController.goToLogin();
            }
        });
        final String finalWebPageUrl = DataController.getInstance().getAppConfig().getMain().getWebsiteVersionWebPageUrl();
        if (finalWebPageUrl != null) {
            mDrawerItemsWebsiteVersionLoginState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://" + finalWebPageUrl));
                    mContext.startActivity(intent);
                }
            });
            mDrawerItemsWebsiteVersionLogOutState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://" + finalWebPageUrl));
                    mContext.startActivity(intent);
                }
            });
        }

        betSlipBadgeCount = (android.widget.TextView)mDrawerLayout.findViewById(R.id.badge_contests);
        betSlipBadgeCountSignout = (android.widget.TextView)mDrawerLayout.findViewById(R.id.badge_contests_sign_out);

        // Must follow the assignments of mContext and regText above, which it uses.
        setRegisterTextForSignIn();
        viewController = ViewController.getViewController();
        // initNavigationDrawer sets the arrow tag and the sub-item views, so it has to run before
        // initMenuItems and before the header swap below reads the tag.
        initNavigationDrawer();
        setNavigationHeaderFonts();
        initMenuItems();

        // Restores the secondary list chosen in an earlier drawer. Trace: flag true, the arrow tag
        // is ARROW_DOWN, so the swap shows secondary; the flag is set false here and the swap's
        // end callback flips it back to true, leaving it true as before.
        if (isClickedOnHeader) {
            changeNavigationDrawerContent();
            isClickedOnHeader = !isClickedOnHeader;
        }
        // Shown at once rather than through ViewUtils.expand, because the drawer is being rebuilt,
        // not clicked.
        if (isClickedOnSubMenu){
            accountSubMenuContent.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Closes every drawer in this layout, not only the navigation one.
     */
    public void closeDrawer() {
        mDrawerLayout.closeDrawers();
    }
    /**
     * Binds each item to its target activity and item id; the live chat items open a browser
     * instead and never change the highlight. The SighOut bet slip item goes through
     * OnMenuItemClickListener, whose BETSLIP_SIGH_OUT cases only move the panel and highlight and
     * never start the class passed in.
     */
    private void initMenuItems(){
        // login menu items
        mDrawerItemsGames.setOnClickListener(new OnMenuItemClickListener(MainActivity.class, GAMES));
        mDrawerItemsMyLists.setOnClickListener(new OnMenuItemClickListener(FavoritesActivity.class, MY_LISTS));
        mDrawerItemsMyBets.setOnClickListener(new OnMenuItemClickListener(MyBetsActivityTabs.class, MY_BETS));
        mDrawerItemsAccount.setOnClickListener(new OnMenuItemClickListener(AccountActivity.class, ACCOUNT));
        mDrawerItemsWallet.setOnClickListener(new OnMenuItemClickListener(WalletActivity.class, WALLET));
        mDrawerItemsLiveChat.setOnClickListener(new OnLiveChatItemClickListener());
        mDrawerItemsOurApps.setOnClickListener(new OnMenuItemClickListener(OurAppsActivity.class, OUR_APPS));
        //=====message sighout and login merged the view
        mDrawerItemsMessages.setOnClickListener(new OnMenuItemClickListener(MessagesActivityTabs.class, MESSAGES));

        // sign out menu items

        mDrawerItemsGamesSighOut.setOnClickListener(new OnMenuItemClickListener(MainActivity.class, GAMES_SIGH_OUT));
        mDrawerItemsMyListsSighOut.setOnClickListener(new OnMenuItemClickListener(FavoritesActivity.class, MY_LISTS_SIGH_OUT));

        mDrawerItemsOurAppsSighOut.setOnClickListener(new OnMenuItemClickListener(OurAppsActivity.class, OUR_APPS_SIGH_OUT));
        mDrawerItemsLiveChatSighOut.setOnClickListener(new OnLiveChatItemClickListener());

        mDrawerItemsBetSlipSighOut.setOnClickListener(new OnMenuItemClickListener(MyBetsActivityTabs.class, BETSLIP_SIGH_OUT));

        // Shared by the account header and the logged-in bet slip item, told apart by view id;
        // neither path changes currentSelectedItem.
        View.OnClickListener subMenuClickListener = new View.OnClickListener(){
            @Override
            public void onClick(final View v) {
                int id = v.getId();
                if (id == R.id.item_account_with_sub_menu) {
                    // Expands when GONE, otherwise collapses, and mirrors the result in the static
                    // flag so a newly built drawer opens the submenu the same way.
                    if (accountSubMenuContent.getVisibility() == View.GONE) {
                        isClickedOnSubMenu = true;
                        ViewUtils.expand(accountSubMenuContent);
                    }else{
                        isClickedOnSubMenu = false;
                        ViewUtils.collapse(accountSubMenuContent);
                    }
                } else if (id == R.id.item_betslip) {
                    // Opens the bet slip panel only from COLLAPSED; any other panel state is left
                    // as it is.
                    if(viewController.getBetSlipSwipeState() == SlidingUpPanelLayout.PanelState.COLLAPSED){
                        viewController.setBetSlipSwipeState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    }
                    // From AccountActivity the panel belongs to the main screen, so the account
                    // activity is finished and the main drawer, held by ViewController, is closed
                    // as well as this one.
                    if (drawerCreatorActivityName.equals(AccountActivity.class.getSimpleName())){
                        drawerCreatorActivity.finish();
                        viewController.getMainNavigationDrawer().getmDrawerLayout().closeDrawers();
                    }
                    mDrawerLayout.closeDrawers();
                }
            }
        };
        mDrawerItemsAccountWithSubMenu.setOnClickListener(subMenuClickListener);
        mDrawerItemsBetSlip.setOnClickListener(subMenuClickListener);
    }

    /**
     * Looks up the header and footer views, wires their links and the drawer toggle, binds the
     * account sub-items, fills the badges, picks the first highlighted item and applies the
     * config's feature flags, in that order.
     */
    private void initNavigationDrawer() {
        signinDrawerHeader= (LinearLayout) mDrawerLayout.findViewById(R.id.signin_background);
        mAccountSwitcherArrow = (ImageView) signinDrawerHeader.findViewById(R.id.material_drawer_account_header_text_switcher);
        settingsFont = (android.widget.TextView)mDrawerLayout.findViewById(R.id.settings);
        logoutFont = (android.widget.TextView) mDrawerLayout.findViewById(R.id.logout_icon);
        currencyIconFont = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_currency);
        mUserName = (android.widget.TextView) mDrawerLayout.findViewById(R.id.navigation_drawer_account_username);
        mUserUniqueId = (android.widget.TextView) mDrawerLayout.findViewById(R.id.navigation_drawer_account_unique_id);
        mBalance = (android.widget.TextView) mDrawerLayout.findViewById(R.id.navigation_drawer_account_balance);
        currencyName = (android.widget.TextView) mDrawerLayout.findViewById(R.id.navigation_drawer_account_currency_name);
        logoTitle = (android.widget.TextView) mDrawerLayout.findViewById(R.id.logo_title_text_nav_drawer);

        View mainBalancerView = mDrawerLayout.findViewById(R.id.main_balance);
        // Down arrow means the primary list is showing; changeNavigationDrawerContent depends on
        // this starting tag.
        mAccountSwitcherArrow.setImageResource(ARROW_DOWN);
        mAccountSwitcherArrow.setTag(ARROW_DOWN);

        LinearLayout maltaLicenseInfoView = (LinearLayout) mDrawerLayout.findViewById(R.id.malta_licence_info_view);
        LinearLayout ukLicenseInfoView = (LinearLayout) mDrawerLayout.findViewById(R.id.UK_license_info_view);

        ImageView mgaLogoView = (ImageView) mDrawerLayout.findViewById(R.id.mga_logo_iv);
        ImageView gamstopLogoView = (ImageView) mDrawerLayout.findViewById(R.id.gamstop_logo_iv);
        ImageView gambleAwareLogoView = (ImageView) mDrawerLayout.findViewById(R.id.gamble_aware_logo_iv);
        ImageView gamblingCommissionLogoView = (ImageView) mDrawerLayout.findViewById(R.id.gambling_commission_logo_iv);
        ImageView ibasLogoView = (ImageView) mDrawerLayout.findViewById(R.id.ibas_logo_iv);
        ImageView gamcareLogoView = (ImageView) mDrawerLayout.findViewById(R.id.gamcare_logo);

        android.widget.TextView ukgsLicenceInfoTextView = (android.widget.TextView) mDrawerLayout.findViewById(R.id.ukgs_licence_info_text_view);

        // The licence blocks are only ever made visible here, never hidden, so they keep whatever
        // visibility the layout gives them when a flag is false.
        AppConfig.MainConfig main = DataController.getInstance().getAppConfig().getMain();
        if (main.isHaveMaltaLicense()) {
            maltaLicenseInfoView.setVisibility(View.VISIBLE);
        }
        if (main.isHaveUKGC()) {
            ukLicenseInfoView.setVisibility(View.VISIBLE);
        }

        // Unlike the website link, this URL is used exactly as configured, with no scheme added;
        // with no URL the logo gets no listener at all.
        final String webPageUrl = main.getMaltaLicenseURL();

        if (webPageUrl != null) {
            mgaLogoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(webPageUrl));
                    mContext.startActivity(intent);
                }
            });
        }

        // Fixed external pages; each logo starts an ACTION_VIEW intent with CATEGORY_BROWSABLE, so
        // only a browsable handler such as a browser is chosen.
        gamstopLogoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse("https://www.gamstop.co.uk/"));
                mContext.startActivity(intent);
            }
        });

        gambleAwareLogoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse("https://about.gambleaware.org/"));
                mContext.startActivity(intent);
            }
        });
        gamblingCommissionLogoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse("https://secure.gamblingcommission.gov.uk/PublicRegister/Search/Detail/44662"));
                mContext.startActivity(intent);
            }
        });
        ibasLogoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse("https://ibas-uk.com/"));
                mContext.startActivity(intent);
            }
        });

        gamcareLogoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse("http://www.gamcare.org.uk/"));
                mContext.startActivity(intent);
            }
        });

        // A null text leaves whatever the layout put in the view.
        String ukgsLicenseInfo = main.getUkgsLicenseInfo();
        if (ukgsLicenseInfo != null) {
            ukgsLicenceInfoTextView.setText(ukgsLicenseInfo);
        }

        // Ties the drawer to the toolbar's navigation icon; on close the creating activity
        // rebuilds its options menu, while the open and slide overrides only defer to the base
        // behaviour.
        final ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(
                drawerCreatorActivity, mDrawerLayout, mToolbar, R.string.drawer_open,
                R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                drawerCreatorActivity.invalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }
        };

        // setDrawerListener keeps a single listener, so this replaces any listener attached
        // earlier to the same layout.
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // syncState is posted so that it runs after the layout has settled and the icon matches
        // whether the drawer is open.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });

        // Tapping the signed-in header swaps the primary and secondary lists, subject to the
        // allowChange guard.
        signinDrawerHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNavigationDrawerContent();
            }
        });

        itemLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account activity is finished before the logout view is shown.
                if (drawerCreatorActivity.getClass().getSimpleName().equals(AccountActivity.class.getSimpleName())){
                    drawerCreatorActivity.finish();
                }
                viewController.logoutView();
            }
        });

        // Both bet status items open the same screen through ViewController and do not change the
        // highlight.
        mDrawerItemsBetStatusLoginState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewController.openBetStatusActivity(mContext);
            }
        });
        mDrawerItemsBetStatusLogOutState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewController.openBetStatusActivity(mContext);
            }
        });

        itemSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewController.openSettingActivity(mContext);
            }
        });
        // The balance area reuses the Wallet item's listener through performClick, so it follows
        // the same branching by creating activity and the same highlight rules.
        mainBalancerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerItemsWallet.performClick();
            }
        });
        //sub items initialisation
        accountSubItemChangePassword = (TextView) mDrawerLayout.findViewById(R.id.sub_item_account_change_password);
        accountSubItemVerifyAccount = (TextView) mDrawerLayout.findViewById(R.id.sub_item_account_verify_account);
        accountItemSubSelfExclusionActivity = (TextView) mDrawerLayout.findViewById(R.id.sub_item_account_self_exclusion);
        accountItemSubTimeOutActivity = (TextView) mDrawerLayout.findViewById(R.id.sub_item_account_timeout);
        accountItemSubPersonalDetailsActivity = (TextView)mDrawerLayout.findViewById(R.id.sub_item_account_personal_details);
        addDocumentActivity = (TextView )mDrawerLayout.findViewById(R.id.sub_item_add_document);
        accountItemSubDepositLimitsActivity = (TextView) mDrawerLayout.findViewById(R.id.sub_item_account_deposit_limits);
        // Sub-items use the same listener class as the top-level items, so their clicks branch by
        // creating activity in the same way.
        accountSubItemChangePassword.setOnClickListener(new OnMenuItemClickListener(ChangePasswordActivity.class, ACCOUNT_SUB_CHANGE_PASSWORD));
        accountSubItemVerifyAccount.setOnClickListener(new OnMenuItemClickListener(VerifyAccountActivity.class, ACCOUNT_SUB_VERIFY_ACCOUNT));
        accountItemSubTimeOutActivity.setOnClickListener(new OnMenuItemClickListener(TimeOutActivity.class, ACCOUNT_SUB_TIME_OUT));
        accountItemSubSelfExclusionActivity.setOnClickListener(new OnMenuItemClickListener(SelfExclusionActivity.class, ACCOUNT_SUB_SELF_EXCLUSION));
        accountItemSubPersonalDetailsActivity.setOnClickListener(new OnMenuItemClickListener(PersonalDetailsTabs.class,ACCOUNT_SUB_PERSONAL_DETAILS));
        addDocumentActivity.setOnClickListener(new OnMenuItemClickListener(DocumentListActivity.class,ACCOUNT_SUB_PERSONAL_DETAILS));
        accountItemSubDepositLimitsActivity.setOnClickListener(new OnMenuItemClickListener(DepositLimitsActivity.class, ACCOUNT_SUB_DEPOSIT_LIMITS));


        // Badges start from the counts held by DataController; later changes arrive through
        // setFavoritesCount and setBetSlipCount.
        setFavoritesCount(DataController.getInstance().getFavoriteGamesId().size());
        setBetSlipCount(DataController.betBetSlipCount);

        // Priority for the first highlight: AccountActivity gets ACCOUNT; otherwise an existing,
        // open bet slip gets BETSLIP or BETSLIP_SIGH_OUT by sign-in state; otherwise GAMES or
        // GAMES_SIGH_OUT by sign-in state.
        if (drawerCreatorActivityName.equals(AccountActivity.class.getSimpleName())) {

            setSelectedCurrentMenuItem(ACCOUNT);
        } else if(viewController.getBetSlipSwipe()!= null && viewController.isBetSlipOpened()){
            if (DataController.getInstance().isSignIn()){
                setSelectedCurrentMenuItem(BETSLIP);
            }else {
                setSelectedCurrentMenuItem(BETSLIP_SIGH_OUT);

            }
        } else if(DataController.getInstance().isSignIn()){
            setSelectedCurrentMenuItem(GAMES);
        }else{
            setSelectedCurrentMenuItem(GAMES_SIGH_OUT);
        }
        // Each disabled feature is hidden in both the logged-in and SighOut lists where both
        // exist; nothing here ever makes an item visible again.
        if (main != null) {
            if (!main.isHaveMessages()) {
                messagesMainLayout.setVisibility(View.GONE);
            }
            if (!main.isHaveTimeOut()) {
                timeOutLayout.setVisibility(View.GONE);
            }


            if (!main.isHaveSelfExclusion()) {
                selfExclusionMainLayout.setVisibility(View.GONE);
            }
            if (!main.isDepositLimits()) {
                depositLimitsMainLayout.setVisibility(View.GONE);
            }
            if (!main.isHaveVerifyAccount()) {
                depositVerifyMainLayout.setVisibility(View.GONE);
            }
            // Hides the registration prompt set up by setRegisterTextForSignIn; the text and
            // listener stay attached but cannot be reached.
            if (!main.getRegistrationConfig().isRegistrationEnabled()){
                regText.setVisibility(View.GONE);
            }
            if (!main.isHaveOurApps()) {
                ourAppsMainLayoutLoginState.setVisibility(View.GONE);
                ourAppsMainLayoutLogOutState.setVisibility(View.GONE);
            }
            if (!main.isHaveLiveChat()) {
                liveChatMainLayoutLoginState.setVisibility(View.GONE);
                liveChatMainLayoutLogOutState.setVisibility(View.GONE);
            }
            if (!main.isChangePasswordEnabled()){
                changePasswordLayout.setVisibility(View.GONE);
            }
            if (!main.isHaveWebsiteVersion()) {
                websiteVersionMainLayoutLoginState.setVisibility(View.GONE);
                websiteVersionMainLayoutLogOutState.setVisibility(View.GONE);
            }
            if (!main.isHaveBetStatus()) {
                betStatusMainLayoutLoginState.setVisibility(View.GONE);
                betStatusMainLayoutLogOutState.setVisibility(View.GONE);
            }
        }

    }

    public DrawerLayout getmDrawerLayout() {
        return mDrawerLayout;
    }

    /**
     * Adds the fragment on top of whatever the container already holds. commitAllowingStateLoss
     * lets the commit go through even after the activity saved its state, at the price that the
     * change can be lost if the activity is later restored.
     */
    public void setFragmentContent(FragmentManager fragmentManager, int id, Fragment fragment) {
        fragmentManager
                .beginTransaction()
                .add(id, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Replaces the container's fragment with a left-to-right slide; the Back variant below slides
     * the other way, and both also allow state loss.
     */
    public void setFragmentContentAnimation(FragmentManager fragmentManager, int id, Fragment fragment) {
        fragmentManager
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right)
                .replace(id, fragment)
                .commitAllowingStateLoss();
    }

    public void setFragmentContentAnimationBack(FragmentManager fragmentManager, int id, Fragment fragment) {
        fragmentManager
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                .replace(id, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * No-op when the signed-in header is already visible. Otherwise both headers and both lists
     * cross-fade over 300 ms, always ending on the primary list, never the secondary one.
     */
    public void setSignInView() {
        if (signinDrawerHeader.getVisibility() == View.VISIBLE) {
            return;
        }
        final View hideView = navDrawerLogoutContent;
        final View showView = navDrawerPrimaryContent;
        signinDrawerHeader.animate().alpha(0.0f);
        signinDrawerHeader.setVisibility(View.VISIBLE);

        signinDrawerHeader.animate().alpha(1.0f).setDuration(300).setListener(null);
        signoutDrawerHeader.animate().alpha(0.0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                signoutDrawerHeader.setVisibility(View.GONE);
            }
        });

        showView.setAlpha(0.0f);
        showView.setVisibility(View.VISIBLE);
        showView.animate().alpha(1.0f).setDuration(300).setListener(null);
        // allowChange is set true only when the logout list finishes fading, so header swaps stay
        // blocked until the fade completes.
        hideView.animate().alpha(0.0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                hideView.setVisibility(View.GONE);
                allowChange = true;
            }
        });
        // Puts the highlight back on the bet slip when its panel is open on a screen other than
        // AccountActivity.
        if(viewController.getBetSlipSwipe()!=null && viewController.getBetSlipSwipeState() == SlidingUpPanelLayout.PanelState.EXPANDED && !drawerCreatorActivityName.equals(AccountActivity.class.getSimpleName())){
            setSelectedCurrentMenuItem(BETSLIP);
        }
    }

    /**
     * Looked up on each call. Count 0 hides a visible badge as INVISIBLE without clearing its
     * text; a non-zero count shows an INVISIBLE badge; every other case only sets the text, so a
     * badge that is GONE stays GONE. Example: count 4 while INVISIBLE shows "4".
     */
    public void setMessageBadgeText(int messageCount) {
        android.widget.TextView textView = (android.widget.TextView) mDrawerLayout.findViewById(R.id.badge_message);
        if (messageCount == 0 && textView.getVisibility() == View.VISIBLE) {
            textView.setVisibility(View.INVISIBLE);
        } else if (messageCount != 0 && textView.getVisibility() == View.INVISIBLE) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(String.valueOf(messageCount));
        } else {
            textView.setText(String.valueOf(messageCount));
        }
    }

    public Toolbar getmToolbar() {
        return mToolbar;
    }

    /**
     * Both badges follow the same rules as the message badge, so one that is GONE keeps its
     * visibility.
     */
    public void setBetSlipCount(int betSlipCount) {


        checkAndSetBetSlipCount(betSlipBadgeCount, betSlipCount);
        checkAndSetBetSlipCount(betSlipBadgeCountSignout, betSlipCount);

    }

    private void checkAndSetBetSlipCount(android.widget.TextView textView, int betSlipCount) {
        if (betSlipCount == 0 && textView.getVisibility() == View.VISIBLE) {
            textView.setVisibility(View.INVISIBLE);
        } else if (betSlipCount != 0 && textView.getVisibility() == View.INVISIBLE) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(String.valueOf(betSlipCount));
        } else {
            textView.setText(String.valueOf(betSlipCount));
        }
    }

    /**
     * Does nothing to the user fields when no profile is loaded. A null currency name or a balance
     * of -1 keeps the previous text, and the unread count is forwarded to setMessageBadgeText; the
     * site name is set even when no user is present.
     */
    public void setNavigationHeaderData() {
        UserProfileGlobal user = DataController.getInstance().getProfileData().getUserProfileGlobal();

        if (user != null && mDrawerLayout != null) {
            currencyIconFont.setVisibility(View.VISIBLE);
            if (user != null) {
                mUserName.setText(user.getUsername());
                mUserUniqueId.setText(String.format(DataController.getResources().getString(R.string.user_id), user.getUniqueId()));
            }
            if (user.getCurrencyName() != null) {
                currencyName.setText(user.getCurrencyName());
            }
            if (user.getBalance() != -1) {
                mBalance.setText(UtilsDevice.balanceWithFormat(user.getBalance()));
            }
            setMessageBadgeText(user.getUnreadCount());
        }

        logoTitle.setText(DataController.getInstance().getSiteName());
    }

    /**
     * Resets only five item backgrounds (games, bet slip and account, plus the games and bet slip
     * SighOut items) before painting the new one. Ids without a case, such as LIVE_CHAT_SIGH_OUT,
     * are stored but leave nothing painted.
     */
    public void setSelectedCurrentMenuItem(int selectedItem) {
        currentSelectedItem = selectedItem;
        ((RelativeLayout) mDrawerItemsGames.getParent()).setBackgroundResource(R.color.menu_background);
        ((RelativeLayout) mDrawerItemsBetSlip.getParent()).setBackgroundResource(R.color.menu_background);
        ((RelativeLayout) mDrawerItemsAccount.getParent()).setBackgroundResource(R.color.menu_background);

        ((RelativeLayout) mDrawerItemsGamesSighOut.getParent()).setBackgroundResource(R.color.menu_background);
        ((RelativeLayout) mDrawerItemsBetSlipSighOut.getParent()).setBackgroundResource(R.color.menu_background);

        switch (selectedItem) {
            // GAMES paints both the logged-in and SighOut games items, so the highlight is already
            // in place after either sign-in change.
            case GAMES:
                ((RelativeLayout) mDrawerItemsGames.getParent()).setBackgroundResource(R.color.selectedMenuItemColor);
                ((RelativeLayout) mDrawerItemsGamesSighOut.getParent()).setBackgroundResource(R.color.selectedMenuItemColor);
                break;
            case MY_LISTS:
                ((RelativeLayout) mDrawerItemsMyLists.getParent()).setBackgroundResource(R.color.selectedMenuItemColor);
                break;
            case BETSLIP:
                ((RelativeLayout) mDrawerItemsBetSlip.getParent()).setBackgroundResource(R.color.selectedMenuItemColor);

                break;
            case MY_BETS:
                ((RelativeLayout) mDrawerItemsMyBets.getParent()).setBackgroundResource(R.color.selectedMenuItemColor);
                break;
            case ACCOUNT:
                ((RelativeLayout) mDrawerItemsAccount.getParent()).setBackgroundResource(R.color.selectedMenuItemColor);
                break;
            case ACCOUNT_SUB_PERSONAL_DETAILS:
                ((RelativeLayout) accountItemSubPersonalDetailsActivity.getParent()).setBackgroundResource(R.color.selectedMenuItemColor);
                break;
            case ACCOUNT_SUB_CHANGE_PASSWORD:
                ((RelativeLayout) accountSubItemChangePassword.getParent()).setBackgroundResource(R.color.selectedMenuItemColor);
                break;
            case ACCOUNT_SUB_SELF_EXCLUSION:
                ((RelativeLayout) accountItemSubSelfExclusionActivity.getParent()).setBackgroundResource(R.color.selectedMenuItemColor);
                break;
            case ACCOUNT_SUB_TIME_OUT:
                ((RelativeLayout) accountItemSubTimeOutActivity.getParent()).setBackgroundResource(R.color.selectedMenuItemColor);
                break;
            case ACCOUNT_SUB_VERIFY_ACCOUNT:
                ((RelativeLayout) accountSubItemVerifyAccount.getParent()).setBackgroundResource(R.color.selectedMenuItemColor);
                break;
            case ACCOUNT_SUB_DEPOSIT_LIMITS:
                ((RelativeLayout) accountItemSubDepositLimitsActivity.getParent()).setBackgroundResource(R.color.selectedMenuItemColor);
                break;
            case WALLET:
                ((RelativeLayout) mDrawerItemsWallet.getParent()).setBackgroundResource(R.color.selectedMenuItemColor);
                break;
            case OUR_APPS:
                ((RelativeLayout) mDrawerItemsOurApps.getParent()).setBackgroundResource(R.color.selectedMenuItemColor);
                break;
            case LIVE_CHAT:
                ((RelativeLayout) mDrawerItemsLiveChat.getParent()).setBackgroundResource(R.color.selectedMenuItemColor);
                break;
            case MESSAGES:
                ((RelativeLayout) mDrawerItemsMessages.getParent()).setBackgroundResource(R.color.selectedMenuItemColor);
                break;
            case GAMES_SIGH_OUT:

                ((RelativeLayout) mDrawerItemsGamesSighOut.getParent()).setBackgroundResource(R.color.selectedMenuItemColor);
                break;
            case BETSLIP_SIGH_OUT:
                ((RelativeLayout) mDrawerItemsBetSlipSighOut.getParent()).setBackgroundResource(R.color.selectedMenuItemColor);
                break;
            case ADD_DOCUMENT:
                ((RelativeLayout) addDocumentActivity.getParent()).setBackgroundResource(R.color.selectedMenuItemColor);
                break;
            default:
                break;
        }

    }

    /**
     * Each call pairs a glyph from DataController.iconsConteyner with its IconsTypeEnum value.
     * Logged-in and SighOut variants of an item get identical icons, and several account sub-items
     * share one glyph.
     */
    private void setNavigationHeaderFonts() {

        IconsUtils.setIcon(currencyIconFont, DataController.iconsConteyner.icon_iconset_cash, IconsTypeEnum.icon_iconset_cash);
        IconsUtils.setIcon(logoutFont, DataController.iconsConteyner.icon_iconset_sign_out, IconsTypeEnum.icon_iconset_sign_out);
        IconsUtils.setIcon(settingsFont, DataController.iconsConteyner.icon_iconset_settings, IconsTypeEnum.icon_iconset_settings);
        // icons initializing
        android.widget.TextView iconGames = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_games);
        android.widget.TextView iconMyLists = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_my_lists);
        android.widget.TextView iconBetSlip = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_contests);
        android.widget.TextView iconMyBets = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_my_bets);
        android.widget.TextView iconAccount = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_account);
        android.widget.TextView iconWallet = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_wallet);
        android.widget.TextView iconMessages = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_messages);
        android.widget.TextView iconAccountWithSubMenu = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_account_with_sub_menu);

        android.widget.TextView iconSignIn = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_sign_in);

        android.widget.TextView iconGamesSighOut = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_games_sign_out);
        android.widget.TextView iconMyListSighOut = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_my_lists_sign_out);
        android.widget.TextView iconBetSlipSighOut = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_contests_sign_out);

        android.widget.TextView depositTextView = (android.widget.TextView) mDrawerLayout.findViewById(R.id.sub_item_account_deposit_limits_text_icon);
        android.widget.TextView changePasswordTextView = (android.widget.TextView) mDrawerLayout.findViewById(R.id.sub_item_account_change_password_text_icon);
        android.widget.TextView verifyAccountTextView = (android.widget.TextView) mDrawerLayout.findViewById(R.id.sub_item_account_verify_account_text_icon);
        android.widget.TextView selfExclusionTextView = (android.widget.TextView) mDrawerLayout.findViewById(R.id.sub_item_account_self_exclusion_text_icon);
        android.widget.TextView timeoutTextView = (android.widget.TextView) mDrawerLayout.findViewById(R.id.sub_item_account_timeout_text_icon);
        android.widget.TextView personalDetailsTextView = (android.widget.TextView) mDrawerLayout.findViewById(R.id.sub_item_account_personal_details_text_icon);
        android.widget.TextView addDocumentTextView = (android.widget.TextView) mDrawerLayout.findViewById(R.id.sub_item_account_add_document_icon);

        //=========================
        android.widget.TextView iconOurApps = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_our_apps);
        android.widget.TextView iconOurAppsSighOut = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_our_apps_sign_out);

        android.widget.TextView iconLiveChat = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_live_chat);
        android.widget.TextView iconLiveChatSighOut = (android.widget.TextView) mDrawerLayout.findViewById(R.id.icon_live_chat_sign_out);

        // icons for login
        IconsUtils.setIcon(iconSignIn, DataController.iconsConteyner.icon_iconset_sign_in, IconsTypeEnum.icon_iconset_sign_in);
        IconsUtils.setIcon(iconGames, DataController.iconsConteyner.icon_iconset_games, IconsTypeEnum.icon_iconset_games);
        IconsUtils.setIcon(iconMyLists, DataController.iconsConteyner.icon_iconset_feature, IconsTypeEnum.icon_iconset_feature);
        IconsUtils.setIcon(iconBetSlip, DataController.iconsConteyner.icon_iconset_betslips, IconsTypeEnum.icon_iconset_betslips);
        //=icons for sigh out
        IconsUtils.setIcon(iconGamesSighOut, DataController.iconsConteyner.icon_iconset_games, IconsTypeEnum.icon_iconset_games);
        IconsUtils.setIcon(iconMyListSighOut, DataController.iconsConteyner.icon_iconset_feature, IconsTypeEnum.icon_iconset_feature);
        IconsUtils.setIcon(iconBetSlipSighOut, DataController.iconsConteyner.icon_iconset_betslips, IconsTypeEnum.icon_iconset_betslips);

        IconsUtils.setIcon(iconMyBets, DataController.iconsConteyner.icon_iconset_my_bets, IconsTypeEnum.icon_iconset_my_bets);
        IconsUtils.setIcon(iconAccount, DataController.iconsConteyner.icon_iconset_user_circle, IconsTypeEnum.icon_iconset_user_circle);
        IconsUtils.setIcon(iconWallet, DataController.iconsConteyner.icon_iconset_wallet, IconsTypeEnum.icon_iconset_wallet);
        IconsUtils.setIcon(iconMessages, DataController.iconsConteyner.icon_iconset_message, IconsTypeEnum.icon_iconset_message);
        IconsUtils.setIcon(iconOurApps, DataController.iconsConteyner.icon_icons_our_apps, IconsTypeEnum.icon_icons_our_apps);
        IconsUtils.setIcon(iconOurAppsSighOut, DataController.iconsConteyner.icon_icons_our_apps, IconsTypeEnum.icon_icons_our_apps);

        IconsUtils.setIcon(iconLiveChat, DataController.iconsConteyner.icon_live_chat, IconsTypeEnum.icon_live_chat);
        IconsUtils.setIcon(iconLiveChatSighOut, DataController.iconsConteyner.icon_live_chat, IconsTypeEnum.icon_live_chat);

        IconsUtils.setIcon(iconAccountWithSubMenu, DataController.iconsConteyner.icon_iconset_user_circle, IconsTypeEnum.icon_iconset_user_circle);

        IconsUtils.setIcon(depositTextView, DataController.iconsConteyner.icon_iconset_user, IconsTypeEnum.icon_iconset_user);
        IconsUtils.setIcon(changePasswordTextView, DataController.iconsConteyner.icon_iconset_wallet, IconsTypeEnum.icon_iconset_wallet);
        IconsUtils.setIcon(timeoutTextView, DataController.iconsConteyner.icon_iconset_message, IconsTypeEnum.icon_iconset_message);
        IconsUtils.setIcon(selfExclusionTextView, DataController.iconsConteyner.icon_iconset_message, IconsTypeEnum.icon_iconset_message);
        IconsUtils.setIcon(personalDetailsTextView, DataController.iconsConteyner.icon_iconset_user, IconsTypeEnum.icon_iconset_user);
        IconsUtils.setIcon(addDocumentTextView,DataController.iconsConteyner.icon_iconset_user,IconsTypeEnum.icon_iconset_user);
        IconsUtils.setIcon(verifyAccountTextView, DataController.iconsConteyner.icon_iconset_user, IconsTypeEnum.icon_iconset_user);
    }
    /**
     * Public so the prompt can be refreshed; each call attaches a new listener, replacing the
     * previous one, which opens RegistrationActivity from the drawer's context.
     */
    public void setRegisterTextForSignIn() {
        String registerText = mContext.getString(R.string.register_text);
        regText.setText(registerText);
        regText.setTextColor(ContextCompat.getColor(mContext,R.color.accent));
        regText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, RegistrationActivity.class));
            }
        });
    }

    /**
     * No-op when the logout list is already showing. The signed-in header is hidden at once, so
     * its fade-out below runs on a view that is already GONE and only sets GONE again at the end.
     */
    public void setSignOutView() {
        if (navDrawerLogoutContent.getVisibility() == View.VISIBLE)
            return;
        if (signinDrawerHeader.getVisibility() == View.VISIBLE) {
            signinDrawerHeader.setVisibility(View.GONE);
        }
        final View hideView;
        // Hides whichever of the two signed-in lists is currently visible, primary or secondary.
        if (navDrawerPrimaryContent.getVisibility() == View.VISIBLE) {
            hideView = navDrawerPrimaryContent;
        } else {
            hideView = navDrawerSecondaryContent;
        }
        // The next sign-in shows the primary list, so the switcher arrow, the static flag and
        // the primary list's slide go back to it now.
        mAccountSwitcherArrow.setImageResource(ARROW_DOWN);
        mAccountSwitcherArrow.setTag(ARROW_DOWN);
        isClickedOnHeader = false;
        navDrawerPrimaryContent.setTranslationY(0);
        final View showView = navDrawerLogoutContent;
        signoutDrawerHeader.animate().alpha(0.0f);
        signoutDrawerHeader.setVisibility(View.VISIBLE);
        signoutDrawerHeader.animate().alpha(1.0f).setDuration(300).setListener(null);



        signinDrawerHeader.animate().alpha(0.0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                signinDrawerHeader.setVisibility(View.GONE);
            }
        });

        showView.setAlpha(0.0f);
        showView.setVisibility(View.VISIBLE);
        showView.animate().alpha(1.0f).setDuration(300).setListener(null);
        // Unlike setSignInView this leaves allowChange untouched; a swap still running when
        // sign-out starts will reset it from its own end callback.
        hideView.animate().alpha(0.0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                hideView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Swaps the primary and secondary lists; allowChange blocks a second call until the running
     * animation ends or is cancelled. "expanded" means the arrow is down, that is, primary showing
     * and about to be replaced.
     */
    public void changeNavigationDrawerContent() {
        if (!allowChange)
            return;
        allowChange = false;
        final boolean expanded = ((Integer) mAccountSwitcherArrow.getTag() == ARROW_DOWN);
        mAccountSwitcherArrow.setImageResource(expanded ? ARROW_UP : ARROW_DOWN);
        mAccountSwitcherArrow.setTag(expanded ? ARROW_UP : ARROW_DOWN);

        if (expanded) {
            // The list about to appear starts transparent so it can fade in after the other one is
            // out of the way.
            navDrawerSecondaryContent.setAlpha(0.0f);
        } else {
            navDrawerPrimaryContent.setAlpha(0.0f);
        }
        final AnimatorSet set = new AnimatorSet();
        // Visibility is settled only at the end so both lists stay laid out during the animation.
        // Cancel is routed to the same code, so allowChange cannot be left false and the static
        // flag still flips.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                navDrawerPrimaryContent.setVisibility(expanded ? View.GONE : View.VISIBLE);
                navDrawerSecondaryContent.setVisibility(expanded ? View.VISIBLE : View.GONE);
                isClickedOnHeader = !isClickedOnHeader;
                allowChange = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                onAnimationEnd(animation);
            }
        });
        AnimatorSet iSet = new AnimatorSet();
        // Primary to secondary: primary fades to 0 and slides to -300 together in 300 ms, then
        // secondary fades in over another 300 ms, 600 ms in all. The reverse fades secondary out
        // first, then fades primary in while sliding it back to 0.
        if (expanded) {
            navDrawerSecondaryContent.setVisibility(View.VISIBLE);
            iSet.playTogether(ObjectAnimator.ofFloat(navDrawerPrimaryContent, View.ALPHA, 0).setDuration(300),
                    ObjectAnimator.ofFloat(navDrawerPrimaryContent, View.TRANSLATION_Y, HIDE_TRANSLATE_Y).setDuration(300));
            set.playSequentially(iSet, ObjectAnimator.ofFloat(navDrawerSecondaryContent, View.ALPHA, 1).setDuration(300));
        } else {
            navDrawerPrimaryContent.setVisibility(View.VISIBLE);
            iSet.playTogether(ObjectAnimator.ofFloat(navDrawerPrimaryContent, View.ALPHA, 1).setDuration(300),
                    ObjectAnimator.ofFloat(navDrawerPrimaryContent, View.TRANSLATION_Y, 0).setDuration(300));
            set.playSequentially(ObjectAnimator.ofFloat(navDrawerSecondaryContent, View.ALPHA, 0).setDuration(300), iSet);
        }
        set.start();
    }

    /**
     * Both badges are looked up on each call and follow the same rules as the bet slip badges.
     */
    public void setFavoritesCount(int count) {
        android.widget.TextView favoriteCountLoginState = (android.widget.TextView) mDrawerLayout.findViewById(R.id.badge_favorite_count);
        android.widget.TextView favoriteCountSighOutState = (android.widget.TextView) mDrawerLayout.findViewById(R.id.badge_favorite_count_sign_out);
        checkAndSetFavoriteCount(favoriteCountLoginState,count);
        checkAndSetFavoriteCount(favoriteCountSighOutState,count);
    }

    private void checkAndSetFavoriteCount(android.widget.TextView textView,int favoriteCount){
        if (favoriteCount == 0 && textView.getVisibility() == View.VISIBLE) {
            textView.setVisibility(View.INVISIBLE);
        } else if (favoriteCount != 0 && textView.getVisibility() == View.INVISIBLE) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(String.valueOf(favoriteCount));
        } else {
            textView.setText(String.valueOf(favoriteCount));
        }
    }

    /**
     * Changes the enabled state of the logout icon view only; the logout click listener is
     * attached to itemLogout.
     */
    public void enableLogoutBtn(boolean isEnabled) {
        logoutFont.setEnabled(isEnabled);
    }

    private class OnLiveChatItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            String url = DataController.getInstance().getAppConfig().getMain().getLiveChatUrl();
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }

            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            mContext.startActivity(browserIntent);
        }
    }

    /**
     * One instance per menu item, holding the activity to start and the item id used for the
     * highlight and for the branch choice.
     */
    private class OnMenuItemClickListener implements View.OnClickListener {
        private int clickedItem;
        private Class activityClass;
        public OnMenuItemClickListener(Class activityClass, int clickedItem) {
            this.activityClass = activityClass;
            this.clickedItem = clickedItem;
        }

        @Override
        public void onClick(View v) {
            System.out.println("clickedItem: " + clickedItem);
            // Clicking the already highlighted item only closes this drawer.
            if (currentSelectedItem != clickedItem) {
                // From AccountActivity: GAMES finishes it and collapses an expanded bet slip. The
                // listed ids start their activity and leave currentSelectedItem unchanged, so the
                // old highlight is applied again. ACCOUNT only updates the selection, and any
                // other id, such as the SighOut ones, just repaints it.
                if (drawerCreatorActivityName.equals(AccountActivity.class.getSimpleName())) {
                    switch (clickedItem) {
                        case GAMES:
                            currentSelectedItem = GAMES;
                            drawerCreatorActivity.finish();
                            if(viewController.getBetSlipSwipeState() == SlidingUpPanelLayout.PanelState.EXPANDED){
                                viewController.setBetSlipSwipeState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                            }
                            break;
                        case MY_LISTS:
                        case WALLET:
                        case MESSAGES:
                        case OUR_APPS:
                        case MY_BETS:
                        case ACCOUNT_SUB_DEPOSIT_LIMITS:
                        case ACCOUNT_SUB_PERSONAL_DETAILS:
                        case ACCOUNT_SUB_SELF_EXCLUSION:
                        case ACCOUNT_SUB_VERIFY_ACCOUNT:
                        case ACCOUNT_SUB_CHANGE_PASSWORD:
                        case ACCOUNT_SUB_TIME_OUT:
                            System.out.println("activityClass: "+ activityClass);
                            Intent intent = new Intent(mContext, activityClass);
                            mContext.startActivity(intent);
                            break;
                        case ACCOUNT:
                            currentSelectedItem = ACCOUNT;
                            break;
                    }
                    setSelectedCurrentMenuItem(currentSelectedItem);
                }else if(drawerCreatorActivityName.equals(GameActivity.class.getSimpleName())){
                    switch (clickedItem) {
                        case GAMES:
                        case GAMES_SIGH_OUT:{
                            if(viewController.getBetSlipSwipeState() == SlidingUpPanelLayout.PanelState.EXPANDED){
                            viewController.setBetSlipSwipeState(SlidingUpPanelLayout.PanelState.COLLAPSED);}
                            viewController.getMainNavigationDrawer().getmDrawerLayout().closeDrawers();
                            break;
                        }
                        case BETSLIP:
                        case BETSLIP_SIGH_OUT:
                            currentSelectedItem = BETSLIP;
                            if(viewController.getBetSlipSwipeState() == SlidingUpPanelLayout.PanelState.COLLAPSED){
                                viewController.setBetSlipSwipeState(SlidingUpPanelLayout.PanelState.EXPANDED);}
                            break;
                        case MY_BETS:
                        case MY_LISTS:
                        case MESSAGES:
                        case ACCOUNT:
                        case WALLET:
                        case OUR_APPS:
                        case OUR_APPS_SIGH_OUT:
                        case MY_LISTS_SIGH_OUT:
                        case ACCOUNT_SUB_CHANGE_PASSWORD:
                        case ACCOUNT_SUB_TIME_OUT:
                        case ACCOUNT_SUB_SELF_EXCLUSION:
                        case ACCOUNT_SUB_PERSONAL_DETAILS:
                        case ACCOUNT_SUB_DEPOSIT_LIMITS:
                        case ACCOUNT_SUB_VERIFY_ACCOUNT:
                            if(viewController.getBetSlipSwipeState() == SlidingUpPanelLayout.PanelState.EXPANDED){
                                viewController.setBetSlipSwipeState(SlidingUpPanelLayout.PanelState.COLLAPSED);}
                            viewController.getMainNavigationDrawer().getmDrawerLayout().closeDrawers();
                            Intent intent = new Intent(mContext, activityClass);
                            mContext.startActivity(intent);
                            break;

                    }
                    setSelectedCurrentMenuItem(currentSelectedItem);
                }  else {
                    if (!drawerCreatorActivityName.equals(MainActivity.class.getSimpleName()))
                        drawerCreatorActivity.finish();
                    switch (clickedItem) {
                        case GAMES:
                        case GAMES_SIGH_OUT:
                            if(DataController.getInstance().isSignIn()){
                                currentSelectedItem = GAMES;

                            }else{
                                currentSelectedItem = GAMES_SIGH_OUT;
                            }
                            if(ViewController.getViewController().getBetSlipSwipeState() == SlidingUpPanelLayout.PanelState.EXPANDED){

                            ViewController.getViewController().setBetSlipSwipeState(SlidingUpPanelLayout.PanelState.COLLAPSED);}
                            break;

                        case ACCOUNT_SUB_DEPOSIT_LIMITS:
                        case ACCOUNT_SUB_PERSONAL_DETAILS:
                        case ACCOUNT:
                        case ACCOUNT_SUB_SELF_EXCLUSION:
                        case ACCOUNT_SUB_VERIFY_ACCOUNT:
                        case MY_BETS:
                        case MESSAGES:
                        case OUR_APPS:
                        case ACCOUNT_SUB_TIME_OUT:
                        case ACCOUNT_SUB_CHANGE_PASSWORD:
                        case MY_LISTS:
                        case MY_LISTS_SIGH_OUT:
                        case WALLET:
                        case OUR_APPS_SIGH_OUT:
                            Intent intent = new Intent(mContext, activityClass);
                            mContext.startActivity(intent);
                            break;
                        case BETSLIP:
                        case BETSLIP_SIGH_OUT:
                            if(DataController.getInstance().isSignIn()){
                                currentSelectedItem = BETSLIP;
                            }else{
                                currentSelectedItem = BETSLIP_SIGH_OUT;
                            }
                            if(ViewController.getViewController().getBetSlipSwipeState() == SlidingUpPanelLayout.PanelState.COLLAPSED){
                                ViewController.getViewController().setBetSlipSwipeState(SlidingUpPanelLayout.PanelState.EXPANDED);}
                            break;
                    }
                    setSelectedCurrentMenuItem(currentSelectedItem);

                }
            } else {
                mDrawerLayout.closeDrawers();
            }

            // Runs after every branch, so the main drawer held by ViewController is also closed;
            // getMainNavigationDrawer must return a drawer by the time any menu item is clicked.
            viewController.getMainNavigationDrawer().getmDrawerLayout().closeDrawers();
        }
    }
}
