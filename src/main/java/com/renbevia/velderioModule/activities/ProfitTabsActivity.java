/*
 * Shows profit history in a swipeable pager: one wallet page, plus a casino page under a visible
 * tab strip when the payment config offers casino. onCreate wires the toolbar, loader and adapter,
 * and registers both this activity and the loader with the shared ViewController, which is also
 * where the page fragments are fetched from later. The toolbar calendar button reads the date
 * range of the page in view from its fragment and opens a CustomCalendar dialog. On Done it writes
 * the picked range back, restarts the loader and asks that fragment to reload. Two clickable
 * flags, set from outside, decide whether the calendar may open on each page.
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
import com.renbevia.velderioModule.fragments.ProfitCasinoFragment;
import com.renbevia.velderioModule.fragments.ProfitMainFragment;
import com.renbevia.velderioModule.thirdviews.CustomCalendar;
import com.renbevia.velderioModule.thirdviews.CustomViewPager;
import com.renbevia.velderioModule.utils.IconsUtils;
import com.renbevia.velderioModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;
import com.rey.material.widget.SnackBar;

import java.util.Calendar;

public class ProfitTabsActivity extends AppCompatActivity implements  ToolbarManager.OnToolbarGroupChangedListener {

    private DrawerLayout dl_navigator;
    private Toolbar mToolbar;
    private SnackBar mSnackBar;
    private CustomViewPager vp;
    private ToolbarManager mToolbarManager;
    private PagerAdapter mPagerAdapter;
    /**
     * Static so getManager can hand out the support FragmentManager without an instance; it holds
     * the one from the most recently created instance.
     */
    private static FragmentManager manager;
    private TabLayout tpi;
    private TextView calendarIcon;
    private CircularProgress historyActivityLoader;
    public ViewController viewController;
    /**
     * Date range copied from the current page's fragment just before the calendar opens, and used
     * as the dialog's starting range.
     */
    private Calendar from, to;
    /**
     * Both flags start true; while one is false, the calendar icon ignores taps on its page (0 for
     * main, 1 for casino).
     */
    private boolean transactionHistoryClickable = true;
    private boolean casinoHistoryClickable = true;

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
                // && binds tighter than ||, so this reads (page 0 and transactions clickable) or
                // (page 1 and casino clickable); on any other page nothing opens.
                if(vp.getCurrentItem()==0 && transactionHistoryClickable || vp.getCurrentItem()==1 && casinoHistoryClickable) {
                    openCalendarView();
                }
            }
        });
        // Without the date icon the toolbar cannot be drawn, so the user is sent back to the
        // welcome screen, this activity finishes, and the rest of the setup is skipped.
        if(DataController.iconsConteyner ==null || DataController.iconsConteyner.icon_iconset_date==null){
            WelcomeViewActivity.startActivity(this, true);
            finish();
            return;
        }
        IconsUtils.setIcon(calendarIcon, DataController.iconsConteyner.icon_iconset_date, IconsTypeEnum.icon_iconset_date);
        // Handing the loader to ViewController lets the calendar's Done handler fetch it back
        // through getHistoryLoader and restart it; it starts spinning now for the first load.
        viewController.setHistoryLoader(historyActivityLoader);
        historyActivityLoader.start();
        mToolbar.setLayoutParams(UtilsDevice.setStatusBar(mToolbar, ProfitTabsActivity.this));
        getSupportActionBar().setTitle(getResources().getString(R.string.profit));
        vp = (CustomViewPager) findViewById(R.id.main_vp);
        tpi = (TabLayout) findViewById(R.id.main_tpi);
        mSnackBar = (SnackBar) findViewById(R.id.main_sn);
        mToolbarManager = new ToolbarManager(getDelegate(), mToolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);
        // The navigation icon finishes the activity instead of opening the drawer, which is locked
        // closed above.
        mToolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, getSupportFragmentManager(), mToolbar, dl_navigator) {
            @Override
            public void onNavigationClick() {
                finish();
            }

            @Override
            public boolean isBackState() {
                // Shows the back state when the base class says so, or whenever a toolbar group
                // other than the main one is active.
                return super.isBackState() || mToolbarManager.getCurrentGroup() != R.id.tb_group_main;
            }

            @Override
            protected boolean shouldSyncDrawerSlidingProgress() {
                // Drawer slide progress drives the icon only while the main group is active.
                return super.shouldSyncDrawerSlidingProgress() && (mToolbarManager.getCurrentGroup() == R.id.tb_group_main);
            }
        });
        mToolbarManager.registerOnToolbarGroupChangedListener(this);
        // The arrow points left for every language type except FAS, where it points right.
        mToolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
        // With casino off there is a single page and the tab strip is hidden; with casino on there
        // are two pages and the strip shows.
        if (appConfig != null) {
            if (!appConfig.getPayment().isHaveCasino()) {
                tpi.setVisibility(View.GONE);
                mPagerAdapter = new PagerAdapter(this, new Tab[]{Tab.MAIN});
            } else {
                tpi.setVisibility(View.VISIBLE);
                mPagerAdapter = new PagerAdapter(this, new Tab[]{Tab.MAIN, Tab.CASINO});
            }
        }
        vp.setAdapter(mPagerAdapter);
        tpi.setupWithViewPager(vp);
        // Registers this activity so other code can reach it through ViewController.
        ViewController.getViewController().setProfitTabsActivity(this);
        vp.setCurrentItem(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewController.getViewController().setContext(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mToolbarManager.createMenu(R.menu.menu_main);
        // Switching to the contextual group makes isBackState true, so the navigation icon is
        // drawn as a back arrow.
        mToolbarManager.setCurrentGroup(R.id.tb_group_contextual);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        mToolbarManager.onPrepareMenu();
        // The shared menu_main layout is reused here, with its search and done-all items hidden.
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.tb_done_all).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onToolbarGroupChanged(int oldGroupId, int newGroupId) {
        // Makes the navigation manager re-evaluate isBackState and drawer sync for the new group.
        mToolbarManager.notifyNavigationStateChanged();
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

        // On the first page, back leaves the screen with a fade; on a later page it steps one page
        // left, for example from casino (1) to main (0).
        if (vp.getCurrentItem() == 0) {
            super.onBackPressed();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            vp.setCurrentItem(vp.getCurrentItem() - 1);
        }

    }

    public SnackBar getSnackBar() {
        return mSnackBar;
    }


    /**
     * Builds each page's fragment on its first request and caches it in mFragments by position;
     * the page count is the number of tabs passed in.
     */
    private static class PagerAdapter extends FragmentStatePagerAdapter {

        public PagerAdapter(AppCompatActivity activity, Tab[] tabs) {
            super(activity.getSupportFragmentManager());
            context = activity;
            this.mTabs = tabs;
            mFragments = new Fragment[mTabs.length];
            // More than one tab means the tab strip is shown, and the main fragment is told so
            // when it is created.
            isTabLayoutVisible = mTabs.length > 1;
        }

        Tab[] mTabs;
        Fragment[] mFragments;
        Context context;
        private boolean isTabLayoutVisible;

        @Override
        public Fragment getItem(int position) {
            // A cached fragment is returned as is, so each position gets one instance for the
            // adapter's lifetime.
            if (mFragments[position] == null) {
                switch (mTabs[position]) {
                    case MAIN:
                        mFragments[position] = ProfitMainFragment.newInstance(isTabLayoutVisible);
                        break;
                    case CASINO:
                        mFragments[position] = ProfitCasinoFragment.newInstance();
                        break;
                }
            }
            return mFragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Page titles are the tab's string resource in upper case.
            return mTabs[position].getString(context).toUpperCase();
        }

        @Override
        public int getCount() {
            return mFragments.length;
        }
    }

    /**
     * Each tab carries the string resource used as its page title.
     */
    public enum Tab {
        MAIN(R.string.main_wallet_history_view),
        CASINO(R.string.casino_wallet_history_view);
        private final int resId;

        private Tab(@StringRes int stringResId) {
            resId = stringResId;
        }

        public String getString(Context context) {
            return context.getString(resId);
        }
    }


    /**
     * Reads the range from the fragment of the page in view, opens the calendar with it, and wires
     * Done so the picked range goes back to that same fragment and triggers a reload.
     */
    private void openCalendarView() {
        final ProfitMainFragment profitMainFragment  = (ProfitMainFragment) viewController.getProfitMainFragment().get();
        final ProfitCasinoFragment profitCasinoFragment  = (ProfitCasinoFragment) viewController.getProfitCasinoFragment().get();

        int currentTab = vp.getCurrentItem();
        switch (currentTab){
            case 0:
                from  = profitMainFragment.getFrom();
                to    = profitMainFragment.getTo();
                break;
            case 1:
                from  = profitCasinoFragment.getFrom();
                to    = profitCasinoFragment.getTo();
                break;
        }
        final CustomCalendar calendar = new CustomCalendar(from, to);
        calendar.setDoneOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // currentTab was captured when the dialog opened, so Done applies to the page that
              // was in view at that moment.
              if(currentTab==0){
                    profitMainFragment.setFrom(calendar.getFrom());
                    profitMainFragment.setTo(calendar.getTo());
                    // The loader restarts before the reload call so that it spins while the
                    // request runs.
                    viewController.getHistoryLoader().start();
                    ((ProfitMainFragment)viewController.getProfitMainFragment().get()).profitCall();
                }else{
                    profitCasinoFragment.setFrom(calendar.getFrom());
                    profitCasinoFragment.setTo(calendar.getTo());
                    viewController.getHistoryLoader().start();
                    ( (ProfitCasinoFragment)viewController.getProfitCasinoFragment().get()).casinoProfitCall();
                }


                calendar.dismiss();
            }
        });
        calendar.setCancelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar.dismiss();
            }
        });
        // Shown as a dialog fragment tagged "dialog" on the support FragmentManager.
        calendar.show(getSupportFragmentManager(), "dialog");
    }

}
