package app.tracking;

/**
 * Placement loader of notification-type slots (AdManager3's video slots).
 */
public final class ProviderLoader extends BaseLoader {
    public ProviderLoader(SessionConfig config) {
        super(config);
        Checks.requireNonNullArg(config, StringDecoder.decode(""));
    }
}
