/*
 * Defines an ad engine: four abstract members (ad factory, log listener, native view and renderer
 * creation) plus default methods that only forward. Most defaults come in pairs that call each
 * other, and further one-way aliases end in a pair or an abstract member, so whatever name a
 * caller uses reaches the one the implementation overrides.
 */
package app.tracking;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * An ad engine the SDK runs on (ArmadaAdProvider is the real one, AdViewFactory the inert one).
 * The two implementations name several calls differently; each pair defaults to its counterpart,
 * so an implementation overrides one name of every pair. The last group are the callers' names.
 */
public interface AdProvider {
    AdFactory getAdFactory();

    void setLogListener(LogListener logListener);

    NativeAdView createNativeAdView();

    NativeAdRenderer createNativeAdRenderer(AdTheme theme);

    /**
     * If an implementation overrides neither name of a pair, the two defaults call each other
     * until a StackOverflowError; the store-taking and store-less initialize/init overloads form
     * separate pairs, so each needs its own override.
     */
    default void initialize(Context context, Context hostContext, List<AdPlatform> platforms,
                            KeyValueStore2 store, EventSink4 eventSink, AdProviderInfo info) {
        init(context, hostContext, platforms, store, eventSink, info);
    }

    default void init(Context context, Context hostContext, List<AdPlatform> platforms,
                      KeyValueStore2 store, EventSink4 eventSink, AdProviderInfo info) {
        initialize(context, hostContext, platforms, store, eventSink, info);
    }

    /**
     * Routes through initialize, so it works whichever name of the six-argument pair is
     * overridden.
     */
    default void initializeWithSettings(Context context, Context hostContext, List<AdPlatform> platforms,
                                        KeyValueStore2 store, EventSink4 eventSink, AdProviderInfo info) {
        initialize(context, hostContext, platforms, store, eventSink, info);
    }

    default void initialize(Context context, Context hostContext, List<AdPlatform> platforms,
                            EventSink4 eventSink, AdProviderInfo info) {
        init(context, hostContext, platforms, eventSink, info);
    }

    default void init(Context context, Context hostContext, List<AdPlatform> platforms,
                      EventSink4 eventSink, AdProviderInfo info) {
        initialize(context, hostContext, platforms, eventSink, info);
    }

    /**
     * The aspect-ratio overloads only call each other and never the two-argument ones, so each
     * overload pair needs its own override.
     */
    default View renderAd(AdListener2 template, AdMaterial material) {
        return createAdView(template, material);
    }

    default View createAdView(AdListener2 template, AdMaterial material) {
        return renderAd(template, material);
    }

    default View renderAd(AdListener2 template, AdMaterial material, float aspectRatio) {
        return createAdView(template, material, aspectRatio);
    }

    default View createAdView(AdListener2 template, AdMaterial material, float aspectRatio) {
        return renderAd(template, material, aspectRatio);
    }

    default void setDebugLogging(boolean enabled) {
        setEnabled(enabled);
    }

    default void setEnabled(boolean enabled) {
        setDebugLogging(enabled);
    }

    default void setUserConsent(boolean granted) {
        setFlag(granted);
    }

    default void setFlag(boolean granted) {
        setUserConsent(granted);
    }

    /** 1 granted, 0 refused, -1 unknown. */
    default int getConsentState() {
        // The value comes from getUserFlag, so getConsentStatus, getMuteSetting and getPriority
        // all return the same number as this getter.
        return getUserFlag();
    }

    default int getUserFlag() {
        return getConsentState();
    }

    default void setAdErrorListener(AdErrorListener listener) {
        setErrorListener(listener);
    }

    default void setErrorListener(AdErrorListener listener) {
        setAdErrorListener(listener);
    }

    default CornerImageView createImageView() {
        return createCornerImageView();
    }

    default CornerImageView createCornerImageView() {
        return createImageView();
    }

    /**
     * createRenderer and createMaterialView are plain aliases of the abstract
     * createNativeAdRenderer and need no override.
     */
    default NativeAdRenderer createRenderer(AdTheme theme) {
        return createNativeAdRenderer(theme);
    }

    default NativeAdRenderer createMaterialView(AdTheme theme) {
        return createNativeAdRenderer(theme);
    }

    default NativeAdView createMediaView() {
        return createNativeAdView();
    }

    /**
     * setDebugEnabled and setConsent forward into the debug-logging and consent pairs, so they
     * follow whichever side of the pair is overridden.
     */
    default void setDebugEnabled(boolean enabled) {
        setDebugLogging(enabled);
    }

    default void setConsent(boolean granted) {
        setUserConsent(granted);
    }

    default int getConsentStatus() {
        return getConsentState();
    }

    /** Consent state as read by the mute/personalisation switch. */
    default int getMuteSetting() {
        return getConsentState();
    }

    /** Consent state as reported with mediation events. */
    default int getPriority() {
        return getConsentState();
    }

    default String getName() {
        // Uses the runtime class, so each implementation reports its own name; an anonymous
        // implementation yields an empty string.
        return getClass().getSimpleName();
    }

    /** The factory answers which ad ids are tracked. */
    default AdFactory getTrackingConfig() {
        return getAdFactory();
    }
}
