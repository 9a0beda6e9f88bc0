/*
 * Shows the wallet history screen as a toolbar activity with a swipeable pager of history pages: a
 * main transaction page and, depending on app configuration, a casino page. onCreate builds the
 * toolbar, pager and tab strip, and registers the activity and its loader with the shared
 * ViewController. The calendar icon opens a date-range dialog that reads and writes the range of
 * whichever history fragment the ViewController holds for the current page, then asks the
 * controller to reload that history. Outside code can block the calendar per page through the two
 * clickable flags.
 */
package com.renbevia.velderioModule.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.controllers.containers.IconsTypeEnum;
import com.renbevia.velderioModule.customviews.CircularProgress;
import com.renbevia.velderioModule.entities.AppConfig;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.fragments.CasinoHistoryFragment;
import com.renbevia.velderioModule.fragments.HistoryFragment;
import com.renbevia.velderioModule.thirdviews.CustomCalendar;
import com.renbevia.velderioModule.thirdviews.CustomViewPager;
import com.renbevia.velderioModule.utils.IconsUtils;
import com.renbevia.velderioModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;
import com.rey.material.widget.SnackBar;

import java.util.Calendar;

public class HistoryActivityTabs extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener {


    /**
     * Static so other classes can reach it through getManager(); each onCreate overwrites it, so
     * it holds the manager of the most recently created instance.
     */
    private static FragmentManager manager;
    private SnackBar mSnackBar;
    private TabLayout tpi;
    private CustomViewPager vp;
    private Toolbar mToolbar;
    private PagerAdapter mPagerAdapter;
    private ToolbarManager mToolbarManager;
    private DrawerLayout dl_navigator;
    public ViewController viewController;
    private CircularProgress historyActivityLoader;
    private TextView calendarIcon;
    private Calendar from;
    private Calendar to;
    /**
     * Gate the calendar icon for page 0 and page 1 respectively; both start true and change only
     * through the public setters.
     */
    private boolean transactionHistoryClickable = true;
    private boolean casinoHistoryClickable = true;

    /**
     * Each tab carries a string resource used as its page title.
     */
    public enum Tab {
        MAIN(R.string.main_wallet_history_view),
        CASINO(R.string.casino_wallet_history_view),;

        private final int resId;

        Tab(@StringRes int resId) {
            this.resId = resId;
        }

        public String getString(Context context) {
            return context.getString(resId);
        }
    }

    public static FragmentManager getManager() {
        return manager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_tabs);
        manager = getSupportFragmentManager();
        dl_navigator = (DrawerLayout) findViewById(R.id.main_dl);
        dl_navigator.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mToolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(mToolbar);
        AppConfig appConfig = DataController.getInstance().getAppConfig();
        viewController = ViewController.getViewController();
        historyActivityLoader = (CircularProgress) findViewById(R.id.loading_view);
        calendarIcon = (TextView) mToolbar.findViewById(R.id.action_open_calendar_view);
        calendarIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog opens only when the flag for the visible page allows it, e.g. on page
                // 1 with casinoHistoryClickable false a tap does nothing.
                if((vp.getCurrentItem() == 0 && transactionHistoryClickable) ||
                        (vp.getCurrentItem() == 1 && casinoHistoryClickable)){
                    openCalendarView();
                }
            }
        });
        // Without the date icon the screen is abandoned before the pager and adapter are set up:
        // the welcome screen is started, this activity finishes, and the return skips the rest of
        // onCreate.
        if (DataController.iconsConteyner != null && DataController.iconsConteyner.icon_iconset_date!= null) {
            IconsUtils.setIcon(calendarIcon, DataController.iconsConteyner.icon_iconset_date, IconsTypeEnum.icon_iconset_date);

        } else {
            // Icons are not loaded: go back to the welcome screen
            WelcomeViewActivity.startActivity(HistoryActivityTabs.this, true);
            this.finish();
            return;
        }
        // The loader is handed to the ViewController and started here.
        viewController.setHistoryLoader(historyActivityLoader);
        historyActivityLoader.start();
        mToolbar.setLayoutParams(UtilsDevice.setStatusBar(mToolbar, this));
        getSupportActionBar().setTitle(getResources().getString(R.string.history_wallet_view));

        vp = (CustomViewPager) findViewById(R.id.main_vp);
        tpi = (TabLayout) findViewById(R.id.main_tpi);
        mSnackBar = (SnackBar) findViewById(R.id.main_sn);

        mToolbarManager = new ToolbarManager(getDelegate(), mToolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);

        // The navigation button closes the activity instead of opening the drawer, which is locked
        // closed above.
        mToolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, getSupportFragmentManager(), mToolbar, dl_navigator) {
            @Override
            public void onNavigationClick() {
                finish();
            }

            @Override
            public boolean isBackState() {
                // Any group other than the main one counts as a back state; onCreateOptionsMenu
                // switches to the contextual group, so the back arrow is shown.
                return super.isBackState() || mToolbarManager.getCurrentGroup() != R.id.tb_group_main;
            }

            @Override
            protected boolean shouldSyncDrawerSlidingProgress() {
                // Drawer slide progress is synced only while the main group is current.
                return super.shouldSyncDrawerSlidingProgress() && (mToolbarManager.getCurrentGroup() == R.id.tb_group_main);
            }
        });
        mToolbarManager.registerOnToolbarGroupChangedListener(this);
        // The arrow points right for the FAS language type and left for every other language.
        mToolbar.setNavigationIcon(
                (DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS) ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);


        // Two pages by default, replaced below depending on the loaded config; with no config both
        // pages stay and the strip keeps its layout visibility.
        mPagerAdapter = new PagerAdapter(this,new Tab[]{Tab.MAIN,Tab.CASINO});
        if (appConfig != null) {
            // For site id 325 the adapter holds only the main page and the tab strip is hidden.
            if (appConfig.getMain().getSiteId() == 325) {


                mPagerAdapter = new PagerAdapter(this,new Tab[]{Tab.MAIN});
                tpi.setVisibility(View.GONE);
            } else {
                // Otherwise both pages remain in the adapter, and only the strip's visibility
                // follows the casino payment flag.
                if (!appConfig.getPayment().isHaveCasino()) {
                    tpi.setVisibility(View.GONE);
                } else {
                    tpi.setVisibility(View.VISIBLE);
                }
            }
        }

        vp.setAdapter(mPagerAdapter);
        tpi.setupWithViewPager(vp);
        // Registers this activity with the shared ViewController.
        ViewController.getViewController().setHistoryTabsActivity(this);


        vp.setCurrentItem(0);


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-sets the controller's context each time the activity returns to the foreground.
        ViewController.getViewController().setContext(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mToolbarManager.createMenu(R.menu.menu_main);
        // Switching to the contextual group makes the navigation manager report a back state.
        mToolbarManager.setCurrentGroup(R.id.tb_group_contextual);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        mToolbarManager.onPrepareMenu();
        // The shared menu is reused, so items this screen does not use are hidden.
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.tb_done_all).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onToolbarGroupChanged(int oldGroupId, int newGroupId) {
        // Refreshes the navigation icon so it reflects isBackState for the new group.
        mToolbarManager.notifyNavigationStateChanged();
    }

    /**
     * Creates each page's fragment once on first request and keeps it in mFragments by position;
     * the page count equals the number of tabs passed in.
     */
    private static class PagerAdapter extends FragmentStatePagerAdapter {
        Context context;
        Tab[] mTabs;
        Fragment[] mFragments;

        public PagerAdapter(AppCompatActivity activity,Tab[] _tabs) {
            super(activity.getSupportFragmentManager());
            context = activity;
            mTabs = _tabs;
            mFragments = new Fragment[mTabs.length];
        }

        @Override
        public Fragment getItem(int position) {
            if (mFragments[position] == null) {
                // The tab type at the position decides which history fragment is created.
                switch (mTabs[position]) {
                    case MAIN:
                        mFragments[position] = HistoryFragment.newInstance();
                        break;
                    case CASINO:
                        mFragments[position] = CasinoHistoryFragment.newInstance();
                        break;
                }
            }
            return mFragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are the tab's string resource in upper case.
            return mTabs[position].getString(context).toUpperCase();
        }

        @Override
        public int getCount() {
            return mFragments.length;
        }
    }

    public boolean isCasinoHistoryClickable() {
        return casinoHistoryClickable;
    }

    public void setCasinoHistoryClickable(boolean casinoHistoryClickable) {
        this.casinoHistoryClickable = casinoHistoryClickable;
    }

    public boolean isTransactionHistoryClickable() {
        return transactionHistoryClickable;
    }

    public void setTransactionHistoryClickable(boolean transactionHistoryClickable) {
        this.transactionHistoryClickable = transactionHistoryClickable;
    }

    @Override
    public void onBackPressed() {
        // Back steps one page left, e.g. from page 1 to page 0; only on page 0 does it leave the
        // screen with a fade transition.
        int pageposition = this.vp.getCurrentItem();
        if (pageposition == 0)   {
            super.onBackPressed();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        }
        else {
            this.vp.setCurrentItem(pageposition-1);
        }

    }

    public SnackBar getSnackBar() {
        return mSnackBar;
    }

    /**
     * Fragments come from the ViewController rather than the adapter, so the range is read from
     * and written to whatever instances the controller holds.
     */
    private void openCalendarView() {

        final HistoryFragment hf = viewController.getHistoryFragment();
        final CasinoHistoryFragment chf = viewController.getCasinoHistoryFragment();
        // For a page outside 0 and 1, from and to keep the values of the previous opening.
        switch (vp.getCurrentItem()) {
            case 0:
                from = hf.getFrom();
                to = hf.getTo();
                break;
            case 1:
                from = chf.getFrom();
                to = chf.getTo();
                break;
        }
        // Captured when the dialog opens, so the chosen range goes to the page that was visible
        // then even if the user swipes while it is open.
        final int currentTab = vp.getCurrentItem();
        final CustomCalendar calendar = new CustomCalendar(from, to);
        if(DataController.getInstance().getAppConfig() != null && DataController.getInstance().getAppConfig().getMain().isHaveUKGC()){
            // When the config's UKGC flag is set, the calendar's range limit is set to 90.
            calendar.setMAX_RANGE_COUNT(90);
        }
        calendar.setDoneOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Done writes the chosen range into the matching fragment, then triggers the
                // matching history request, and closes the dialog.
                if (currentTab == 0) {
                    hf.setFrom(calendar.getFrom());
                    hf.setTo(calendar.getTo());
                    viewController.historyCall();
                } else {
                    chf.setFrom(calendar.getFrom());
                    chf.setTo(calendar.getTo());
                    viewController.casinoHistoryCall();
                }
                calendar.dismiss();
            }
        });
        calendar.setCancelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog and leaves the fragments' ranges unchanged.
                calendar.dismiss();
            }
        });

        calendar.show(getSupportFragmentManager(), "dialog");
    }


}
