package com.renbevia.velderioModule.activities;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.controllers.ViewUpdater;
import com.renbevia.velderioModule.utils.DialogUtils;

/**
 * A screen under the toolbar main_toolbar, whose arrow goes back. While it is in front,
 * ViewController tells it what the server answered (performAction) and when the session came back
 * (notifyViewUpdate).
 */
public abstract class ScreenActivity extends AppCompatActivity implements ViewUpdater {

    /**
     * Shows the layout, which includes the toolbar, under this title.
     */
    protected void setContentView(int layoutResID, int titleId) {
        setContentView(layoutResID);
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(titleId);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewController.getViewController().setContext(this);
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
}
