package com.renbevia.velderioModule.controllers;

import android.content.Context;

/**
 * A screen that ViewController tells about what the servers answered: notifyViewUpdate to show
 * its data again, performAction with the request id of the reply (RIdValues) or one of
 * ViewController's ACTION_ flags, and the reply's text where it has one.
 */
public interface ViewUpdater {

    Context getContext();

    void showError(String error);

    void showToast(String message);

    void notifyViewUpdate(boolean showError);

    /**
     * typeFlag holds either a reply's request id or an ACTION_ flag, so the two sets of values
     * must stay distinct.
     */
    void performAction(int typeFlag, String message);
}
