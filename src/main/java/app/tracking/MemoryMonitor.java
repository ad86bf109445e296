/*
 * Reports memory pressure for placement key 3067. The result is true only when the ad manager's
 * consent check for that key passes and the allocated heap exceeds 90% of the maximum. enable
 * loads a banner for the key and turns the placement on.
 */
package app.tracking;

public final class MemoryMonitor {

    public static final MemoryMonitor instance;
    private static int configKey;
    private static double threshold;

    static {
        MemoryMonitor memoryMonitor = new MemoryMonitor();
        configKey = 3067;
        instance = memoryMonitor;
        configKey = 3067;
        threshold = 0.9;
    }

    private MemoryMonitor() {
    }


    public final void enable() {
        // The banner load is requested before the placement is enabled.
        AdManager3.Companion.getInstance().loadBanner(configKey, 1);
        AdManager3.Companion.getInstance().setPlacementEnabled(configKey, true);
    }

    public final boolean isMemoryPressure() {
        if (!AdManager3.Companion.getInstance().resolveConsent(configKey, false)) return false;
        try {
            Runtime runtime = Runtime.getRuntime();
            // totalMemory is the allocated heap, including its free space. Example: 230 MB of 256
            // MB gives about 0.898, below 0.9, so the result is false.
            double ratio = (double) runtime.totalMemory() / runtime.maxMemory();
            return ratio > threshold;
        } catch (Throwable t) {
            // Any Throwable, errors included, gives false.
            t.printStackTrace();
            return false;
        }
    }
}
