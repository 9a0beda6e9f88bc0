package com.renbevia.velderioModule.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renbevia.loginregistration.entity.Message;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.utils.networker.RIdValues;

import java.util.ArrayList;
import java.util.List;

/**
 * The inbox and the sent messages; opening an unread one marks it read, the button writes one.
 */
public class MessagesActivityTabs extends ScreenActivity implements TabLayout.OnTabSelectedListener,
        AdapterView.OnItemClickListener, View.OnClickListener {

    private TabLayout tabs;
    /**
     * Kept in row order; onItemClick indexes it by list position.
     */
    private List<Message> messages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list, R.string.menu_messages);
        tabs = (TabLayout) findViewById(R.id.tabs);
        tabs.setVisibility(View.VISIBLE);
        tabs.addTab(tabs.newTab().setText(R.string.inbox));
        tabs.addTab(tabs.newTab().setText(R.string.sent));
        tabs.addOnTabSelectedListener(this);
        ((ListView) findViewById(R.id.list)).setOnItemClickListener(this);
        showAction(R.string.new_message, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        notifyViewUpdate(false);
    }

    private boolean isSent() {
        // Tab 1 is Sent, tab 0 the inbox, in the order addTab ran.
        return tabs.getSelectedTabPosition() == 1;
    }

    @Override
    public void notifyViewUpdate(boolean showError) {
        // Only asks. The rows come in performAction.
        NetworkController.getNetworkController().getMessages(isSent());
    }

    @Override
    public void performAction(int typeFlag, String message) {
        if (typeFlag == RIdValues.READ_USER_MESSAGE) {
            // After a read mark, the tab reloads so the unread label goes.
            notifyViewUpdate(false);
        } else if (typeFlag == (isSent() ? RIdValues.SENT_MESSAGES : RIdValues.INBOX_MESSAGES)) {
            messages = ViewController.getViewController().getMessages(isSent());
            List<String> rows = new ArrayList<>();
            for (Message item : messages) {
                rows.add(item.isChecked() ? item.getSubject() : getString(R.string.unread_message, item.getSubject()));
            }
            showRows(rows);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Message message = messages.get(position);
        new AlertDialog.Builder(this).setTitle(message.getSubject()).setMessage(message.getBody())
                .setPositiveButton(android.R.string.ok, null).show();
        // The dialog opens every time; the read request goes only for an unread message.
        if (!message.isChecked()) {
            NetworkController.getNetworkController().readNewMessage(message.getId());
        }
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, NewMessagesActivity.class));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        notifyViewUpdate(false);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
