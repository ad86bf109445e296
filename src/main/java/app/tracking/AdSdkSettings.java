package app.tracking;

/** Process-wide settings of the own (CMS) ad SDK. */
public final class AdSdkSettings {

    /** Whether the SDK's ads start muted. */
    private static volatile boolean muted;

    private AdSdkSettings() {
    }

    public static void setFlag(boolean muted) {
        AdSdkSettings.muted = muted;
    }
}
