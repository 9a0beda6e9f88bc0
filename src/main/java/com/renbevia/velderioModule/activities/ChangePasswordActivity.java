/*
 * Sends the old and the new password and, when the change-password reply arrives, stores the new
 * one in DataController, saves it, shows a toast and closes the screen. The flag is static, so it
 * is shared by every instance of the screen.
 */
package com.renbevia.velderioModule.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.utils.ViewUtils;
import com.renbevia.velderioModule.utils.networker.RIdValues;

/**
 * The change-password screen; the flag keeps a second tap out while a request is pending.
 */
public class ChangePasswordActivity extends ScreenActivity {

    public static boolean sCanConfirm = true;
    /**
     * Kept because the reply only tells of success; it is stored from here once the change is
     * confirmed.
     */
    private String newPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password, R.string.menu_change_password);
    }

    public void changePassword(View v) {
        String[] texts = ViewUtils.texts((EditText) findViewById(R.id.old_password), (EditText) findViewById(R.id.new_password));
        // Needs both fields filled and no request pending; the flag is cleared before the request,
        // so a second tap sends nothing.
        if (texts != null && sCanConfirm) {
            sCanConfirm = false;
            newPassword = texts[1];
            NetworkController.getNetworkController().changePassword(texts[0], texts[1]);
        }
    }

    // The pending request was lost with the session.
    @Override
    public void notifyViewUpdate(boolean showError) {
        sCanConfirm = true;
    }

    @Override
    public void performAction(int typeFlag, String message) {
        if (typeFlag == RIdValues.CHANGE_PASSWORD_RID) {
            // The password is set before updateUserPassword is called, which then works with the
            // new value.
            DataController.getInstance().setPassword(newPassword);
            DataController.getInstance().updateUserPassword();
            showToast(getString(R.string.password_changed));
            finish();
        }
    }
}
