// Stand-in for Crashlytics (Fabric) (not the real SDK): only the members this app calls, no network.
package com.crashlytics.android;

import android.content.Context;

/** Crash reporting is not set up here: the provider only asks its strategy and reports nothing. */
public class CrashlyticsInitProvider {
    public interface EnabledCheckStrategy {
        boolean isCrashlyticsEnabled(Context context);
    }
}
