/*
 * Holds one process-wide switch, false until setEnabled(true) is called. NetworkRegionDetector
 * checks it before each of its debug log lines.
 */
package app.tracking;

public final class DebugFlags {
    private static boolean enabled = false;

    public static final DebugFlags INSTANCE = new DebugFlags();

    private DebugFlags() {
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
