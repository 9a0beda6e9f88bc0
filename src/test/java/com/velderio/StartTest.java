/*
 * Launches the app's launcher activity under Robolectric, checks that it finishes and starts the
 * welcome screen, and then brings that screen up from the same intent. Unlike tests built on
 * Screens, it starts no servers. One test checks the loaded app config, the site name shown and
 * the default language. The other stores a language in shared preferences first and checks that
 * the language setting, the JVM default locale and the screen's resources all follow it.
 */
package com.velderio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.activities.WelcomeViewActivity;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.entities.LanguageTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Locale;

/**
 * The launcher starts the app and ends on the welcome screen with the app config loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Returns the welcome screen built from the launcher's own intent, so any extras the launcher
     * put in it reach the screen, and makes it visible.
     */
    private Activity launch() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(launcher.isFinishing());
        Intent next = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals(WelcomeViewActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(WelcomeViewActivity.class, next).setup().visible().get();
    }

    @Test
    public void launcherOpensWelcomeScreenWithConfigLoaded() {
        Activity welcome = launch();

        assertEquals("ws://127.0.0.1:8090/", DataController.getInstance().getAppConfig().getEndPointConfig().getSwarmWebsocketWrl());
        assertEquals("Velderio", ((TextView) welcome.findViewById(R.id.welcome_site_name)).getText().toString());
        // No language was stored: the default_language string chose it.
        assertEquals(LanguageTypes.ENG, DataController.appSettings.getCurrentLanguageType());
    }

    @Test
    public void storedLanguageSetsTheLocale() {
        // commit() writes at once, so the language stored under this key, as the enum's name, is
        // in place before the launcher runs.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE)
                .edit().putString("language", LanguageTypes.RUS.name()).commit();

        Activity welcome = launch();

        assertEquals(LanguageTypes.RUS, DataController.appSettings.getCurrentLanguageType());
        // Both the JVM default locale and the welcome screen's resource configuration have to
        // switch to the stored language.
        assertEquals("ru", Locale.getDefault().getLanguage());
        assertEquals("ru", welcome.getResources().getConfiguration().locale.getLanguage());
    }
}
