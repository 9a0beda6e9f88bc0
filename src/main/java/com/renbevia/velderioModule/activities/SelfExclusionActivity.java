/*
 * Lists the names of the options that getOptions returns. When one is tapped, it asks for
 * confirmation in a dialog, and on OK it passes that option's limit period to send. The tapped
 * option is kept in a field between the tap and the OK. A subclass can override getTitleId,
 * getOptions and send to reuse the same flow for another kind of period. Server replies and
 * session updates do only one thing here: they enable the list while the user is signed in and
 * disable it otherwise.
 */
package com.renbevia.velderioModule.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.entities.AppConfig;

/**
 * The self-exclusion periods of the config (the limit period is the exclusion type); the one
 * confirmed excludes the user, who is then signed out.
 */
public class SelfExclusionActivity extends ScreenActivity implements AdapterView.OnItemClickListener,
        DialogInterface.OnClickListener {

    /**
     * Filled once in onCreate; a list position indexes straight into it, so its order must match
     * the names given to the adapter.
     */
    private AppConfig.Options[] options;
    /**
     * Set on each tap and read by the dialog's OK button; a later tap replaces it before its own
     * dialog opens.
     */
    private AppConfig.Options chosen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list, getTitleId());
        options = getOptions();
        String[] names = new String[options.length];
        for (int i = 0; i < options.length; i++) {
            names[i] = options[i].getName();
        }
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, R.layout.sport_row, names));
        list.setOnItemClickListener(this);
    }

    protected int getTitleId() {
        return R.string.menu_self_exclusion;
    }

    protected AppConfig.Options[] getOptions() {
        return DataController.getInstance().getAppConfig().getMain().getSelfExclusionConfig().getOptions();
    }

    protected void send(String period) {
        NetworkController.getNetworkController().setSelfExclusion(period);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        chosen = options[position];
        new AlertDialog.Builder(this).setTitle(getTitleId()).setMessage(chosen.getName())
                .setNegativeButton(android.R.string.cancel, null).setPositiveButton(android.R.string.ok, this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The period goes out as its decimal text, so a period of 7 is sent as "7".
        send(String.valueOf(chosen.getLimit().getPeriod()));
    }

    @Override
    public void notifyViewUpdate(boolean showError) {
        // With no session the list is disabled, so no period can be picked until a sign-in comes
        // back.
        findViewById(R.id.list).setEnabled(DataController.getInstance().isSignIn());
    }

    @Override
    public void performAction(int typeFlag, String message) {
        notifyViewUpdate(false);
    }
}
