package app.tracking;

/** Version of the push SDK, as reported with the app info. */
public final class LocaleState {
    private static final String SDK_VERSION = StringDecoder.decode("");

    private LocaleState() {
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }
}
