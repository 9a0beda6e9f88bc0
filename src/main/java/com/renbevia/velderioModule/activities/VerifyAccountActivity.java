/*
 * Prefills the phone field from the profile, asks for a code for that phone, and sends phone and
 * code together to verify. A static flag blocks repeated verify requests until a session update
 * resets it. Asking for a code is not blocked by it. A reply to the phone verification moves focus
 * to the code field.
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
 * The verify-account screen: a code is sent to the phone, and entered to verify it; the flag
 * keeps a second tap out while a request is pending.
 */
public class VerifyAccountActivity extends ScreenActivity {

    /**
     * Static, so it outlives this screen; verify clears it and only notifyViewUpdate sets it
     * again.
     */
    public static boolean sCanVerify = true;
    private EditText phone, code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_account, R.string.menu_verify_account);
        phone = (EditText) findViewById(R.id.phone);
        code = (EditText) findViewById(R.id.code);
        phone.setText(DataController.getInstance().getProfileData().getUserProfileGlobal().getPhone());
    }

    public void sendCode(View v) {
        String[] texts = ViewUtils.texts(phone);
        // A null from ViewUtils.texts stops the request, so nothing is sent for that tap.
        if (texts != null) {
            NetworkController.getNetworkController().getPhoneVerificationCode(texts[0]);
        }
    }

    public void verify(View v) {
        String[] texts = ViewUtils.texts(phone, code);
        if (texts != null && sCanVerify) {
            sCanVerify = false;
            NetworkController.getNetworkController().verifyPhone(texts[0], texts[1]);
        }
    }

    // The pending request was lost with the session.
    @Override
    public void notifyViewUpdate(boolean showError) {
        sCanVerify = true;
    }

    @Override
    public void performAction(int typeFlag, String message) {
        // Other replies leave the screen as it is.
        if (typeFlag == RIdValues.VERIFY_USER_BY_PHONE_RID) {
            code.requestFocus();
        }
    }
}
