// Stand-in for the Facebook SDK's app events logger (not the real SDK): only the members this app calls.
// Events are written to the Android log instead of being sent to Facebook.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";

    private final String packageName;

    private AppEventsLogger(Context context) {
        this.packageName = context.getPackageName();
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context);
    }

    public void logEvent(String eventName) {
        Log.i(TAG, packageName + ": " + eventName);
    }
}
