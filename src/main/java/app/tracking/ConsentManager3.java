/*
 * Provides one shared entry point over the app's performance monitors. initialize passes the same
 * Context and ConfigStore2 to the frame-rate and stall monitors, then builds a single
 * LaunchTracker and gives it to both ProcessStats and SessionTracker5. The instance comes from
 * Companion.getInstance(), which reads it from the nested Holder class, so it is created when
 * Holder is first used. The remaining methods forward to the frame-rate, stall and activity
 * tracker singletons.
 */
package app.tracking;

import android.app.Activity;
import android.content.Context;

public final class ConsentManager3 {

    public static final Companion Companion = new Companion(null);

    private ConsentManager3() {
    }

    /**
     * The marker argument is ignored; this constructor lets Holder build the single instance while
     * the no-argument one stays private.
     */
    public ConsentManager3(ConstructorMarker marker) {
        this();
    }

    /**
     * Set only on the last line of initialize, so it stays false if any of the monitor init calls
     * throws.
     */
    private boolean initialized;

    public final boolean isInitialized() {
        return this.initialized;
    }

    /** Debug logging of the monitors follows the app's debug mode. */
    public final boolean isEnabled() {
        return AppHost.INSTANCE.isDebug();
    }

    /**
     * Returns the same debug-mode flag as isEnabled, as does getInstance below.
     */
    public final boolean isAllowed() {
        return isEnabled();
    }

    public final boolean getInstance() {
        return isEnabled();
    }

    public final void initialize(Context context, ConfigStore2 configStore) {
        FrameRateMonitor.Companion.getInstance().init(context, configStore);
        StallMonitor.companion.getInstance().init(context, configStore);
        // One LaunchTracker object is created per initialize call and handed to both ProcessStats
        // and SessionTracker5, so the two receive the same instance.
        LaunchTracker launchTracker = new LaunchTracker(context, configStore);
        ProcessStats.INSTANCE.init(context, configStore, launchTracker);
        SessionTracker5.INSTANCE.initialize(context, configStore, launchTracker);
        this.initialized = true;
    }

    public final void pause() {
        FrameRateMonitor.Companion.getInstance().pause();
    }

    public final void resume() {
        FrameRateMonitor.Companion.getInstance().resume();
    }

    /**
     * Only registers the given activity with the shared ActivityTracker4; nothing else happens
     * here.
     */
    public final void showConsentForm(Activity activity) {
        ActivityTracker4.Companion.getInstance().trackActivity(activity);
    }

    /**
     * Resumes only the stall monitor; the frame-rate monitor is resumed through resume().
     */
    public final void openSettings() {
        StallMonitor.companion.getInstance().resume();
    }

    public final void reloadConsent() {
        StallMonitor.companion.getInstance().scheduleCheck();
    }

    static final class Holder {
        public static final Holder INSTANCE = new Holder();

        private static final ConsentManager3 instance = new ConsentManager3(null);

        private Holder() {
        }

        public final ConsentManager3 getInstance() {
            return instance;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }

        public final ConsentManager3 getInstance() {
            return Holder.INSTANCE.getInstance();
        }
    }
}
