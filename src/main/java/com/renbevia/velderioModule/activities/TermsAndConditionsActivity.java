/*
 * Shows the terms and conditions text, fetched from the CMS as HTML. onCreate finds the views,
 * reads NetworkConstants, sets up the toolbar and starts a single asynchronous request. The page
 * content in the response body is converted to styled text and placed in the text view. A progress
 * bar is visible from the request until the text is set or a failure dialog appears. Responses go
 * through an OkHttp disk cache, and a network interceptor rewrites their Cache-Control header.
 */
package com.renbevia.velderioModule.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.entities.CMSItem;
import com.renbevia.velderioModule.entities.constants.NetworkConstants;
import com.renbevia.velderioModule.utils.DialogUtils;
import com.renbevia.velderioModule.request.CmsApiService;
import com.renbevia.velderioModule.utils.LogUtils;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;

import retrofit.Call;
import retrofit.JacksonConverterFactory;
import retrofit.Retrofit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TermsAndConditionsActivity extends AppCompatActivity {

    public static final String TAG = TermsAndConditionsActivity.class.getSimpleName();
    /**
     * Intent extra key; when it is true, the toolbar title text switches to the registration
     * wording.
     */
    public static String IS_FROM_DIALOG = "isFromDialog";
    private NetworkConstants constants;
    private TextView mContentTextView;
    private ProgressBar mProgressBar;
    private boolean isFromDialog = false;

    /**
     * Runs as a network interceptor, so it sees responses that come from the network and replaces
     * their Cache-Control header before the cache stores them. When connected, max-age is 604800
     * seconds (60 × 60 × 24 × 7); when offline, max-stale is 2419200 seconds (60 × 60 × 24 × 28).
     */
    private final Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());
            if (NetworkController.isConnected(getApplicationContext())) {
                int maxAge = 60 * 60 * 24 * 7; // read from cache for 1 week
                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, max-age=" + maxAge)
                        .build();
            } else {
                int maxStale = 60 * 60 * 24 * 28; // tolerate 4-weeks stale
                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .build();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_condition);
        mContentTextView = (TextView) findViewById(R.id.activity_terms_and_conditions_content_tv);
        mProgressBar = (ProgressBar) findViewById(R.id.activity_terms_and_conditions_progressbar);
        // Makes links inside the converted HTML tappable.
        mContentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        constants = DataController.getInstance().getNetworkConstants();
        initToolbar();
        getTerms();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        // From KitKat on the status bar is made translucent; on older versions the toolbar's
        // margins are set to zero instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            params.setMargins(0, 0, 0, 0);
        }
        // The status bar colour can only be set from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar_color));
        }

        toolbar.setLayoutParams(params);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDefaultDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.terms_and_conditions_account_view));
        }

        // Read after the action bar title is set; for launches from a dialog, the separate
        // toolbar_title view gets the registration text.
        isFromDialog = getIntent().getBooleanExtra(IS_FROM_DIALOG, false);
        if (isFromDialog) {
            TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
            toolbar_title.setText(R.string.terms_and_cond_register_view);
        }
    }

    private void getTerms() {
        // A new client and cache are built on each call; the cache sits in the "responses" folder
        // under the app cache directory and is capped at 1 MiB (1024 × 1024 bytes).
        OkHttpClient client = new OkHttpClient();
        client.networkInterceptors().add(REWRITE_CACHE_CONTROL_INTERCEPTOR);
        File httpCacheDirectory = new File(getCacheDir(), "responses");
        client.setCache(new Cache(httpCacheDirectory, 1024 * 1024));
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(constants.getCmsHost())
                .addConverterFactory(JacksonConverterFactory.create())
                .client(client)
                .build();

        // Shown before the request starts; it is hidden in onCompleted, in the catch block, or in
        // onFailure.
        mProgressBar.setVisibility(View.VISIBLE);
        CmsApiService getter = retrofit.create(CmsApiService.class);
        // The base URL is the CMS host, and every path and query value comes from
        // NetworkConstants.
        Call<CMSItem> caller = getter.getTermsJson(constants.getCmsBaseHost(),
                constants.getCmsSsl(),
                constants.getLanguage(),
                constants.getCmsJson(),
                constants.getCmsSlugTermsAndConditions());
        caller.enqueue(new retrofit.Callback<CMSItem>() {
            @Override
            public void onResponse(retrofit.Response<CMSItem> response, Retrofit retrofit) {
                if (response == null) {
                    LogUtils.e(TAG, "terms and conditions response is null");
                } else {
                    LogUtils.v(TAG, "terms and conditions response received");

                    try {
                        // If the body (an error HTTP status) or the page is null, this throws
                        // here and is caught below, where the spinner is hidden and the service
                        // fault shown.
                        Observable.just(response.body().getPage().getContent())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(new Func1<String, Spanned>() {
                                    // map comes after observeOn, so the HTML conversion runs on
                                    // the main thread; subscribeOn only moves the emission of the
                                    // string, which was already read when just was called.
                                    @Override
                                    public Spanned call(String s) {
                                        // Html.fromHtml turns the page's HTML into styled text
                                        // with link spans.
                                        return Html.fromHtml(s);
                                    }
                                }).subscribe(new Observer<Spanned>() {
                            @Override
                            public void onNext(Spanned spanned) {
                                mContentTextView.setText(spanned);
                            }

                            @Override
                            public void onCompleted() {
                                // just emits a single value and then completes, so the spinner
                                // hides right after the text is set.
                                mProgressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A conversion error is only logged here.
                                LogUtils.e(TAG, "Error while converting \"terms and conditions\" to java.text.Spanned: "
                                        + e.getMessage());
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
                // Network or conversion failures are handled the same way as a missing body: the
                // spinner is hidden and the service-fault warning dialog is shown.
                LogUtils.e(TAG, "Couldn't get terms and conditions JSON:" + t.getMessage());
                mProgressBar.setVisibility(View.GONE);
                DialogUtils.showWarningDialog(getSupportFragmentManager(), getString(R.string.service_fault), false);
            }
        });
    }

}
