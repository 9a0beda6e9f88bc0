// Stand-in for Crashlytics Answers (analytics; not served in any registry here): each logged event
// goes to the device log instead of a server.
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit<Boolean> {

    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logSignUp(SignUpEvent event) {
        Log.i("Answers", event.toString());
    }

    public void logLogin(LoginEvent event) {
        Log.i("Answers", event.toString());
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", event.toString());
    }
}
