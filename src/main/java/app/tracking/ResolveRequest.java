package app.tracking;

/** A config value asked of the host's ConfigProvider (ConfigProvider.resolve): its key. */
public final class ResolveRequest {
    private final String key;

    public ResolveRequest(String key) {
        this.key = key;
    }

    public final String getKey() {
        return key;
    }
}
