package app.tracking;

/**
 * Turns a path of the own ad server into a full URL: scheme and host come from ServerConfig2;
 * a path that already is a full URL stays as it is.
 */
public final class UrlBuilder {

    private UrlBuilder() {
    }

    public static String buildUrl(String path) {
        if (path == null) {
            path = "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        ServerConfig2 config = ServerConfig2.INSTANCE;
        String host = config.getHost2();
        if (!path.isEmpty() && !path.startsWith("/")) {
            path = "/" + path;
        }
        return config.getBaseUrl() + host + path;
    }

    public static String build(String path) {
        return buildUrl(path);
    }

    public static String create(String path) {
        return buildUrl(path);
    }
}
