package app.tracking;

public final class UrlConfig {
    private static String rootUrl = CodecA.decode("");
    private static String configUrl = CodecA.decode("");
    private static String consentUrl = CodecA.decode("");
    private static String vendorUrl = CodecA.decode("");
    private static String policyUrl = CodecA.decode("");
    private static String reportUrl = CodecA.decode("");
    private static String eventUrl = CodecA.decode("");
    private static String syncUrl = CodecA.decode("");
    private static String logUrl = CodecA.decode("");
    private static String adUrl = CodecA.decode("");
    private static String emptyUrl = CodecA.decode("");

    public static final UrlConfig INSTANCE = new UrlConfig();

    private UrlConfig() {
        rootUrl = CodecA.decode("");
        configUrl = rootUrl + CodecA.decode("");
        consentUrl = rootUrl + CodecA.decode("");
        vendorUrl = rootUrl + CodecA.decode("");
        policyUrl = rootUrl + CodecA.decode("");
        reportUrl = rootUrl + CodecA.decode("");
        eventUrl = rootUrl + CodecA.decode("");
        syncUrl = rootUrl + CodecA.decode("");
        logUrl = rootUrl + CodecA.decode("");
        adUrl = rootUrl + CodecA.decode("");
        emptyUrl = CodecA.decode("");
    }

    public final String getConfigUrl() {
        return configUrl;
    }

    public final String getVendorUrl() {
        return vendorUrl;
    }

    public final String getReportUrl() {
        return reportUrl;
    }


    public final String getLogUrl() {
        return logUrl;
    }

    public final String getAdUrl() {
        return adUrl;
    }

    public final String getEmptyUrl() {
        return emptyUrl;
    }
}
