/*
 * Holds the host layer's analytics names as strings. StringDecoder produces each value once, while
 * the single INSTANCE is built during class initialisation. After that the getters only return the
 * stored fields, so repeated reads give the same String reference and do no further decoding.
 * Callers may go through INSTANCE or its alias instance, which name one object.
 */
package app.tracking;

/**
 * The analytics event names and property keys of the host layer (activation, push, deep links, splash...).
 * Their values are hidden in this code base, as everywhere else (StringDecoder).
 */
public final class ActivationKeys {
    public static final ActivationKeys INSTANCE = new ActivationKeys();
    /**
     * An alias of INSTANCE, not a second object. It must stay declared after INSTANCE, because
     * static fields initialise in textual order and a swap would leave it null.
     */
    public static final ActivationKeys instance = INSTANCE;

    /**
     * Instance field initialisers run as part of construction, so every field is set before
     * INSTANCE is assigned and published.
     */
    private final String actionMessageKey = StringDecoder.decode("");
    private final String backPressedEvent = StringDecoder.decode("");
    private final String keyCml = StringDecoder.decode("");
    private final String keyCmo = StringDecoder.decode("");
    private final String keyCop = StringDecoder.decode("");
    private final String keyCot = StringDecoder.decode("");
    private final String keyCox = StringDecoder.decode("");
    private final String keyPrefix = StringDecoder.decode("");
    private final String keySuffix = StringDecoder.decode("");
    private final String messageKey = StringDecoder.decode("");
    private final String notificationKey = StringDecoder.decode("");
    private final String notificationShownKey = StringDecoder.decode("");
    private final String pluginOpenKey = StringDecoder.decode("");
    private final String routeOpenKey = StringDecoder.decode("");
    private final String routeFailKey = StringDecoder.decode("");
    private final String fallbackEventKey = StringDecoder.decode("");
    private final String openEventKey = StringDecoder.decode("");
    private final String splashEventKey = StringDecoder.decode("");
    private final String urlSavedKey = StringDecoder.decode("");

    /**
     * Private, so INSTANCE stays the only object and the decoding runs once per class load.
     */
    private ActivationKeys() {
    }

    /**
     * Each getter is a plain field read with no decoding or caching of its own.
     */
    public final String getActionMessageKey() {
        return actionMessageKey;
    }

    public final String getBackPressedEvent() {
        return backPressedEvent;
    }

    public final String getKeyCml() {
        return keyCml;
    }

    public final String getKeyCmo() {
        return keyCmo;
    }

    public final String getKeyCop() {
        return keyCop;
    }

    public final String getKeyCot() {
        return keyCot;
    }

    public final String getKeyCox() {
        return keyCox;
    }

    public final String getKeyPrefix() {
        return keyPrefix;
    }

    public final String getKeySuffix() {
        return keySuffix;
    }

    public final String getMessageKey() {
        return messageKey;
    }

    public final String getNotificationKey() {
        return notificationKey;
    }

    public final String getNotificationShownKey() {
        return notificationShownKey;
    }

    public final String getPluginOpenKey() {
        return pluginOpenKey;
    }

    public final String getRouteOpenKey() {
        return routeOpenKey;
    }

    public final String getRouteFailKey() {
        return routeFailKey;
    }

    public final String getFallbackEventKey() {
        return fallbackEventKey;
    }

    public final String getOpenEventKey() {
        return openEventKey;
    }

    public final String getSplashEventKey() {
        return splashEventKey;
    }

    public final String getUrlSavedKey() {
        return urlSavedKey;
    }
}
