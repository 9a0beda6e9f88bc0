/*
 * Screen that lists the names of the user's uploaded documents and uploads new pictures. Creating
 * the screen and each refresh ask the network controller for the list. The answer returns through
 * performAction as DOCUMENT_LIST and becomes one row per document name. The action button opens
 * the system image picker; the chosen image is read whole, Base64-encoded and sent as an identity
 * document. The ACTION_NEW_DOCUMENT notice that follows requests the list again.
 */
package com.renbevia.velderioModule.add_new_document;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.activities.ScreenActivity;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.utils.networker.RIdValues;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okio.BufferedSource;
import okio.Okio;

/**
 * The user's documents; the button sends a picture from the phone's picker.
 */
public class DocumentListActivity extends ScreenActivity implements View.OnClickListener {

    /**
     * Document type sent with every upload from this screen.
     */
    private static final int IDENTITY_DOCUMENT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list, R.string.menu_add_document);
        showAction(R.string.add_document, this);
        // Only requests the list; rows appear when performAction receives the answer.
        notifyViewUpdate(false);
    }

    @Override
    public void onClick(View v) {
        // onActivityResult does not look at this request code; only resultCode decides whether a
        // picture is sent.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the picker gives a result other than RESULT_OK, and nothing is sent.
        if (resultCode != RESULT_OK) {
            return;
        }
        Uri picture = data.getData();
        try {
            // The whole image is read into memory before encoding, so memory use grows with the
            // picture's size.
            BufferedSource source = Okio.buffer(Okio.source(getContentResolver().openInputStream(picture)));
            // The URI's last path segment serves as the file name.
            NetworkController.getNetworkController().addNewPhoto(source.readByteString().base64(), picture.getLastPathSegment(), IDENTITY_DOCUMENT);
            source.close();
        } catch (IOException e) {
            // A read failure shows its message instead of uploading.
            showError(e.getMessage());
        }
    }

    @Override
    public void notifyViewUpdate(boolean showError) {
        // showError is ignored here; the reply arrives later through performAction.
        NetworkController.getNetworkController().getDocumentList();
    }

    @Override
    public void performAction(int typeFlag, String message) {
        if (typeFlag == RIdValues.DOCUMENT_LIST) {
            List<String> rows = new ArrayList<>();
            for (UserDocument document : ViewController.getViewController().getDocumentList()) {
                rows.add(document.getName());
            }
            showRows(rows);
        } else if (typeFlag == ViewController.ACTION_NEW_DOCUMENT) {
            // A finished upload refreshes the list so that the new document appears.
            notifyViewUpdate(false);
        }
    }
}
