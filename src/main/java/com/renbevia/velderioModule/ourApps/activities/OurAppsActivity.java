package com.renbevia.velderioModule.ourApps.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.activities.ScreenActivity;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.entities.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The operator's other apps from the app config; a tapped one opens when it is on the phone, and
 * its download link opens otherwise.
 */
public class OurAppsActivity extends ScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list, R.string.menu_our_apps);
        // Final so the click listener can read it. The config must give an array; an empty one
        // shows an empty list.
        final AppConfig.AvailableAppsConfig[] apps = DataController.getInstance().getAppConfig().getAvailableApps();
        List<String> names = new ArrayList<>();
        // The names keep the array's order, so a row's position indexes apps directly.
        for (AppConfig.AvailableAppsConfig app : apps) {
            names.add(app.getApplicationName());
        }
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, R.layout.app_row, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getLaunchIntentForPackage returns null when the app is not installed or has no
                // launcher activity.
                Intent app = getPackageManager().getLaunchIntentForPackage(apps[position].getPackageName());
                // With no launch intent, the config's download URL opens in whatever app handles
                // the link.
                startActivity(app != null ? app : new Intent(Intent.ACTION_VIEW, Uri.parse(apps[position].getApkPathDownloadUrl())));
            }
        });
    }

    @Override
    public void notifyViewUpdate(boolean showError) {
        // The apps come from the app config, not from the server.
    }

    @Override
    public void performAction(int typeFlag, String message) {
        // No reply of the server is for this screen.
    }
}
