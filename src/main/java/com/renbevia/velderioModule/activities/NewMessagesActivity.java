/*
 * A form that needs both fields non-blank, sends them once while no send is pending, and clears
 * them when the NEW_MESSAGE reply comes.
 */
package com.renbevia.velderioModule.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.utils.networker.RIdValues;

/**
 * Writes a message: a subject and a body, both needed. The flag keeps a second send out while one
 * is pending.
 */
public class NewMessagesActivity extends ScreenActivity implements View.OnClickListener {

    /**
     * Static, so it outlives this screen; nothing in this class sets it back to true, and until
     * something does, further taps send nothing.
     */
    public static boolean sCanSendMessage = true;

    private TextView subject, body;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_message, R.string.new_message);
        subject = (TextView) findViewById(R.id.subject);
        body = (TextView) findViewById(R.id.body);
        findViewById(R.id.send_message).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String header = subject.getText().toString().trim();
        String text = body.getText().toString().trim();
        // Both are trimmed, so spaces alone count as empty.
        if (header.isEmpty() || text.isEmpty()) {
            showError(getString(R.string.message_empty));
        } else if (sCanSendMessage) {
            sCanSendMessage = false;
            NetworkController.getNetworkController().sendNewMessage(header, text);
        }
    }

    @Override
    public void notifyViewUpdate(boolean showError) {
        // The form shows nothing from the server.
    }

    @Override
    public void performAction(int typeFlag, String message) {
        // The fields are cleared only on this reply, so the text stays if the send never gets one.
        if (typeFlag == RIdValues.NEW_MESSAGE) {
            subject.setText("");
            body.setText("");
        }
    }
}
