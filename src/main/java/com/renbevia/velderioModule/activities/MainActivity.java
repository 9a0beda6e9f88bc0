package com.renbevia.velderioModule.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.controllers.ViewUpdater;
import com.renbevia.velderioModule.entities.SportsTypes;
import com.renbevia.velderioModule.utils.DialogUtils;
import com.renbevia.velderioModule.utils.networker.RIdValues;

import java.util.ArrayList;
import java.util.List;

/**
 * The Games screen: the prematch sports with the number of their games, and the drawer.
 */
public class MainActivity extends AppCompatActivity implements ViewUpdater {

    private ListView sportsList;
    private ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.games_title);
        sportsList = (ListView) findViewById(R.id.sports_list);
        progress = (ProgressBar) findViewById(R.id.games_progress);
        NetworkController.getNetworkController().getPreMatchSports();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewController viewController = ViewController.getViewController();
        viewController.setContext(this);
        viewController.setMainNavigationDrawer((DrawerLayout) findViewById(R.id.main_drawer), this);
        viewController.updateNavigationDrawerView();
        viewController.setNavigationDrawerData();
        showSports();
    }

    private void showSports() {
        List<String> rows = new ArrayList<>();
        for (SportsTypes sport : DataController.getInstance().getAppData().getSportList()) {
            rows.add(getString(R.string.sport_row, sport.getName(), sport.getGameCount()));
        }
        sportsList.setAdapter(new ArrayAdapter<>(this, R.layout.sport_row, rows));
        progress.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(String error) {
        DialogUtils.showErrorDialog(this, error, false);
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void notifyViewUpdate(boolean showError) {
        ViewController.getViewController().updateNavigationDrawerView();
    }

    @Override
    public void performAction(int typeFlag, String message) {
        if (typeFlag == RIdValues.PREMATCH_SPORT_LIST) {
            showSports();
        } else if (typeFlag == ViewController.ACTION_STOP_GAME_LOADER) {
            progress.setVisibility(View.GONE);
        }
    }
}
