package app.tracking;

import android.content.Context;

/**
 * Holds the application context for the config layer and refreshes the placement configs when
 * the scheduled job (JobRunnerService) runs; RemoteConfigManager skips the request while the last
 * fetch is recent.
 */
public final class ConfigRegistry {
    public static final Companion Companion = new Companion(null);
    private static final ConfigRegistry instance = new ConfigRegistry();

    private volatile Context appContext;

    private ConfigRegistry() {
    }

    public final Context getContext() {
        return this.appContext;
    }

    public final void init(Context context) {
        Checks.checkNotNullParameter(context, "context");
        Context app = context.getApplicationContext();
        this.appContext = app != null ? app : context;
        RemoteConfigManager.INSTANCE.fetch(this.appContext, AdManager3.settings);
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
