// Stand-in for Google Analytics' tracker (not served in any registry here): each hit goes to the
// device log instead of a server.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    public void send(Map<String, String> params) {
        Log.i("Analytics", params.toString());
    }
}
