/*
 * Reads and writes privacy flags and a country/region string in a SharedPreferences file obtained
 * through MultiProcessPrefs. Each accessor takes its key and its default from a PrivacyKey
 * constant and casts the default to the stored type. Setters write synchronously with commit.
 */
package app.tracking;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 隐私政策键值对存储辅助类
 */
public final class PrivacyPreferences {
    /**
     * Assigned here and again in the static block; the static block runs last, so its value is the
     * file name the constructor uses.
     */
    private static String prefsFileName = StringDecoder.decode("");
    private static final String tag = PrivacyPreferences.class.getSimpleName();
    private final SharedPreferences prefs;

    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }

    static {
        prefsFileName = StringDecoder.decode("");
    }

    public PrivacyPreferences(Context context) {

        Checks.checkNotNullParameter(context, StringDecoder.decode(""));

        this.prefs = MultiProcessPrefs.getSharedPreferences(context, prefsFileName);
    }

    public final boolean isPrivacyPolicyAccepted() {

        String key = PrivacyKey.ACCEPT_USER_PRIVACY_POLICY.getKey();
        // The policy flag always asks for its default with true. A null default throws
        // NullPointerError, and a non-Boolean one would throw ClassCastException at the cast.
        Boolean valueDefault = (Boolean) PrivacyKey.ACCEPT_USER_PRIVACY_POLICY.getDefaultValue(true);
        if (valueDefault == null) {
            throw new NullPointerError(StringDecoder.decode(""));
        } else {
            return this.prefs.getBoolean(key, valueDefault);
        }
    }

    public final void setPrivacyPolicyAccepted(boolean value) {

        String key = PrivacyKey.ACCEPT_USER_PRIVACY_POLICY.getKey();
        // commit writes to storage before returning, unlike apply; its boolean success result is
        // ignored.
        this.prefs.edit().putBoolean(key, value).commit();
    }

    public final String getUserCountryRegions() {

        String key = PrivacyKey.USER_CURRENT_COUNTRY_REGIONS.getKey();
        // Uses the same default lookup as the policy flag, but here the default must be a String.
        String valueDefault = (String) PrivacyKey.USER_CURRENT_COUNTRY_REGIONS.getDefaultValue(true);
        if (valueDefault == null) {
            throw new NullPointerError(StringDecoder.decode(""));
        } else {
            return this.prefs.getString(key, valueDefault);
        }
    }

    public final boolean isPrivacyDpCollectEnabled(boolean useDefault) {

        String key = PrivacyKey.ENABLE_PRIVACY_DP_COLLECT.getKey();
        // Unlike the policy flag, this passes the caller's useDefault to getDefaultValue, so the
        // fallback for an unset key can differ from call to call; the advertisement flag below
        // works the same way.
        Boolean valueDefault = (Boolean) PrivacyKey.ENABLE_PRIVACY_DP_COLLECT.getDefaultValue(useDefault);
        if (valueDefault == null) {
            throw new NullPointerError(StringDecoder.decode(""));
        } else {
            return this.prefs.getBoolean(key, valueDefault);
        }
    }

    public final void setPrivacyDpCollectEnabled(boolean value) {

        String key = PrivacyKey.ENABLE_PRIVACY_DP_COLLECT.getKey();
        this.prefs.edit().putBoolean(key, value).commit();
    }

    public final boolean isSubscribeAdvertisementEnabled(boolean useDefault) {

        String key = PrivacyKey.ENABLE_SUBSCRIBE_ADVERTISEMENT.getKey();
        Boolean valueDefault = (Boolean) PrivacyKey.ENABLE_SUBSCRIBE_ADVERTISEMENT.getDefaultValue(useDefault);
        if (valueDefault == null) {
            throw new NullPointerError(StringDecoder.decode(""));
        } else {
            return this.prefs.getBoolean(key, valueDefault);
        }
    }

    public final void setSubscribeAdvertisementEnabled(boolean value) {

        String key = PrivacyKey.ENABLE_SUBSCRIBE_ADVERTISEMENT.getKey();
        this.prefs.edit().putBoolean(key, value).commit();
    }

}
