/*
 * Keeps one launched flag under the key analytics_launched in the preference store named settings.
 * markLaunched sets it to true, and isLaunched reads it, returning false until a write has
 * happened.
 */
package app.tracking;

import android.annotation.SuppressLint;
import android.content.Context;

class AnalyticsPrefs {
    private final PrefsStore3 store;

    public static AnalyticsPrefs create(Context context) {
        SharedPrefsStore store1 = new SharedPrefsStore(context, "settings");
        return new AnalyticsPrefs(store1);
    }

    @SuppressLint(value={"CommitPrefEdits"})
    public void markLaunched() {
        // The editor returned by edit() is changed and then handed back to store.save to be
        // stored.
        this.store.save(this.store.edit().putBoolean("analytics_launched", true));
    }

    AnalyticsPrefs(PrefsStore3 prefsStore) {
        this.store = prefsStore;
    }

    @SuppressLint(value={"CommitPrefEdits"})
    public boolean isLaunched() {
        return this.store.preferences().getBoolean("analytics_launched", false);
    }
}
