package app.tracking;

/**
 * Base URL of the game server. It is read from the system property {@code app.server.url}
 * (the start command and the tests set it to the local server stand-in); without it the
 * default points at 127.0.0.1. Retrofit needs the trailing slash, so one is added when missing.
 */
public final class NetworkConfig {
    public static final NetworkConfig INSTANCE = new NetworkConfig();

    public static final String SERVER_URL_PROPERTY = "app.server.url";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8077/";

    private NetworkConfig() {
    }

    public final String getBaseUrl() {
        String url = System.getProperty(SERVER_URL_PROPERTY);
        if (url == null || url.trim().length() == 0) {
            url = DEFAULT_BASE_URL;
        }
        url = url.trim();
        return url.endsWith("/") ? url : url + "/";
    }

    public final String baseUrl() {
        return getBaseUrl();
    }
}
