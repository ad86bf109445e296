package app.tracking;

/**
 * Start-up switch that the application turns off once its background start-up work runs.
 */
public final class StartupFlags {
    public static final StartupFlags INSTANCE = new StartupFlags();
    private volatile boolean enabled = true;

    private StartupFlags() {
    }

    public final void setEnabled(boolean value) {
        this.enabled = value;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
