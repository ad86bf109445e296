/*
 * Lazily created singleton that connects the app's ad objects to the Unity Ads SDK, registered as
 * both its ads listener and its banner listener. Callers park ad objects in maps keyed by
 * placement id, and the SDK callbacks find them by that id, removing entries as placements load,
 * finish, fail or hide. The SDK is initialized once, in the constructor. When that fails, every
 * load calls the ad's loadWithId or loadAd at once, the same methods the error callbacks use.
 * Banner loads made before the SDK reports initialized are checked again once a second. The
 * Activity the SDK needs is built around the application context through reflection and cached.
 */
package app.tracking;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;

import java.lang.reflect.Field;
import java.util.HashMap;

public final class UnityAdsManager implements IUnityAdsListener, IUnityBannerListener {
    public static final UnityAdsCompanion COMPANION = new UnityAdsCompanion(null);
    public static final UnityAdsCompanion Companion = COMPANION;
    private static final LazyValue lazyInstance = LazyFactory.lazy(UnityAdsManagerFactory.INSTANCE);
    private Activity activity;
    /**
     * Each map holds one object per placement, so registering a second object for the same
     * placement replaces the first.
     */
    private final HashMap<String, ViewContainer> bannerShowCallbacks = new HashMap<>();
    /**
     * Computed once, in the constructor, and never retried.
     */
    private final boolean initialized;
    private final HashMap<String, TimedAd> pendingInterstitials = new HashMap<>();
    private final HashMap<String, ViewAd> pendingBanners = new HashMap<>();
    private final HashMap<String, UnityAdListener> videoCallbacks = new HashMap<>();

    private UnityAdsManager() {
        this.initialized = initUnityAds(AdSdk.INSTANCE.getAppContext());
    }

    public UnityAdsManager(ConstructorMarker constructorMarker) {
        this();
    }

    /**
     * Static bridge that lets the retry Runnable call the private resolver.
     */
    public static final Activity accessResolveActivity(UnityAdsManager manager, Context context) {
        return manager.resolveActivity(context);
    }

    public static final LazyValue getInstanceLazy() {
        return lazyInstance;
    }

    public static final void accessRetryBannerLoad(UnityAdsManager manager, ViewAd viewAd, String placement, int attempt) {
        manager.retryBannerLoad(viewAd, placement, attempt);
    }

    /**
     * Builds the Activity once and caches it. If reflection fails, the field stays null and the
     * next call tries again. The reflection sets a decoded field, declared on the superclass, to
     * the application context.
     */
    private final Activity resolveActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (this.activity == null) {
            ContextActivity contextActivity = new ContextActivity();
            contextActivity.attachContext(context.getApplicationContext());
            try {
                Field declaredField = contextActivity.getClass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
                Checks.checkExpressionValueIsNotNull(declaredField, StringDecoder.decode(""));
                declaredField.setAccessible(true);
                declaredField.set(contextActivity, context.getApplicationContext());
                this.activity = contextActivity;
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return this.activity;
    }

    /**
     * Returns false without a context or an Activity. Otherwise it applies consent and sets the
     * banner listener before starting the SDK, and passes AdSdk.INSTANCE.isActive() as the SDK's
     * test-mode flag.
     */
    private final boolean initUnityAds(Context context) {
        if (context == null) {
            return false;
        }
        Activity resolveActivity = resolveActivity(context);
        if (resolveActivity == null) {
            return false;
        }
        ConsentApplier.INSTANCE.applyConsent(context);
        UnityBanners.setBannerListener(this);
        UnityAds.initialize(resolveActivity, AdSdk.INSTANCE.getAppKey(), this, AdSdk.INSTANCE.isActive());
        return true;
    }

    /**
     * There are three cases. When not initialized, the ad gets loadWithId at once. When the
     * placement is ready, the ad is reloaded. Otherwise it waits in the map for onUnityAdsReady or
     * onUnityAdsError.
     */
    public final void loadInterstitial(TimedAd timedAd) {
        Checks.checkParameterIsNotNull(timedAd, StringDecoder.decode(""));
        String placementName = timedAd.getPlacementName();
        if (!this.initialized) {
            timedAd.loadWithId(StringDecoder.decode(""));
        } else if (UnityAds.isReady(placementName)) {
            timedAd.reloadIfPending();
        } else {
            this.pendingInterstitials.put(placementName, timedAd);
        }
    }

    public final void removeInterstitial(TimedAd timedAd) {
        Checks.checkParameterIsNotNull(timedAd, StringDecoder.decode(""));
        this.pendingInterstitials.remove(timedAd.getPlacementName());
    }

    public final void registerVideoCallback(UnityAdListener unityAdListener) {
        Checks.checkParameterIsNotNull(unityAdListener, StringDecoder.decode(""));
        String placementId = unityAdListener.getPlacementId();
        if (placementId != null) {
            this.videoCallbacks.put(placementId, unityAdListener);
        }
    }

    @Override
    public void onUnityBannerLoaded(String placementId, View view) {
        ViewAd viewAd;
        // Removing the entry means each pending banner is served at most once. A null view is
        // reported through loadAd.
        if (placementId != null && (viewAd = this.pendingBanners.remove(placementId)) != null) {
            if (view != null) {
                viewAd.bindView(view);
            } else {
                viewAd.loadAd(StringDecoder.decode(""));
            }
        }
    }

    @Override
    public void onUnityBannerUnloaded(String placementId) {
    }

    @Override
    public void onUnityBannerShow(String placementId) {
        ViewContainer viewContainer;
        if (placementId != null && (viewContainer = this.bannerShowCallbacks.get(placementId)) != null) {
            viewContainer.show();
        }
    }

    @Override
    public void onUnityBannerClick(String placementId) {
        ViewContainer viewContainer;
        if (placementId != null && (viewContainer = this.bannerShowCallbacks.get(placementId)) != null) {
            viewContainer.hide();
        }
    }

    @Override
    public void onUnityBannerHide(String placementId) {
        if (placementId != null) {
            this.bannerShowCallbacks.remove(placementId);
        }
    }

    /**
     * A banner error carries no placement, so every pending banner gets the message. None are
     * removed, so a later loaded callback can still bind them.
     */
    @Override
    public void onUnityBannerError(String message) {
        for (ViewAd viewAd : this.pendingBanners.values()) {
            if (message != null) {
                viewAd.loadAd(message);
            } else {
                viewAd.loadAd("");
            }
        }
    }

    /**
     * The entry is removed before the reload, so a repeated ready signal for the placement does
     * nothing.
     */
    @Override
    public void onUnityAdsReady(String placementId) {
        TimedAd timedAd;
        if (placementId != null && this.pendingInterstitials.containsKey(placementId) && (timedAd = this.pendingInterstitials.remove(placementId)) != null) {
            timedAd.reloadIfPending();
        }
    }

    /**
     * The video callback stays registered at start and is removed only when playback finishes.
     */
    @Override
    public void onUnityAdsStart(String placementId) {
        UnityAdListener unityAdListener;
        if (placementId != null && this.videoCallbacks.containsKey(placementId) && (unityAdListener = this.videoCallbacks.get(placementId)) != null) {
            unityAdListener.onReset2();
        }
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        UnityAdListener unityAdListener;
        if (placementId != null && finishState != null && this.videoCallbacks.containsKey(placementId) && (unityAdListener = this.videoCallbacks.remove(placementId)) != null) {
            unityAdListener.onFinish(finishState);
        }
    }

    /**
     * The error's enum name, or an empty string when the error is absent, goes to loadWithId, and
     * the placement stops waiting.
     */
    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String placementId) {
        TimedAd timedAd;
        if (placementId != null && this.pendingInterstitials.containsKey(placementId) && (timedAd = this.pendingInterstitials.remove(placementId)) != null) {
            if (unityAdsError != null) {
                timedAd.loadWithId(unityAdsError.name());
            } else {
                timedAd.loadWithId("");
            }
        }
    }

    /**
     * The banner is stored before loading so that the loaded and error callbacks can find it.
     */
    public final void loadBanner(ViewAd viewAd) {
        Checks.checkParameterIsNotNull(viewAd, StringDecoder.decode(""));
        String placement = viewAd.getPlacement();
        if (!this.initialized) {
            viewAd.loadAd(StringDecoder.decode(""));
            return;
        }
        this.pendingBanners.put(placement, viewAd);
        if (UnityAds.isInitialized()) {
            UnityBanners.loadBanner(resolveActivity(AdSdk.INSTANCE.getAppContext()), placement);
        } else {
            retryBannerLoad(viewAd, placement, 0);
        }
    }

    // Waits up to ten seconds for the SDK to finish initializing before loading the banner.
    private final void retryBannerLoad(final ViewAd viewAd, final String placement, int attempt) {
        // Attempt counts from 0. Calls with 0 through 9 each post one delayed check, and the call
        // with 10 reports failure, for ten checks in all. new Handler() binds to the calling
        // thread's Looper, so that thread needs one, and the retries run on it.
        if (attempt >= 10) {
            viewAd.loadAd(StringDecoder.decode(""));
            return;
        }
        final int nextAttempt = attempt + 1;
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (UnityAds.isInitialized()) {
                    // A successful check only starts the load. The result arrives through
                    // onUnityBannerLoaded or onUnityBannerError.
                    UnityBanners.loadBanner(accessResolveActivity(UnityAdsManager.this, AdSdk.INSTANCE.getAppContext()), placement);
                } else {
                    accessRetryBannerLoad(UnityAdsManager.this, viewAd, placement, nextAttempt);
                }
            }
        }, 1000);
    }

    public final void registerBannerCallback(ViewContainer viewContainer) {
        Checks.checkParameterIsNotNull(viewContainer, StringDecoder.decode(""));
        String placementId = viewContainer.getPlacementId();
        if (placementId != null) {
            this.bannerShowCallbacks.put(placementId, viewContainer);
        }
    }

    public static final class UnityAdsCompanion {
        static final PropertyRef[] INSTANCES = {(PropertyRef) Reflection.property1(new PropertyReference(Reflection.getOrCreateKotlinClass(UnityAdsCompanion.class), StringDecoder.decode(""), StringDecoder.decode("")))};

        private UnityAdsCompanion() {
        }

        public UnityAdsCompanion(ConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Every call returns the same lazily created manager. The first call runs the constructor
         * and so starts the SDK.
         */
        public final UnityAdsManager getManager() {
            LazyValue lazyInstance = UnityAdsManager.getInstanceLazy();
            PropertyRef propertyRef = INSTANCES[0];
            return (UnityAdsManager) lazyInstance.getValue();
        }

        public final UnityAdsManager getInstanceLazy() {
            return getManager();
        }
    }
}
