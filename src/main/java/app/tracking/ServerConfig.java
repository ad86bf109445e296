package app.tracking;

/** Static access to the server addresses: the API base URL and the push server URL the push config reports. */
public final class ServerConfig {
    private ServerConfig() {
    }

    public static String getBaseUrl() {
        return ServerConfig2.INSTANCE.getBaseUrl();
    }

    public static String getServerUrl() {
        return Config2.getService().getServerUrl();
    }
}
