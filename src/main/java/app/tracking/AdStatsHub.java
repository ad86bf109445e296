/*
 * Provides tracking through a lazily created process-wide hub that is registered with
 * AppContextHolder. StatsInitializer.ensureInstance creates the single hub. init sets the debug
 * flag and installs an AdSdkBridge into TrackerHolder, which the loggers and senders built here
 * later query for their tracker.
 */
package app.tracking;

import android.content.Context;

public final class AdStatsHub implements StatsProvider {
    public static final class StatsInitializer {
        private StatsInitializer() {
            super();
        }

        public StatsInitializer(ConstructorMarker constructorMarker) {
            this();
        }

        public final void ensureInstance() {
            AppHost.AppContextHolder holder = AppHost.AppContextHolder.INSTANCE;
            AdStatsHub hub = AdStatsHub.getInstance();
            if(hub == null) {
                // Double-checked locking on the initializer: the volatile field is read again
                // under the lock, so two threads cannot both create a hub.
                synchronized(this) {
                    hub = AdStatsHub.getInstance();
                    if(hub == null) {
                        hub = new AdStatsHub(null);
                        AdStatsHub.setInstance(hub);
                    }
                }
            }

            // Registration happens on every call, whether the hub was just created or already
            // existed.
            holder.register(hub);
        }
    }

    private static volatile AdStatsHub instance;
    public static final StatsInitializer INITIALIZER = new StatsInitializer(null);

    private AdStatsHub() {
        super();
    }

    public AdStatsHub(ConstructorMarker constructorMarker) {
        this();
    }

    @Override
    public EventLogger3 createLogger(String placement) {
        Checks.checkNotNull(placement, StringDecoder.decode(""));
        // Only a placement equal to the COX activation key is rewritten, by putting a fixed prefix
        // before that key; every other placement passes through unchanged.
        String resolvedPlacement = Checks.areEqual(ActivationKeys.INSTANCE.getKeyCox(), placement) ? StringDecoder.decode("") + ActivationKeys.INSTANCE.getKeyCox() : placement;
        Context applicationContext = AppHost.INSTANCE.getApplication().getApplicationContext();
        Checks.checkNotNullValue(applicationContext, StringDecoder.decode(""));
        return new EventLogger3(applicationContext, resolvedPlacement);
    }

    public static final AdStatsHub getInstance() {
        return AdStatsHub.instance;
    }

    @Override
    public AdEventSender getSender() {
        // Each call builds a new sender bound to the application context, not to an activity.
        Context applicationContext = AppHost.INSTANCE.getApplication().getApplicationContext();
        Checks.checkNotNullValue(applicationContext, StringDecoder.decode(""));
        return new AdEventSender(applicationContext);
    }

    @Override
    public void init() {
        DebugFlags.INSTANCE.setEnabled(AppHost.INSTANCE.isDebuggable());
        TrackerHolder.INSTANCE.init(AppHost.INSTANCE.getApplication(), new AdSdkBridge());
    }

    public static final void setInstance(AdStatsHub hub) {
        AdStatsHub.instance = hub;
    }
}
