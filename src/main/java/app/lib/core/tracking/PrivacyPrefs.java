package app.lib.core.tracking;

import android.content.Context;
import android.content.SharedPreferences;

import app.tracking.AnalyticsReporter;
import app.tracking.AppHost;
import app.tracking.ConstructorMarker;

/**
 * The user's privacy choices (PrivacyImproveActivity): whether usage data may be collected and
 * whether ads may be personalised ("subscribe"). Both default to on. Also the id shown on the
 * "erase my data" entry and the event log of the privacy pages.
 */
public final class PrivacyPrefs {
    public static final Companion Companion = new Companion(null);
    private static volatile PrivacyPrefs instance;

    private static final String FILE_NAME = "privacy_prefs";
    private static final String KEY_DATA_COLLECT = "data_collect_enabled";
    private static final String KEY_SUBSCRIBE = "subscribe_enabled";

    private final Context context;
    private final SharedPreferences preferences;

    private PrivacyPrefs(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public final boolean isDataCollectEnabled() {
        return this.preferences.getBoolean(KEY_DATA_COLLECT, true);
    }

    public final void setDataCollectEnabled(boolean enabled) {
        this.preferences.edit().putBoolean(KEY_DATA_COLLECT, enabled).apply();
    }

    public final boolean isSubscribeEnabled() {
        return this.preferences.getBoolean(KEY_SUBSCRIBE, true);
    }

    public final void setSubscribeEnabled(boolean enabled) {
        this.preferences.edit().putBoolean(KEY_SUBSCRIBE, enabled).apply();
    }

    /** The id the app's data is kept under (the host's user id); empty when there is none. */
    public final String getUserId() {
        String id = AppHost.INSTANCE.getUserId();
        return id != null ? id : "";
    }

    /** Reports one event of the privacy pages: category, action and label. */
    public final void logEvent(String category, String action, String label) {
        AnalyticsReporter.Companion.getInstance(this.context).reportEvent(category, action, label);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }

        public final PrivacyPrefs getInstance(Context context) {
            if (instance == null) {
                synchronized (PrivacyPrefs.class) {
                    if (instance == null) {
                        Context app = context.getApplicationContext();
                        instance = new PrivacyPrefs(app != null ? app : context);
                    }
                }
            }
            return instance;
        }
    }
}
