/*
 * Takes IronSource demand-only interstitial callbacks, which arrive keyed by instance id, and
 * posts each one as a small task to a handler on the main looper. The tasks look up the adapter in
 * callbacks or the ad in lifecycleListeners and notify it, and the close task removes both
 * entries. Both maps are shared static state. Callers must register entries under the same
 * instance id before the callbacks arrive, or nothing is delivered. Show failures are ignored.
 */
package app.tracking;

import android.os.Handler;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;

import java.util.LinkedHashMap;
import java.util.Map;

/** Forwards IronSource interstitial callbacks to the registered ads on the main thread. */
public final class InterstitialDemandListener implements ISDemandOnlyInterstitialListener {
    static final PropertyRef[] propertyDelegates = {Reflection.property(new PropertyReference(Reflection.getOrCreateKotlinClass(InterstitialDemandListener.class), StringDecoder.decode(""), StringDecoder.decode("")))};
    public static final InterstitialDemandListener INSTANCE = new InterstitialDemandListener();
    /**
     * Built on first use by MainHandlerHolder.
     */
    private static final LazyValue mainHandler = LazyFactory.lazy((ResultBlock) MainHandlerHolder.INSTANCE);
    /**
     * LinkedHashMap keeps insertion order but is not synchronized. The posted tasks read and
     * change these maps on the main looper.
     */
    private static final Map<String, IronSourceInterstitialAdapter> callbacks = new LinkedHashMap();
    private static final Map<String, IronSourceInterstitialAd> lifecycleListeners = new LinkedHashMap();

    private InterstitialDemandListener() {
    }

    public final Map<String, IronSourceInterstitialAdapter> getCallbacks() {
        return callbacks;
    }

    public final Map<String, IronSourceInterstitialAd> getLifecycleListeners() {
        return lifecycleListeners;
    }

    @Override
    public void onInterstitialAdLoadFailed(String str, IronSourceError ironSourceError) {
        // Posting moves every callback onto the main looper, whatever thread the SDK called from,
        // so all map access from the tasks happens on one thread.
        getMainHandler().post(new InterstitialLoadFailedTask(str, ironSourceError));
    }

    @Override
    public void onInterstitialAdReady(String str) {
        getMainHandler().post(new InterstitialReadyTask(str));
    }

    @Override
    public void onInterstitialAdShowFailed(String str, IronSourceError ironSourceError) {
    }

    @Override
    public void onInterstitialAdClicked(String str) {
        getMainHandler().post(new ClickedTask(str));
    }

    @Override
    public void onInterstitialAdOpened(String str) {
        getMainHandler().post(new InterstitialOpenedTask(str));
    }

    @Override
    public void onInterstitialAdClosed(String str) {
        getMainHandler().post(new ClosedTask(str));
    }

    private final Handler getMainHandler() {
        LazyValue lazyValue = mainHandler;
        PropertyRef propertyRef = propertyDelegates[0];
        // Returns the lazily built handler that all posts in this class use.
        return (Handler) lazyValue.getValue();
    }
}
