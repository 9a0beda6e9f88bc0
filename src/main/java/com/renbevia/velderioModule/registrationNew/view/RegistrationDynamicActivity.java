/*
 * Hosts a paged registration form whose pages come from a RegistrationPresenter built on the
 * configured dynamic registration path. onCreate creates the presenter and registers the activity
 * with ViewController, but the pager, title and navigation buttons are wired only later, in
 * onViewCreated, so onPageChangeListener must not run before it. Button taps are forwarded to the
 * presenter, and because swiping is off the pager moves only when onPageChangeListener sets the
 * current item. showError and performAction post their dialogs to the UI thread, so they can be
 * called from any thread.
 */
package com.renbevia.velderioModule.registrationNew.view;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.registrationNew.listener.RegistrationDoneListener;
import com.renbevia.velderioModule.registrationNew.listener.ViewChangeListener;
import com.renbevia.velderioModule.registrationNew.presenter.RegistrationPresenter;
import com.renbevia.velderioModule.registrationNew.utils.DialogUtils;
import com.renbevia.velderioModule.registrationNew.view.viewBuilder.Page;

import java.util.List;

public class RegistrationDynamicActivity extends AppCompatActivity implements ViewChangeListener, RegistrationDoneListener {

    private CustomViewPager viewPager;
    private TextView pageTittleView;
    private TextView nextButton;
    private TextView doneButton;
    private TextView previousButton;
    private RegistrationPresenter registrationPresenter;
    private ProgressBar progressBar;
    /**
     * Action codes for performAction; only SHOW_MESSAGE and SHORT_REG_MESSAGE have a branch there.
     */
    public static final int SHOW_TOAST = 1;
    public static final int SHOW_MESSAGE = 2;
    public static final int SHORT_REG_MESSAGE = 3;
    /**
     * Looked up in onCreate, so startLoad and stopLoad work before the pages exist.
     */
    private RelativeLayout layLoader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_new);
        // The presenter receives this activity twice, plus the dynamic registration path; the
        // chained getters need every level of the app config to be present.
        registrationPresenter = new RegistrationPresenter(this, this, DataController.getInstance().getAppConfig().getMain().getRegistrationConfig().getDynamicRegistrationPath());
        registrationPresenter.setRegistrationDoneListener(this);
        layLoader = findViewById(R.id.loader_lay);
        ViewController.getViewController().setDynamicRegistrationActivity(this);

    }

    @Override
    public void onViewCreated(List<Page> pages) {
        viewPager = findViewById(R.id.viewPager);
        // With swiping off, the page changes only through setCurrentItem in onPageChangeListener,
        // which keeps the pager in step with the title and buttons.
        viewPager.disableSwipe(true);
        CustomPagerAdapter pagerAdapter = new CustomPagerAdapter(pages);
        pageTittleView = findViewById(R.id.page_title);
        TextView signInText = findViewById(R.id.page_subTitle);
        signInText.setText(getResources().getString(R.string.sign_in));
        signInText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing after handing off to login removes this screen, so going back from
                // login does not return here.
                ViewController.getViewController().goToLogin();
                RegistrationDynamicActivity.this.finish();
            }
        });
        ImageView backBtn = findViewById(R.id.back_button);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onBackPressed();
            }
        });
        viewPager.setAdapter(pagerAdapter);
        // Each navigation button only forwards to the presenter; button visibility is updated when
        // onPageChangeListener is called.
        nextButton = findViewById(R.id.reg_btn_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                registrationPresenter.nextPageClicked();
            }
        });
        doneButton = findViewById(R.id.reg_btn_done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                registrationPresenter.registrationDone();
            }
        });
        previousButton = findViewById(R.id.reg_btn_back);
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                registrationPresenter.previousPageClicked();
            }
        });
        // Hides any open soft keyboard using the pager's window token; getSystemService may return
        // null, hence the check.
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if(null != imm) {
            imm.hideSoftInputFromWindow(viewPager.getWindowToken(), 0);
        }
    }

    @Override
    public void onPageChangeListener(int pageIndex, String title, boolean isFirstPage, boolean isLastPage, boolean isDoneVisible) {
        // Uses views assigned in onViewCreated; an earlier call fails on the still-null fields.
        pageTittleView.setText(title);
        viewPager.setCurrentItem(pageIndex);
        // isDoneVisible overrides the other flags: only Done shows, even on a middle page, and the
        // method returns before the first and last page checks.
        if (isDoneVisible) {
            previousButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            doneButton.setVisibility(View.VISIBLE);
            return;
        }
        // Example: a single page with isFirstPage and isLastPage both true hides Previous and Next
        // and shows Done.
        if (isFirstPage) {
            previousButton.setVisibility(View.GONE);
        } else {
            previousButton.setVisibility(View.VISIBLE);
        }

        if (isLastPage) {
            nextButton.setVisibility(View.GONE);
            doneButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(final String message) {
        // Posting to the UI thread lets errors be reported from a background thread; the dialog
        // gets null for its last two arguments.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showConfirmationDialog(RegistrationDynamicActivity.this, getString(R.string.error), message, null, null);
            }
        });
    }

    @Override
    public void registrationDoneListener(String message) {
        // The message is ignored; finishing the activity is the only effect.
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void hideSystemUI() {
        View decorView = getWindow().getDecorView();
        // IMMERSIVE_STICKY exists from API 19 (KitKat), so older devices get no flags at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
    /**
     * Shows the loader overlay; performAction hides it again through stopLoad after showing its
     * dialog.
     */
    public void startLoad(){
        layLoader.setVisibility(View.VISIBLE);
    }
    public void stopLoad(){
        layLoader.setVisibility(View.GONE);
    }

    public void performAction(int typeFlag, final String text){
        // Any other code matches no case and does nothing, leaving the loader as it was.
        switch (typeFlag){
            case SHOW_MESSAGE:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog and the loader update both run on the UI thread, so callers
                        // may be on any thread.
                        com.renbevia.velderioModule.utils.DialogUtils.showSuccessDialog(RegistrationDynamicActivity.this.getSupportFragmentManager(), text, false);
                        stopLoad();
                    }
                });
                break;
            case SHORT_REG_MESSAGE:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The verify message is titled with the success string, and its boolean
                        // argument is true where the SHOW_MESSAGE branch passes false.
                        com.renbevia.velderioModule.utils.DialogUtils.showVerifyMessage(RegistrationDynamicActivity.this.getSupportFragmentManager(), text, true, getResources().getString(R.string.success));
                        stopLoad();
                    }
                });
                break;
        }
    }
}
