// Stand-in for AppLovin SDK (not the real SDK): only the members this app calls, no network.
package com.applovin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the user's consent flag in the app's shared preferences. */
public final class AppLovinPrivacySettings {
    private static final String PREFS = "com.applovin.sdk.privacy";
    private static final String KEY_CONSENT = "has_user_consent";

    private AppLovinPrivacySettings() {
    }

    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
        prefs(context).edit().putBoolean(KEY_CONSENT, hasUserConsent).apply();
    }

    public static boolean hasUserConsent(Context context) {
        return prefs(context).getBoolean(KEY_CONSENT, false);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
