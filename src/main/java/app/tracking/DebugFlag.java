package app.tracking;

/**
 * Whether the preference layer (MultiProcessPrefs, ProviderPrefs, PreferencesProvider) logs its
 * reads and writes: on in debug builds of the host.
 */
public final class DebugFlag {
    private DebugFlag() {
    }

    public static boolean isEnabled() {
        return AppHost.INSTANCE.isDebug();
    }
}
