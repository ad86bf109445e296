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

    private IdProvider() {
    }

    public final synchronized String getClientId() {
        if (this.clientId != null) {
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
            id = UUID.randomUUID().toString();
            if (prefs != null) {
                prefs.edit().putString(KEY_CLIENT_ID, id).apply();
            }
        }
        this.clientId = id;
        return id;
    }
}
