package app.tracking;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Whether crash and analytics collection is on for the app: on unless the manifest's meta-data
 * turns it off.
 */
final class AnalyticsGate {
    static final String META_COLLECTION_ENABLED = "firebase_crashlytics_collection_enabled";

    private final boolean enabled;

    private AnalyticsGate(boolean enabled) {
        this.enabled = enabled;
    }

    static AnalyticsGate from(Context context) {
        boolean enabled = true;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && meta.containsKey(META_COLLECTION_ENABLED)) {
                enabled = meta.getBoolean(META_COLLECTION_ENABLED, true);
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            // no meta-data to read: collection stays on
        }
        return new AnalyticsGate(enabled);
    }

    boolean isEnabled() {
        return this.enabled;
    }
}
