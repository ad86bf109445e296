/*
 * Holds the process-wide PushConfig and KeyValueStore, created lazily through the holder class and
 * starting as empty placeholders until setService and setAdsService replace them on the instance
 * from getInstance.
 */
package app.tracking;

public class Config2 {

    private PushConfig service;
    private KeyValueStore adsService;

    private Config2() {
        service = new EmptyPushConfig();
        adsService = new NullStorage();
    }

    static class Holder {
        private static Config2 INSTANCE = new Config2();
    }

    public static Config2 getInstance() {
        return Holder.INSTANCE;
    }

    public static PushConfig getService() {
        return Holder.INSTANCE.service;
    }

    public static KeyValueStore getAdsService() {
        return Holder.INSTANCE.adsService;
    }

    /**
     * True only once a context exists and the service is no longer exactly the EmptyPushConfig
     * placeholder; a subclass of it counts as set, since exact classes are compared.
     */
    public static boolean isTestMode() {
        return AppContext.hasContext()
                && Holder.INSTANCE.service.getClass() != EmptyPushConfig.class;
    }

    public static boolean isInitialized() {
        return isTestMode();
    }

    public void setService(PushConfig serv) {
        this.service = serv;
    }

    public void setAdsService(KeyValueStore serv) {
        this.adsService = serv;
    }

    public static void init() {
        PushFacade.connect();
    }
}
