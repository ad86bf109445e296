package app.tracking;

import android.content.Context;

/**
 * Refreshes the placement configs when the scheduled job (JobRunnerService) runs;
 * RemoteConfigManager skips the request while the last fetch is recent.
 */
public final class ConfigRegistry {
    public static final Companion Companion = new Companion(null);
    private static final ConfigRegistry instance = new ConfigRegistry();

    private ConfigRegistry() {
    }

    public final void init(Context context) {
        Checks.checkNotNullParameter(context, "context");
        Context app = context.getApplicationContext();
        RemoteConfigManager.INSTANCE.fetch(app != null ? app : context, AdManager3.settings);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }

        public final ConfigRegistry get() {
            return instance;
        }
    }
}
