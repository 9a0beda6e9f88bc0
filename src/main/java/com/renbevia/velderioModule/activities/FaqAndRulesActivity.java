package com.renbevia.velderioModule.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.adapters.CmsItemListAdapter;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.entities.CMSItem;
import com.renbevia.velderioModule.entities.CmsItemTypes;
import com.renbevia.velderioModule.entities.PageChildren;
import com.renbevia.velderioModule.entities.constants.NetworkConstants;
import com.renbevia.velderioModule.interfaces.IAccountRulesGetter;
import com.renbevia.velderioModule.request.CmsApiService;
import com.renbevia.velderioModule.utils.DialogUtils;
import com.renbevia.velderioModule.utils.LogUtils;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.List;

import retrofit.JacksonConverterFactory;
import retrofit.Retrofit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FaqAndRulesActivity extends AppCompatActivity {

    public static final String TAG = "FaqAndRulesActivity";
    private ListView questionsListView;
    /**
     * Stays true unless the extras carry IS_FIRST_TIME; true means fetch from the CMS, false means
     * show lists already held by DataController.
     */
    private boolean isFirstTime = true;
    /**
     * CMS hosts, language and page slugs for every request; read once in onCreate, so the fetch
     * methods can only run after that assignment.
     */
    private NetworkConstants constants;
    /**
     * Built by the first initView call that gets a non-empty list, then reused for every later
     * list.
     */
    private CmsItemListAdapter questionListAdapter;
    private String title;
    /**
     * Picks the fetch method, the DataController slot and the adapter mode; every switch on it
     * needs a non-null value, so callers must pass ITEM_TYPE.
     */
    private CmsItemTypes itemType;
    /**
     * Filled lazily by getDelegate so every call returns the same delegate.
     */
    private AppCompatDelegate mDelegate;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_and_rules);

        mProgressBar = (ProgressBar) findViewById(R.id.activity_faq_progressbar);
        questionsListView = (ListView) findViewById(R.id.questions_list_view);
        constants = DataController.getInstance().getNetworkConstants();
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Unboxing the Boolean requires IS_FIRST_TIME to be present whenever the intent has
            // extras at all.
            isFirstTime = (Boolean) bundle.get("IS_FIRST_TIME");
            title = (String) bundle.get("ITEM_TITLE");
            itemType = (CmsItemTypes) bundle.get("ITEM_TYPE");
        }
        // First visit: each fetch shows the progress bar and fills the list later, when the reply
        // arrives.
        if (isFirstTime) {
            switch (itemType) {
                case FAQ:
                    getFAQInfo();
                    break;
                case RULES:
                    getRules();
                    break;
                case COPYRIGHT:
                    getCopyrightInfo();
                    break;
            }
        } else {
            // Later visit: no request is made; a null or empty stored list leaves the ListView
            // empty, because initView ignores it.
            switch (itemType) {
                case FAQ:
                    initView(DataController.getInstance().getFAQChildOfChildList());
                    break;
                case RULES:
                    initView(DataController.getInstance().getRulseChildList());
                    break;
                case COPYRIGHT:
                    initView(DataController.getInstance().getCopyrightChildList());
                    break;
            }
        }

        // Must come after the bundle is read, because the action bar title is taken from the title
        // field.
        initToolBar();
        // Hands this instance to ViewController's FAQ slot on every onCreate.
        ViewController.getViewController().setFAQActivity(this);
    }

    private void getCopyrightInfo() {
        // Each call builds a new client whose network interceptor rewrites Cache-Control on
        // responses; the cache holds 1024 * 1024 = 1,048,576 bytes in the responses folder under
        // getCacheDir(), the same folder the FAQ and rules fetches use.
        final OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.networkInterceptors().add(REWRITE_CACHE_CONTROL_INTERCEPTOR);
        int cacheSize = 1024 * 1024; // 1 MiB
        File cacheDirectory = new File(getCacheDir(), "responses");
        Cache cache = new Cache(cacheDirectory, cacheSize);
        okHttpClient.setCache(cache);
        // The base URL is the CMS host, and Jackson maps the JSON body to CMSItem.
        final Retrofit cmsRetrofit = new Retrofit.Builder().baseUrl(constants.getCmsHost())
                .addConverterFactory(JacksonConverterFactory.create())
                .client(okHttpClient).build();

        mProgressBar.setVisibility(View.VISIBLE);
        CmsApiService iCopyRightGetter = cmsRetrofit.create(CmsApiService.class);
        iCopyRightGetter.getFaqJson(constants.getCmsBaseHost(), constants.getCmsSsl(),
                constants.getLanguage(), constants.getCmsJson(), constants.getCmsSlugCopyright())
                .enqueue(new retrofit.Callback<CMSItem>() {
                    @Override
                    public void onResponse(final retrofit.Response<CMSItem> response, Retrofit retrofit) {
                        if (response == null) {
                            LogUtils.e(TAG, "Copyright response is null");
                            mProgressBar.setVisibility(View.GONE);
                        } else if (response.body() == null || !response.body().getStatus().equals("-1")) {
                            LogUtils.v(TAG, "Copyright response received ");
                            System.out.println("body: " + response.body());

                            try {
                                // The children list is taken on the callback thread before the Rx
                                // chain starts, so a null body (an error HTTP status) or page
                                // throws here and is caught below.
                                Observable.just(response.body().getPage().getChildren())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .map(new Func1<List<PageChildren>, List<PageChildren>>() {
                                            // Returns its input unchanged, so the chain only
                                            // serves to deliver the list on the main thread
                                            // through observeOn.
                                            @Override
                                            public List<PageChildren> call(List<PageChildren> pageChildren) {

                                                return pageChildren;
                                            }
                                        }).subscribe(new Observer<List<PageChildren>>() {
                                    @Override
                                    public void onNext(List<PageChildren> questions) {
                                        // Runs on the main thread, so initView may touch views
                                        // here directly.
                                        initView(questions);
                                    }

                                    @Override
                                    public void onCompleted() {
                                        // Called after the single item from just, so the progress
                                        // bar hides only after the list has been shown.
                                        mProgressBar.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Only logs; this path changes neither the progress bar
                                        // nor any dialog.
                                        LogUtils.e(TAG, "Error while converting \"Copyright\" to java.text.Spanned: " + e.getMessage());
                                    }
                                });
                            } catch (Exception e) {
                                // Reached when the body or its page is null; hides the spinner and
                                // shows the service_fault warning dialog.
                                e.printStackTrace();
                                mProgressBar.setVisibility(View.GONE);
                                DialogUtils.showWarningDialog(getSupportFragmentManager(), getString(R.string.service_fault), false);
                            }

                        } else {
                            // Status "-1": stops the spinner without touching the list or showing
                            // a dialog.
                            mProgressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Called when the request could not complete; logs, hides the spinner and
                        // shows the same service_fault warning.
                        LogUtils.e(TAG, "Couldn't get Copyright JSON:" + t.getMessage());
                        mProgressBar.setVisibility(View.GONE);
                        DialogUtils.showWarningDialog(getSupportFragmentManager(), getString(R.string.service_fault), false);
                    }
                });
    }

    private void getFAQInfo() {
        final OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.networkInterceptors().add(REWRITE_CACHE_CONTROL_INTERCEPTOR);
        int cacheSize = 1024 * 1024; // 1 MiB
        File cacheDirectory = new File(FaqAndRulesActivity.this.getCacheDir(), "responses");
        Cache cache = new Cache(cacheDirectory, cacheSize);
        okHttpClient.setCache(cache);
        final Retrofit cmsRetrofit = new Retrofit.Builder().baseUrl(constants.getCmsHost())
                .addConverterFactory(JacksonConverterFactory.create())
                .client(okHttpClient).build();

        mProgressBar.setVisibility(View.VISIBLE);
        CmsApiService iFAQGetter = cmsRetrofit.create(CmsApiService.class);
        iFAQGetter.getFaqJson(constants.getCmsBaseHost(), constants.getCmsSsl(), constants
                .getLanguage(), constants.getCmsJson(), constants.getCmsSlugFaq())
                .enqueue(new retrofit.Callback<CMSItem>() {
                    @Override
                    public void onResponse(final retrofit.Response<CMSItem> response, Retrofit retrofit) {
                        if (response == null) {
                            LogUtils.e(TAG, "FAQ response is null");
                        } else {
                            LogUtils.v(TAG, "FAQ response received");
                            try {
                                // Same pipeline as in getCopyrightInfo: the children are read
                                // here, so a null body or page throws into the catch below.
                                Observable.just(response.body().getPage().getChildren())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .map(new Func1<List<PageChildren>, List<PageChildren>>() {
                                            @Override
                                            public List<PageChildren> call(List<PageChildren> pageChildren) {
                                                return pageChildren;
                                            }
                                        }).subscribe(new Observer<List<PageChildren>>() {
                                    @Override
                                    public void onNext(List<PageChildren> questions) {
                                        initView(questions);
                                    }

                                    @Override
                                    public void onCompleted() {
                                        mProgressBar.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        LogUtils.e(TAG, "Error while converting \"FAQ \" to java.text.Spanned: " + e.getMessage());
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                mProgressBar.setVisibility(View.GONE);
                                DialogUtils.showWarningDialog(getSupportFragmentManager(), getString(R.string.service_fault), false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        LogUtils.e(TAG, "Couldn't get FAQ JSON:" + t.getMessage());
                        mProgressBar.setVisibility(View.GONE);
                        DialogUtils.showWarningDialog(getSupportFragmentManager(), getString(R.string.service_fault), false);
                    }
                });
    }

    /**
     * Fetches the rules page through IAccountRulesGetter instead of CmsApiService and adds the
     * getCmsChildren and getCmsExcludeRules values to the request; responses are handled the same
     * way as in the FAQ fetch.
     */
    private void getRules() {
        final OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.networkInterceptors().add(REWRITE_CACHE_CONTROL_INTERCEPTOR);
        int cacheSize = 1024 * 1024; // 1 MiB
        File cacheDirectory = new File(FaqAndRulesActivity.this.getCacheDir(), "responses");
        Cache cache = new Cache(cacheDirectory, cacheSize);
        okHttpClient.setCache(cache);
        final Retrofit cmsRetrofit = new Retrofit.Builder().baseUrl(constants.getCmsHost())
                .addConverterFactory(JacksonConverterFactory.create())
                .client(okHttpClient).build();

        mProgressBar.setVisibility(View.VISIBLE);
        IAccountRulesGetter iAccountRulesGetter = cmsRetrofit.create(IAccountRulesGetter.class);
        iAccountRulesGetter.getRulesJson(
                constants.getCmsBaseHost(), constants.getCmsSsl(), constants.getLanguage(),
                constants.getCmsJson(), constants.getCmsSlugRules(), constants.getCmsChildren(),
                constants.getCmsExcludeRules())
                .enqueue(new retrofit.Callback<CMSItem>() {
                    @Override
                    public void onResponse(final retrofit.Response<CMSItem> response, Retrofit retrofit) {
                        if (response == null) {
                            LogUtils.e(TAG, "Rules response is null");
                        } else {
                            LogUtils.v(TAG, "Rules response received ");
                            try {
                                // A null body or page throws here and lands in the catch, which
                                // hides the spinner and shows the warning.
                                Observable.just(response.body().getPage().getChildren())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .map(new Func1<List<PageChildren>, List<PageChildren>>() {
                                            @Override
                                            public List<PageChildren> call(List<PageChildren> pageChildren) {
                                                return pageChildren;
                                            }
                                        }).subscribe(new Observer<List<PageChildren>>() {
                                    @Override
                                    public void onNext(List<PageChildren> questions) {
                                        initView(questions);
                                    }

                                    @Override
                                    public void onCompleted() {
                                        mProgressBar.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        LogUtils.e(TAG, "Error while converting \"Rules\" to java.text.Spanned: " + e.getMessage());
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                mProgressBar.setVisibility(View.GONE);
                                DialogUtils.showWarningDialog(getSupportFragmentManager(), getString(R.string.service_fault), false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        LogUtils.e(TAG, "Couldn't get Rules JSON:" + t.getMessage());
                        mProgressBar.setVisibility(View.GONE);
                        DialogUtils.showWarningDialog(getSupportFragmentManager(), getString(R.string.service_fault), false);
                    }
                });
    }

    /**
     * Accepts only a non-null, non-empty list; anything else leaves the adapter, the ListView and
     * DataController untouched. An accepted list goes into the DataController slot for the current
     * itemType, then either builds the adapter on the first call or is passed to setInfoList on
     * later calls. Attaching and notifying happen through runOnUiThread, so this public method may
     * also be called off the main thread.
     */
    public void initView(List<PageChildren> infoList) {
        if (infoList != null && infoList.size() > 0) {
            switch (itemType) {
                case FAQ:
                    DataController.getInstance().setFAQList(infoList);
                    break;
                case RULES:
                    DataController.getInstance().setRulesList(infoList);
                    break;
                case COPYRIGHT:
                    DataController.getInstance().setCopyrightList(infoList);
                    break;
            }
            // Keeps one adapter across refreshes; setAdapter below still runs every time, which
            // also covers the first creation.
            if (questionListAdapter == null) {
                questionListAdapter = new CmsItemListAdapter(infoList, this, itemType);
            } else {
                questionListAdapter.setInfoList(infoList);
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    questionsListView.setAdapter(questionListAdapter);
                    questionListAdapter.notifyDataSetChanged();
                }
            });

        }
    }

    /**
     * Rewrites the Cache-Control header of each network response before OkHttp's cache sees it,
     * choosing by connectivity at the moment the response arrives.
     */
    private final Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());
            if (NetworkController.isConnected(getApplicationContext())) {
                // Online: 60 * 60 * 24 * 7 = 604,800 seconds, so a stored response counts as fresh
                // for seven days.
                int maxAge = 60 * 60 * 24 * 7;
                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, max-age=" + maxAge)
                        .build();
            } else {
                // Offline: 60 * 60 * 24 * 28 = 2,419,200 seconds of allowed staleness, with
                // only-if-cached added.
                int maxStale = 60 * 60 * 24 * 28; // tolerate 4-weeks stale
                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .build();
            }
        }
    };

    /**
     * Makes main_toolbar the action bar, adjusts the status bar for the API level, and sets back
     * navigation plus the title from the extras.
     */
    public void initToolBar() {
        Toolbar mToolBar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(mToolBar);
        // The cast requires the toolbar's parent to be a LinearLayout; the same params object is
        // written back further down.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mToolBar.getLayoutParams();
        // From API 19 the status bar is translucent; below that, the toolbar's margins are set to
        // zero instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        } else {
            params.setMargins(0, 0, 0, 0);
        }
        // From API 21 the status bar also gets status_bar_color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color));
        }

        mToolBar.setLayoutParams(params);
        // The navigation icon closes this activity instead of navigating up to a parent.
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ActionBar mActionbar = getSupportActionBar();
        if (mActionbar != null) {
            mActionbar.setDisplayHomeAsUpEnabled(true);
            mActionbar.setDefaultDisplayHomeAsUpEnabled(true);
            mActionbar.setTitle(title);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only after onCreate.
        ViewController.getViewController().setContext(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public AppCompatDelegate getDelegate() {
        // Creates one delegate with no callback on the first call and returns that same instance
        // on every later call.
        if (mDelegate == null) {
            mDelegate = AppCompatDelegate.create(this, null);
        }

        return mDelegate;
    }
}
