package com.renbevia.velderioModule.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.entities.AppConfig;

import java.io.IOException;
import java.io.InputStream;

public class WelcomeViewActivity extends AppCompatActivity {

    /**
     * Keeps a second sign-in out while one is pending.
     */
    public static boolean sCanSignIn = true;

    /**
     * The app config ships with the app as this asset.
     */
    private static final String APP_CONFIG_ASSET = "app_config.json";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadAppConfig();
        setContentView(R.layout.activity_welcome);
        ((TextView) findViewById(R.id.welcome_site_name)).setText(DataController.getInstance().getAppConfig().getMain().getSiteName());
    }

    private void loadAppConfig() {
        try (InputStream inputStream = getAssets().open(APP_CONFIG_ASSET)) {
            DataController.getInstance().appConfig = new ObjectMapper().readValue(inputStream, AppConfig.class);
        } catch (IOException e) {
            throw new IllegalStateException("The app config " + APP_CONFIG_ASSET + " cannot be read", e);
        }
    }
}
