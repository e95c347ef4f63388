// Stand-in for an analytics service: the app's events go to the log only.
package com.privemex.remote.control.ui.view;

import android.util.Log;

public final class Analytics {
    private Analytics() {
    }

    public static void logEvent(String event, String value) {
        // Events only go to the log, under the tag Analytics.
        Log.i("Analytics", event + ": " + value);
    }
}
