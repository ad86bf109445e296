// Stand-in for AppsFlyer SDK (not the real SDK): only the members this app calls, no network.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

/** Tracks nothing (no attribution server): start is only logged and no conversion data ever arrives. */
public class AppsFlyerLib {
    private static AppsFlyerLib instance;

    private AppsFlyerConversionListener conversionListener;

    private AppsFlyerLib() {
    }

    public static synchronized AppsFlyerLib getInstance() {
        if (instance == null) {
            instance = new AppsFlyerLib();
        }
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.conversionListener = listener;
        return this;
    }

    public void startTracking(Context context) {
        Log.d("AppsFlyerLib", "startTracking: no attribution in this build");
    }

    public void unregisterConversionListener() {
        this.conversionListener = null;
    }
}
