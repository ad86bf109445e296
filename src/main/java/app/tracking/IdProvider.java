/*
 * Supplies one client id per install, read from the analytics preferences once AnalyticsManager is
 * initialized. Before that it keeps a random UUID in memory only, and writes it to the preferences
 * the first time they can be reached.
 */
package app.tracking;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** Client id of this install: a random id made once and kept in the analytics preferences. */
public final class IdProvider {
    public static final IdProvider instance = new IdProvider();

    private static final String PREFS = "analytics_client";
    private static final String KEY_CLIENT_ID = "client_id";

    private String clientId;
    private boolean persisted;

    private IdProvider() {
    }

    public final synchronized String getClientId() {
        // The cached id is trusted only after it has been stored; an in-memory id from before
        // initialization is checked again on each call.
        if (this.clientId != null && this.persisted) {
            return this.clientId;
        }
        String id = null;
        SharedPreferences prefs = null;
        if (AnalyticsManager.isInitialized()) {
            Context context = AnalyticsManager.getInstance().getContext();
            prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            id = prefs.getString(KEY_CLIENT_ID, null);
        }
        if (id == null) {
            // Reusing the in-memory id keeps the id handed out before initialization, unless the
            // preferences already hold one, which then wins.
            id = this.clientId != null ? this.clientId : UUID.randomUUID().toString();
            if (prefs != null) {
                prefs.edit().putString(KEY_CLIENT_ID, id).apply();
            }
        }
        this.persisted = prefs != null;
        this.clientId = id;
        return id;
    }
}
