package app.tracking;

/**
 * Endpoints of the ad layer's own server: placement config (GG_CONF), function config
 * (FUN_CONF), placement switches (PLC_CONF) and SSP statistics (GG_STAT). The original paths
 * are hidden in the code; these paths are the project's own protocol, served under the same
 * base URL as the game API (NetworkConfig).
 */
public enum ConfigEndpoints {
    GG_CONF("ads/gg_conf"),
    FUN_CONF("ads/fun_conf"),
    PLC_CONF("ads/plc_conf"),
    GG_STAT("ads/gg_stat");

    private final String path;

    ConfigEndpoints(String path) {
        this.path = path;
    }

    public final String getPath() {
        return path;
    }

    /** Full URL of the endpoint, or null when no server base URL is set. */
    public final String getUrl() {
        String base = NetworkConfig.INSTANCE.getBaseUrl();
        if (base == null || base.length() == 0) {
            return null;
        }
        return base + path;
    }
}
