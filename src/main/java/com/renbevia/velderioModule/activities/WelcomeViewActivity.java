package com.renbevia.velderioModule.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.entities.AppConfig;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the app config, connects to the betting server and lets the user sign in or go on to the
 * games signed out.
 */
public class WelcomeViewActivity extends ScreenActivity {

    /**
     * Set when another screen opened this one to sign in: a sign-in then goes back to it.
     */
    public static final String EXTRA_SIGN_IN = "EXTRA_SIGN_IN";

    /**
     * Keeps a second sign-in out while one is pending.
     */
    public static boolean sCanSignIn = true;

    /**
     * The app config ships with the app as this asset.
     */
    private static final String APP_CONFIG_ASSET = "app_config.json";

    private EditText userName;
    private EditText password;
    private CheckBox rememberMe;
    private Button signInButton;
    private ProgressBar progress;

    /**
     * Opens the welcome screen; with clearTask the screens below it are closed, so that the app
     * starts over from here.
     */
    public static void startActivity(Context context, boolean clearTask) {
        Intent intent = new Intent(context, WelcomeViewActivity.class);
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded only when none is held yet, so a later welcome screen reuses the config already
        // read.
        if (DataController.getInstance().getAppConfig() == null) {
            loadAppConfig();
        }
        setContentView(R.layout.activity_welcome);
        ((TextView) findViewById(R.id.welcome_site_name)).setText(DataController.getInstance().getSiteName());
        userName = (EditText) findViewById(R.id.welcome_username);
        password = (EditText) findViewById(R.id.welcome_password);
        rememberMe = (CheckBox) findViewById(R.id.welcome_remember_me);
        signInButton = (Button) findViewById(R.id.welcome_sign_in);
        progress = (ProgressBar) findViewById(R.id.welcome_progress);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        findViewById(R.id.welcome_guest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGames();
            }
        });

        // A sign-in asked for before the session opens waits for it.
        NetworkController.getNetworkController().connect();
    }

    private void loadAppConfig() {
        try (InputStream inputStream = getAssets().open(APP_CONFIG_ASSET)) {
            DataController.getInstance().appConfig = new ObjectMapper().readValue(inputStream, AppConfig.class);
        } catch (IOException e) {
            // A config that cannot be read or parsed throws here rather than leaving the config
            // null.
            throw new IllegalStateException("The app config " + APP_CONFIG_ASSET + " cannot be read", e);
        }
    }

    private void signIn() {
        // The name is trimmed, and the password is taken as typed.
        String name = userName.getText().toString().trim();
        String pass = password.getText().toString();
        if (name.isEmpty()) {
            userName.setError(getString(R.string.field_required));
            return;
        }
        if (pass.isEmpty()) {
            password.setError(getString(R.string.field_required));
            return;
        }
        // Empty fields are flagged even while a sign-in is pending. Only the request itself is
        // held back.
        if (!sCanSignIn) {
            return;
        }
        // Cleared before the request, so a second tap before the reply sends nothing.
        sCanSignIn = false;
        showLoading(true);
        // Remember-me is recorded before the request goes out.
        DataController.getInstance().setRememberMe(rememberMe.isChecked());
        NetworkController.getNetworkController().signIn(name, pass);
    }

    private void showLoading(boolean loading) {
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        signInButton.setEnabled(!loading);
    }

    private void openGames() {
        // When another screen opened this one to sign in, finishing goes back to it. Otherwise the
        // games open first.
        if (!getIntent().getBooleanExtra(EXTRA_SIGN_IN, false)) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    /**
     * A sign-in went through: the games open.
     */
    @Override
    public void notifyViewUpdate(boolean showError) {
        // isFinishing keeps a second update from opening the games twice.
        if (DataController.getInstance().isSignIn() && !isFinishing()) {
            openGames();
        }
    }

    @Override
    public void performAction(int typeFlag, String message) {
        // Loading ends whatever the outcome, and the button takes taps again.
        if (typeFlag == ViewController.ACTION_END_SIGN_IN_LOADING) {
            showLoading(false);
        } else if (typeFlag == ViewController.ACTION_CLEAR_SIGN_IN_FORM) {
            userName.setText("");
            password.setText("");
        }
    }
}
