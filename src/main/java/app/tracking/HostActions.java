/*
 * Defines the operations an ad host offers: loading, opening, showing, checking and releasing ads
 * by integer id, plus the listener types those calls report to. Several default methods give other
 * names to abstract ones, so callers using either set of names reach the same implementation; for
 * example, the five-argument showAd forwards to loadBannerAd. The nested listener interfaces
 * follow the same pattern: two abstract methods, with defaults that forward to them. Constants
 * holds four decoded strings that every implementation shares through the constants field, each
 * exposed under several getter names.
 */
package app.tracking;

import android.content.Context;

import com.dorvitec.business.func.fluyt.WKBaseMaterialViewCompat;

public interface HostActions {
    /**
     * Interface fields are implicitly static and final, so every implementer and caller sees the
     * single Constants object created in its static initializer.
     */
    Constants constants = Constants.instance;

    void addDetailListener(int i, DetailListener detailListener);

    void addStateCallback(int i, AdStateCallback adStateCallback);

    void cancel(int i);

    void clear();

    AdFactory getFactory();

    AdShowable getAd(int i);

    AdProvider getProvider();

    String getName();

    boolean hasAd(int i);

    /**
     * This loadAd overload takes a Context plus progress, action and state listeners; loadNativeAd
     * has the same parameter list.
     */
    void loadAd(Context context, int i, AdProgressListener adProgressListener, AdActionCallback adActionCallback, Action2 action2, StateListener stateListener);

    void open(int i, WKBaseMaterialViewCompat materialView, AdListener2 adListener, AdActionCallback actionCallback, DetailListener detailListenter);

    void release(int i);

    void setActionListener(ActionListener actionListener);

    // The names AdManager implements.
    AdProvider getBannerProvider();

    AdFactory getInterstitialProvider();

    void initialize();

    void showAd(int davinciId);

    void showAdWithCallback(int davinciId, AdStateCallback callback);

    void dismissAd(int davinciId);

    void loadAd(int davinciId, DetailListener listener);

    AdShowable getAdInfo(int davinciId);

    void loadBannerAd(int davinciId, WKBaseMaterialViewCompat matView, AdListener2 adListener, AdActionCallback actionCallback, DetailListener detailListener);

    void loadNativeAd(Context context, int davinciId, AdProgressListener progressListener, AdActionCallback actionCallback, Action2 displayParams, StateListener loadListener);

    void checkAdsAllowed(ActionListener listener);

    String getPolicyUrl();

    boolean isAdLoaded(int davinciId);

    // The names screens (AdDisplayHelper, SplashCounterMaterial) call.
    default void request(ActionListener listener) {
        checkAdsAllowed(listener);
    }

    default void showAd(int davinciId, WKBaseMaterialViewCompat matView, AdListener2 adListener, AdActionCallback actionCallback, DetailListener detailListener) {
        loadBannerAd(davinciId, matView, adListener, actionCallback, detailListener);
    }

    /**
     * The Action2 given here reaches loadNativeAd's displayParams parameter unchanged, so
     * overriding loadNativeAd also changes this method.
     */
    default void showRewardVideo(Context context, int davinciId, AdProgressListener progressListener, AdActionCallback actionCallback, Action2 closeAction, StateListener loadListener) {
        loadNativeAd(context, davinciId, progressListener, actionCallback, closeAction, loadListener);
    }

    /** The placement configs the ad layer stored (SplashCounterMaterial reads the countdown from them). */
    default PlacementConfigStore getConfigStore() {
        // Every implementation returns the same shared PlacementConfigStore unless it overrides
        // this method.
        return PlacementConfigStore.INSTANCE;
    }

    default boolean isAdCached(int davinciId) {
        return isAdLoaded(davinciId);
    }

    /**
     * Routes to the one-argument showAd rather than a separate preload path, so preloading does
     * exactly what showAd does.
     */
    default void preloadAd(int davinciId) {
        showAd(davinciId);
    }

    /**
     * Same as dismissAd; there is no separate teardown step.
     */
    default void destroyAd(int davinciId) {
        dismissAd(davinciId);
    }

    /**
     * Implementers supply display and onFail. onShow and onAllowed forward to display; onHide and
     * onDenied forward to onFail.
     */
    public interface ActionListener {
        default void onHide() { onFail(); }

        default void onShow() { display(); }

        /** Ads may be shown now. */
        void display();

        /** Ads are not allowed (offline, no consent or not activated). */
        void onFail();

        default void onAllowed() {
            display();
        }

        default void onDenied() {
            onFail();
        }
    }

    /**
     * Implementers supply onAdLoaded and onAdFailed. onLoad and onLoaded forward to onAdLoaded;
     * onOpen and onFailed forward to onAdFailed.
     */
    public interface DetailListener extends Listener {
        default void onLoad(AdMaterial adMaterial) { onAdLoaded(adMaterial); }

        default void onOpen() { onAdFailed(); }

        void onAdLoaded(AdMaterial adMaterial);

        void onAdFailed();

        default void onLoaded(AdMaterial adMaterial) {
            onAdLoaded(adMaterial);
        }

        default void onFailed() {
            onAdFailed();
        }
    }

    /**
     * The common supertype of DetailListener and StateListener; it declares no methods of its own.
     */
    public interface Listener {
    }

    /**
     * Implementers supply onReady and onError. onUpdate and onLoaded forward to onReady; onEnter
     * and onFailed forward to onError.
     */
    public interface StateListener extends Listener {
        default void onEnter() { onError(); }

        default void onUpdate(AdCallback adCallback) { onReady(adCallback); }

        void onReady(AdCallback adCallback);

        void onError();

        default void onLoaded(AdCallback adCallback) {
            onReady(adCallback);
        }

        default void onFailed() {
            onError();
        }
    }

    /**
     * Holds four strings set in the static initializer. The getters are aliases: primaryTag alone
     * backs seven of them (getPrimaryTag, connectedLabel, getDefaultType, getPrimaryHost,
     * getDefaultChannel, getSessionKey, getReadyState). Changing one stored value therefore
     * changes every alias of it.
     */
    final class Constants {
        private static String primaryTag;
        private static String quaternaryTag;
        private static String secondaryTag;
        private static String tertiaryTag;

        static final Constants instance;

        /**
         * Private, so the object created in the static initializer is the only instance.
         */
        private Constants() {
        }

        public final String getPrimaryTag() {
            return primaryTag;
        }

        public final String getSecondaryTag() {
            return secondaryTag;
        }

        public final String getTertiaryTag() {
            return tertiaryTag;
        }

        public final String getQuaternaryTag() {
            return quaternaryTag;
        }

        // AdManager.getPolicyUrl's status labels: connected, offline, no consent, not activated.
        public final String connectedLabel() {
            return primaryTag;
        }

        public final String offlineLabel() {
            return secondaryTag;
        }

        public final String noConsentLabel() {
            return tertiaryTag;
        }

        public final String inactiveLabel() {
            return quaternaryTag;
        }

        /** The connection type under which a splash/resume ad may load (connected). */
        public final String getDefaultType() { return primaryTag; }

        public final String getPrimaryHost() { return primaryTag; }

        public final String getOfflineHost() { return secondaryTag; }

        /** Connection type while the host knows no network at all. */
        public final String getDefaultHost() { return quaternaryTag; }

        // PushSessionState's names for the same connection types.
        public final String getDefaultChannel() { return primaryTag; }

        public final String getFallbackChannel() { return secondaryTag; }

        public final String getDisabledChannel() { return quaternaryTag; }

        /** The connection type under which ResumeAdController also reports the session hash. */
        public final String getSessionKey() {
            return primaryTag;
        }

        /** The connection type under which the exit ad may show (connected). */
        public final String getReadyState() {
            return primaryTag;
        }

        static {
            // Runs once, when Constants is first used. The tags come from StringDecoder, and
            // instance is assigned here, which is the object HostActions.constants holds.
            primaryTag = StringDecoder.decode("");
            secondaryTag = StringDecoder.decode("");
            tertiaryTag = StringDecoder.decode("");
            quaternaryTag = StringDecoder.decode("");
            instance = new Constants();
            primaryTag = StringDecoder.decode("");
            secondaryTag = StringDecoder.decode("");
            tertiaryTag = StringDecoder.decode("");
            quaternaryTag = StringDecoder.decode("");
        }
    }

}
