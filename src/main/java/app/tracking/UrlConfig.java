/*
 * Holds a set of endpoint URLs. The static initialisers assign every field first. The private
 * constructor then runs when INSTANCE is created; it reassigns rootUrl and builds each derived URL
 * by appending a fixed path to it.
 */
package app.tracking;

public final class UrlConfig {
    private static String rootUrl = StringDecoder.decode("");
    private static String configUrl = StringDecoder.decode("");
    private static String consentUrl = StringDecoder.decode("");
    private static String vendorUrl = StringDecoder.decode("");
    private static String policyUrl = StringDecoder.decode("");
    private static String reportUrl = StringDecoder.decode("");
    private static String eventUrl = StringDecoder.decode("");
    private static String syncUrl = StringDecoder.decode("");
    private static String logUrl = StringDecoder.decode("");
    private static String adUrl = StringDecoder.decode("");
    private static String emptyUrl = StringDecoder.decode("");

    /**
     * INSTANCE is created after all field initialisers, so the constructor runs last and its
     * values replace the ones assigned above.
     */
    public static final UrlConfig INSTANCE = new UrlConfig();

    private UrlConfig() {
        rootUrl = StringDecoder.decode("");
        // rootUrl has to be assigned on the line above first, because each derived URL copies its
        // value at this moment. Changing rootUrl later would not update them.
        configUrl = rootUrl + StringDecoder.decode("");
        consentUrl = rootUrl + StringDecoder.decode("");
        vendorUrl = rootUrl + StringDecoder.decode("");
        policyUrl = rootUrl + StringDecoder.decode("");
        reportUrl = rootUrl + StringDecoder.decode("");
        eventUrl = rootUrl + StringDecoder.decode("");
        syncUrl = rootUrl + StringDecoder.decode("");
        logUrl = rootUrl + StringDecoder.decode("");
        adUrl = rootUrl + StringDecoder.decode("");
        emptyUrl = StringDecoder.decode("");
    }

    /**
     * Calling any getter forces class initialisation, so the constructor has already filled the
     * value returned.
     */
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
