package com.renbevia.velderioModule.activities;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.controllers.ViewUpdater;
import com.renbevia.velderioModule.utils.DialogUtils;

import java.util.List;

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
        // The layout goes in first, because showToolbar looks the toolbar up in it.
        setContentView(layoutResID);
        showToolbar(this, titleId);
    }

    /**
     * The screen's toolbar main_toolbar as its action bar, under this title, whose arrow goes back.
     */
    static void showToolbar(final AppCompatActivity screen, int titleId) {
        Toolbar toolbar = (Toolbar) screen.findViewById(R.id.main_toolbar);
        // A toolbar that keeps room for the status bar sits under a translucent one, as on the
        // history and help screens whose layouts these screens share.
        if (((ViewGroup.MarginLayoutParams) toolbar.getLayoutParams()).topMargin > 0) {
            screen.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The two calls below work on the action bar set here, so this must come first.
        screen.setSupportActionBar(toolbar);
        screen.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        screen.getSupportActionBar().setTitle(titleId);
        // Set after the action bar is in place, so the arrow finishes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screen.finish();
            }
        });
    }

    /** Fills the list of layout/activity_list, or shows its empty state. */
    protected void showRows(List<String> rows) {
        ((ListView) findViewById(R.id.list)).setAdapter(new ArrayAdapter<>(this, R.layout.sport_row, rows));
        // An empty list shows the no_data view instead of rows. The rows must not be null.
        findViewById(R.id.no_data).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Shows the button under the list of layout/activity_list. */
    protected void showAction(int textId, View.OnClickListener listener) {
        // This button lives in layout/activity_list, so only screens showing that layout can call
        // this.
        Button action = (Button) findViewById(R.id.list_action);
        action.setText(textId);
        action.setVisibility(View.VISIBLE);
        action.setOnClickListener(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each screen takes ViewController's context when it comes to the front, so the replies go
        // to the one in front.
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
