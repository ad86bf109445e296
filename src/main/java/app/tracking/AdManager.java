/*
 * Registers a single ad manager with the host and drives all ad work for it. Building the manager
 * reads ad units from the host's remote config and keys them by davinciId; initialize() then
 * starts the reporting engine and asks its session to preload each unit. Later show, load, banner
 * and native calls go through that session, while per-id AdSlot objects in a concurrent map hold
 * each caller's view, context and callbacks until the session reports back. Deferred callbacks
 * re-read the slot from the map when they fire, so a newer slot for the same id replaces the older
 * one's callbacks. Consent, network and activation checks gate whether ads are allowed.
 */
package app.tracking;

import android.content.Context;

import com.dorvitec.business.func.fluyt.WKBaseMaterialViewCompat;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告SDK管理器实现
 */
public final class AdManager implements HostActions {
    
    /**
     * Factory 类，用于创建并注册广告管理器单例
     */
    public static final class Bootstrapper {
        /**
         * Private so the only Bootstrapper is the static factory field, which start() also uses as
         * its lock.
         */
        private Bootstrapper() {
        }

        /**
         * Creates the singleton on first use with double-checked locking on the volatile field,
         * then registers it with the host holder. The register call sits outside the null checks,
         * so every call to start() registers the manager again, including calls after it already
         * exists.
         */
        public final void start() {
            AppHost.AppContextHolder holder = AppHost.AppContextHolder.INSTANCE;
            AdManager manager = getInstance();
            if (manager == null) {
                synchronized (this) {
                    // Read again inside the lock because another thread may have set the instance
                    // between the first check and taking the lock; without this, two managers
                    // could be built.
                    manager = getInstance();
                    if (manager == null) {
                        manager = new AdManager();
                        setInstance(manager);
                    }
                }
            }
            // Runs whether the manager was just built or found, so the holder always receives the
            // current singleton.
            holder.register(manager);
        }
    }
    
    // 单例实例
    private static volatile AdManager instance;
    
    /**
     * The one Bootstrapper; its monitor serializes singleton creation across threads.
     */
    public static final Bootstrapper factory = new Bootstrapper();
    
    // 广告槽位映射
    private final ConcurrentHashMap<Integer, AdSlot> loaders = new ConcurrentHashMap<>();
    
    // 广告配置列表
    private java.util.List<RemoteConfig.AdUnit> adList;
    
    // 广告配置映射
    private HashMap<Integer, RemoteConfig.AdUnit> adsById;
    
    /**
     * Gathers the enter-skip, exit, enter and resume units and the "others" list from the remote
     * config, dropping any that are null. Each read has its own try block, so a failure reading
     * one kind is printed and skipped without losing the kinds read before or after it. If the
     * remote config cannot be reached at all, every block fails and the manager starts with no
     * ads.
     */
    private AdManager() {
        // 初始化广告配置列表
        java.util.ArrayList<RemoteConfig.AdUnit> placements = new java.util.ArrayList<>();
        
        try {
            // 入口跳过广告
            RemoteConfig.PlacementConfig material = AppHost.holder.getRemoteConfig().getMaterial();
            if (material != null) {
                RemoteConfig.AdUnit enterSkip = material.getEnterskip();
                if (enterSkip != null) {
                    placements.add(enterSkip);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        try {
            // 出口广告
            RemoteConfig.PlacementConfig material = AppHost.holder.getRemoteConfig().getMaterial();
            if (material != null) {
                RemoteConfig.AdUnit exit = material.getExit();
                if (exit != null) {
                    placements.add(exit);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        try {
            // 入口广告
            RemoteConfig.PlacementConfig material = AppHost.holder.getRemoteConfig().getMaterial();
            if (material != null) {
                RemoteConfig.AdUnit enter = material.getEnter();
                if (enter != null) {
                    placements.add(enter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        try {
            // 恢复广告
            RemoteConfig.PlacementConfig material = AppHost.holder.getRemoteConfig().getMaterial();
            if (material != null) {
                RemoteConfig.AdUnit resume = material.getResume();
                if (resume != null) {
                    placements.add(resume);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        try {
            // 其他广告
            RemoteConfig.PlacementConfig material = AppHost.holder.getRemoteConfig().getMaterial();
            if (material != null) {
                java.util.List<RemoteConfig.AdUnit> others = material.getOthers();
                if (others != null) {
                    placements.addAll(others);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        this.adsById = new HashMap<>();
        
        // 初始化广告列表
        this.adList = new java.util.ArrayList<>();
        // Units with davinciId 0 are left out. A later unit with the same id overwrites an earlier
        // one, so if enter and an entry in others both use id 7, only the entry from others is
        // preloaded.
        try {
            // 构建 ID 到广告配置的映射
            for (RemoteConfig.AdUnit placement : placements) {
                if (placement.getDavinciId() != 0) {
                    adsById.put(placement.getDavinciId(), placement);
                }
            }
            
            // 将 map 的值添加到列表
            java.util.Collection<RemoteConfig.AdUnit> values = adsById.values();
            // The list takes the map's values, so it holds one unit per id in HashMap iteration
            // order, not in config order.
            adList.addAll(values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    // ========== Getter 方法 ==========
    
    public static final ConcurrentHashMap<Integer, AdSlot> getLoaders(AdManager manager) {
        // Static accessors let the anonymous callbacks below read the slot map and slot parts
        // through an explicit manager reference.
        return manager.loaders;
    }
    
    /**
     * Returns the load listener of the slot currently stored for this id, or null when none is
     * stored.
     */
    public static final HostActions.Listener getAdView(AdManager manager, int davinciId) {
        return manager.getLoaderOf(davinciId);
    }
    
    public static final AdProgressListener getAdListener(AdManager manager, int davinciId) {
        return manager.getListenerOf(davinciId);
    }
    
    public static final AdTracker getDisplayParams(AdManager manager, int davinciId) {
        return manager.getDisplayParamsOf(davinciId);
    }
    
    /**
     * Writes the volatile field with no check; start() calls it only while holding the factory
     * lock.
     */
    public static void setInstance(AdManager instance) {
        AdManager.instance = instance;
    }
    
    public static final ListenerWrapper getAdCallback(AdManager manager, int davinciId) {
        return manager.getCallbackOf(davinciId);
    }
    
    public static AdManager getInstance() {
        return instance;
    }
    
    // ========== HostActions 接口实现 ==========
    
    @Override
    public AdProvider getBannerProvider() {
        // Both providers come from the reporting engine's shared instance, so they are only
        // meaningful after initialize() has run.
        Reporter engines = Reporter.instance;
        
        // 返回广告引擎
        return engines.getEngine();
    }
    
    @Override
    public AdFactory getInterstitialProvider() {
        return Reporter.instance.getSession();
    }
    
    /**
     * Order matters: the engine is initialized first, then the extras loaded from the host context
     * are handed to it, and only then are ads preloaded, because preloading asks the engine for
     * its session.
     */
    @Override
    public void initialize() {
        // 初始化引擎
        Reporter.initialize(
            AppHost.holder.getContext(),
            new AppInfoProvider()
        );
        
        // 加载和设置扩展
        Extras extrasObj = ExtrasSource.INSTANCE.load(AppHost.holder.getContext());
        Extras extras = extrasObj.getExtras();
        Reporter.setExtras(extras);
        
        // 预加载广告
        preloadAds();
    }
    
    /**
     * Logs the number of units, then dispatches each. The list is filled once in the constructor,
     * so calling initialize() again preloads the same units again.
     */
    private final void preloadAds() {
        String msg = StringDecoder.decode("") + adList.size();
        AppHost.holder.log(msg);
        
        for (RemoteConfig.AdUnit adConfig : adList) {
            dispatchAd(adConfig);
        }
    }
    
    /**
     * Skips units the remote config rejects, then picks a session load call by comparing the
     * unit's type string with the AdType constant names; a type that matches none is only logged.
     * Embedded units load a count of 1, with an explicit banner size when the config gives one.
     */
    private final void dispatchAd(RemoteConfig.AdUnit adConfig) {
        boolean isValid = RemoteConfig.companion.isValid(adConfig);
        
        if (!isValid) {
            AppHost.holder.log(StringDecoder.decode(""));
            return;
        }
        
        String adType = adConfig.getType();
        AdType embeddedType = AdType.embedded;
        if (Checks.areEqual(adType, embeddedType.name())) {
            // 加载嵌入式广告
            Integer loadCount = null;
            // A count that is not a number is printed and treated as absent rather than stopping
            // the dispatch.
            String countStr = adConfig.getLoadCount();
            if (countStr != null) {
                try {
                    loadCount = Integer.parseInt(countStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    loadCount = null;
                }
            }
            
            // 解析 bannerSize 字符串为 BannerSize 枚举
            String sizeStr = adConfig.getBannerSize();
            if (sizeStr != null) {
                // Any size string other than the decoded constant becomes Rectangle, so a typo in
                // the config yields a rectangle rather than an error.
                boolean isBanner = Checks.areEqual(sizeStr, StringDecoder.decode(""));
                BannerSize bannerSize = isBanner ? BannerSize.Banner : BannerSize.Rectangle;
                AdFactory session = Reporter.instance.getSession();
                session.loadEmbedded(adConfig.getDavinciId(), 1, bannerSize);
            } else {
                // With no size in the config, the session's own default size is used.
                AdFactory session = Reporter.instance.getSession();
                session.loadEmbedded(adConfig.getDavinciId(), 1);
            }
        } else if (Checks.areEqual(adType, AdType.popup.name())) {
            // 加载插屏广告
            AdFactory session = Reporter.instance.getSession();
            session.loadPopup(adConfig.getDavinciId());
        } else if (Checks.areEqual(adType, AdType.strip.name())) {
            // 加载 strip 类型广告
            AdFactory session = Reporter.instance.getSession();
            session.loadStrip(adConfig.getDavinciId());
        } else if (Checks.areEqual(adType, AdType.incentive.name())) {
            // 加载激励广告
            AdFactory session = Reporter.instance.getSession();
            session.loadIncentive(adConfig.getDavinciId());
        } else {
            // 未知广告类型
            AppHost.holder.log(
                StringDecoder.decode("") + 
                adConfig.getType() + 
                StringDecoder.decode("")
            );
        }
    }
    
    /**
     * Same as showAdWithCallback with no state callback.
     */
    @Override
    public void showAd(int davinciId) {
        showAdWithCallback(davinciId, null);
    }
    
    /**
     * Logs the show, then asks the session to show the id. A missing session is logged rather than
     * thrown, and any exception from the show is printed and swallowed, so callers never see a
     * failure here.
     */
    @Override
    public void showAdWithCallback(int davinciId, AdStateCallback callback) {
        try {
            AppHost.holder.logShow(StringDecoder.decode("") + davinciId);
            AdFactory session = Reporter.instance.getSession();
            
            if (session != null) {
                AdFactory localSession = session;
                localSession.show(davinciId, callback);
            } else {
                AppHost.holder.log(StringDecoder.decode(""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Tells the session to dismiss first, then removes the slot and releases it. Removing the slot
     * means any pending onStart or onStop for this id finds no listener and reports nothing.
     */
    @Override
    public void dismissAd(int davinciId) {
        AppHost.holder.logDismiss(StringDecoder.decode("") + davinciId);
        Reporter.instance.getSession().dismiss(davinciId);
        AdSlot holder = loaders.get(davinciId);
        // The slot is read before removal so it can still be released after it leaves the map.
        loaders.remove(davinciId);
        if (holder != null) {
            holder.release();
        }
    }
    
    /**
     * Returns the first material the session holds for the id; a null or empty list gives null.
     */
    public AdMaterial findLoadedAd(int davinciId) {
        java.util.List<AdMaterial> materials = Reporter.instance.getSession().getMaterials(davinciId);
        
        if (materials != null) {
            int size = materials.size();
            if (size > 0) {
                return materials.get(0);
            }
        }
        
        return null;
    }
    
    /**
     * A material that is already loaded is reported at once and no slot is created. Otherwise the
     * listener is stored in a new slot and a show call triggers the load, and the callback reports
     * the outcome to whatever listener is in the slot when it fires.
     */
    @Override
    public void loadAd(int davinciId, HostActions.DetailListener listener) {
        AdMaterial existing = findLoadedAd(davinciId);
        
        if (existing != null) {
            // 已加载，直接返回
            listener.onLoaded(existing);
        } else {
            // 未加载，创建加载器
            createAdHolder(davinciId, null, null, listener);
            
            // 显示广告以触发加载
            showAdWithCallback(davinciId, new AdStateCallback() {
                @Override
                public void onStart() {
                    // The listener is looked up again rather than captured, so a later load for
                    // the same id, or a dismiss, changes who is told. The cast assumes that slot
                    // was created with a DetailListener.
                    HostActions.DetailListener lis = (HostActions.DetailListener) getAdView(AdManager.this, davinciId);
                    AdMaterial material = findLoadedAd(davinciId);
                    
                    // onStart alone does not mean success: the material is checked again, and its
                    // absence is reported as a failure.
                    if (material != null) {
                        if (lis != null) {
                            lis.onLoaded(material);
                        }
                    } else {
                        if (lis != null) {
                            lis.onFailed();
                        }
                    }
                }
                
                // onStop is always reported as a failure to the current slot's listener.
                @Override
                public void onStop() {
                    HostActions.DetailListener lis = (HostActions.DetailListener) getAdView(AdManager.this, davinciId);
                    if (lis != null) {
                        lis.onFailed();
                    }
                }
            });
        }
    }
    
    /**
     * Passes straight through to the session for this id.
     */
    @Override
    public AdShowable getAdInfo(int davinciId) {
        return Reporter.instance.getSession().getInfo(davinciId);
    }
    
    /**
     * The native path treats the session's per-id callback object as the loaded ad.
     */
    public AdCallback findNativeAd(int davinciId) {
        return Reporter.instance.getSession().getCallback(davinciId);
    }
    
    /**
     * Banner loading with no offset and with event reporting on.
     */
    @Override
    public void loadBannerAd(
        int davinciId,
        WKBaseMaterialViewCompat matView,
        AdListener2 adListener,
        AdActionCallback actionCallback,
        HostActions.DetailListener detailListener
    ) {
        loadBannerAdWithOffset(davinciId, matView, adListener, 0.0F, actionCallback, detailListener);
    }
    
    /**
     * The offset is passed on, but the internal method shown does not read it.
     */
    public void loadBannerAdWithOffset(
        int davinciId,
        WKBaseMaterialViewCompat matView,
        AdListener2 adListener,
        float offsetTime,
        AdActionCallback actionCallback,
        HostActions.DetailListener detailListener
    ) {
        loadBannerAdInternal(davinciId, matView, adListener, offsetTime, actionCallback, detailListener, true);
    }
    
    /**
     * Builds a task id, stores a slot holding the view and listener, reports the request, then
     * renders at once from a cached material or triggers a show and renders when onStart fires.
     * With reportEvents false none of the EventSink reports are sent, though a default action
     * callback still reports when the ad is acted on.
     */
    public void loadBannerAdInternal(
        int davinciId,
        WKBaseMaterialViewCompat matView,
        AdListener2 adListener,
        float offsetTime,
        AdActionCallback actionCallback,
        HostActions.DetailListener detailListener,
        boolean reportEvents
    ) {
        // 生成唯一的 taskId
        String uniqueKey = AppHost.holder.getSessionSeed()
            + StringDecoder.decode("")
            + System.currentTimeMillis();
        // The task id hashes the session seed, a separator and the current millisecond, so the
        // request report and the later report events for this call share one id; two calls in the
        // same millisecond get the same id.
        final String taskId = DeviceInfo3.INSTANCE.md5(uniqueKey);
        
        // 创建加载器
        if (actionCallback == null) {
            // With no caller callback, an action on the ad still sends a delayed report tagged
            // with this call's task id.
            actionCallback = new AdActionCallback() {
                @Override
                public void onAction() {
                    EventSink sink = AppHost.holder.getEventSink();
                    EventSink.Defaults.reportLater(sink, davinciId, taskId, null, 4, null);
                }
            };
        }
        
        // Replaces any earlier slot for this id, so only the latest banner request receives the
        // deferred callbacks.
        final AdSlot holder = createAdHolder(davinciId, actionCallback, null, detailListener);
        holder.setMaterialView(matView);
        holder.setListener(adListener);
        
        // The request is reported before the cache check, so it is sent whether the ad renders now
        // or later.
        if (reportEvents) {
            EventSink eventSink = AppHost.holder.getEventSink();
            eventSink.report(davinciId, taskId);
        }
        
        // 检查缓存中是否已有物料
        AdMaterial material = findLoadedAd(davinciId);
        
        if (material != null) {
            // 已有缓存，直接渲染
            try {
                // The slot's wrapper around the action callback is attached to the material before
                // rendering, so actions reach the callback stored in the slot.
                ListenerWrapper wrapper = getCallbackOf(davinciId);
                if (wrapper != null) {
                    material.setListener(wrapper);
                }
                
                // A render failure is reported to the detail listener as onFailed and printed
                // rather than thrown.
                WKBaseMaterialViewCompat.renderAd$default(matView, adListener, material, 0, 4, null);
                
                if (reportEvents) {
                    EventSink eventSink = AppHost.holder.getEventSink();
                    EventSink.Defaults.report(eventSink, davinciId, taskId, null, 4, null);
                }
                
                if (detailListener != null) {
                    detailListener.onLoaded(material);
                }
            } catch (Exception e) {
                if (detailListener != null) {
                    detailListener.onFailed();
                }
                e.printStackTrace();
            }
        } else {
            // 缓存中无物料，需要加载
            showAdWithCallback(davinciId, new AdStateCallback() {
                // Renders only when the slot in the map still has a view and the slot made by this
                // call still has a listener; it then renders into the current slot's view with
                // that slot's listener. If the slot was replaced, the view and listener come from
                // the newer slot.
                @Override
                public void onStart() {
                    HostActions.DetailListener lis = (HostActions.DetailListener) getAdView(AdManager.this, davinciId);
                    AdSlot slot = getLoaders(AdManager.this).get(davinciId);
                    WKBaseMaterialViewCompat matView = slot != null ? slot.getMaterialView() : null;
                    
                    // 需要槽位仍有视图，且最初创建的加载器仍有监听
                    if (matView != null && holder.getListener() != null) {
                        // The material is fetched again here because it may not have been cached
                        // when the show was triggered.
                        AdMaterial material = findLoadedAd(davinciId);
                        if (material != null) {
                            ListenerWrapper wrapper = getAdCallback(AdManager.this, davinciId);
                            if (wrapper != null) {
                                material.setListener(wrapper);
                            }
                            
                            WKBaseMaterialViewCompat view = slot.getMaterialView();
                            if (view != null) {
                                AdListener2 listener = slot.getListener();
                                WKBaseMaterialViewCompat.renderAd$default(view, listener, material, 0, 4, null);
                            }
                            
                            // The render report uses the same task id as the earlier request
                            // report.
                            if (reportEvents) {
                                EventSink eventSink = AppHost.holder.getEventSink();
                                EventSink.Defaults.report(eventSink, davinciId, taskId, null, 4, null);
                            }
                            
                            if (lis != null) {
                                lis.onLoaded(material);
                            }
                        } else {
                            if (lis != null) {
                                lis.onFailed();
                            }
                        }
                    } else {
                        if (lis != null) {
                            lis.onFailed();
                        }
                    }
                }
                
                // When the show stops before loading, the current slot's listener is told the load
                // failed.
                @Override
                public void onStop() {
                    HostActions.DetailListener lis = (HostActions.DetailListener) getAdView(AdManager.this, davinciId);
                    if (lis != null) {
                        lis.onFailed();
                    }
                }
            });
        }
    }
    
    /**
     * Native loading with event reporting on.
     */
    @Override
    public void loadNativeAd(
        android.content.Context context,
        int davinciId,
        AdProgressListener progressListener,
        AdActionCallback actionCallback,
        Action2 displayParams,
        HostActions.StateListener loadListener
    ) {
        loadNativeAdInternal(context, davinciId, progressListener, actionCallback, displayParams, loadListener, true);
    }
    
    /**
     * Mirrors the banner flow for native ads: a slot stores the context and a presenter around the
     * progress listener, the request is reported, and a cached callback object is shown at once or
     * after the show trigger's onStart.
     */
    public void loadNativeAdInternal(
        android.content.Context context,
        int davinciId,
        AdProgressListener progressListener,
        AdActionCallback actionCallback,
        Action2 displayParams,
        HostActions.StateListener loadListener,
        boolean reportEvents
    ) {
        // 生成唯一的 taskId
        String uniqueKey = AppHost.holder.getSessionSeed()
            + StringDecoder.decode("")
            + System.currentTimeMillis();
        final String taskId = DeviceInfo3.INSTANCE.md5(uniqueKey);
        
        // 默认 actionCallback，仅用于加载器
        AdActionCallback slotCallback = actionCallback;
        // The default callback goes only into the slot; the cached path below uses the caller's
        // own actionCallback and so skips setting one when it is null.
        if (slotCallback == null) {
            slotCallback = new AdActionCallback() {
                @Override
                public void onAction() {
                    EventSink sink = AppHost.holder.getEventSink();
                    EventSink.Defaults.reportLater(sink, davinciId, taskId, null, 4, null);
                }
            };
        }
        
        // 创建加载器
        final AdSlot holder = createAdHolder(davinciId, slotCallback, displayParams, loadListener);
        // The context is kept in the slot because the deferred path shows the ad with the context
        // from the slot, not from this call.
        holder.setContext(context);
        holder.setPresenter(new DelegatingCallback(progressListener));
        
        if (reportEvents) {
            EventSink eventSink = AppHost.holder.getEventSink();
            eventSink.report(davinciId, taskId);
        }
        
        // 检查缓存中是否已有回调
        AdCallback callback = findNativeAd(davinciId);
        
        // On the cached path the caller's own action, display parameters and progress listener are
        // attached directly, each only when non-null, before showing.
        if (callback != null) {
            // 缓存中已有，直接显示
            if (actionCallback != null) {
                AdActionCallback action = actionCallback;
                callback.setActionCallback(action);
            }
            
            if (displayParams != null) {
                Action2 params = displayParams;
                callback.setAction(params);
            }
            
            if (progressListener != null) {
                AdProgressListener plisten = progressListener;
                callback.setProgressListener(plisten);
            }
            
            callback.show(context);
            
            if (reportEvents) {
                EventSink eventSink = AppHost.holder.getEventSink();
                EventSink.Defaults.report(eventSink, davinciId, taskId, null, 4, null);
            }
            
            if (loadListener != null) {
                loadListener.onLoaded(callback);
            }
        } else {
            // 缓存中无回调，触发加载
            showAdWithCallback(davinciId, new AdStateCallback() {
                // Needs a slot that still holds a context and a callback object from the session;
                // otherwise the current slot's StateListener gets onFailed. The cast assumes the
                // slot was created with a StateListener.
                @Override
                public void onStart() {
                    AppHost.holder.log(StringDecoder.decode(""));
                    
                    HostActions.StateListener listener = (HostActions.StateListener) getAdView(AdManager.this, davinciId);
                    AdSlot holder = getLoaders(AdManager.this).get(davinciId);
                    Context ctx = holder != null ? holder.getContext() : null;
                    
                    if (holder != null && ctx != null) {
                        Context context = holder.getContext();
                        
                        AdCallback callback = findNativeAd(davinciId);
                        
                        if (callback != null && context != null) {
                            // The deferred path attaches the slot's wrapper, tracker and progress
                            // listener instead of the caller's objects, so it always has an action
                            // callback, including the default one.
                            ListenerWrapper wrapper = getAdCallback(AdManager.this, davinciId);
                            AdTracker params = getDisplayParams(AdManager.this, davinciId);
                            AdProgressListener observer = getAdListener(AdManager.this, davinciId);
                            
                            if (wrapper != null) {
                                AdActionCallback action = wrapper;
                                callback.setActionCallback(action);
                            }
                            
                            if (params != null) {
                                Action2 a = params;
                                callback.setAction(a);
                            }
                            
                            if (observer != null) {
                                AdProgressListener obs = observer;
                                callback.setProgressListener(obs);
                            }
                            
                            // Shown with the slot's stored context, which may belong to a newer
                            // request for the same id.
                            callback.show(context);
                            
                            if (reportEvents) {
                                EventSink eventSink = AppHost.holder.getEventSink();
                                EventSink.Defaults.report(eventSink, davinciId, taskId, null, 4, null);
                            }
                            
                            if (listener != null) {
                                listener.onLoaded(callback);
                            }
                        } else {
                            if (listener != null) {
                                listener.onFailed();
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onFailed();
                        }
                    }
                }
                
                // A stop before loading is logged and reported as a failure.
                @Override
                public void onStop() {
                    AppHost.holder.log(StringDecoder.decode(""));
                    HostActions.StateListener listener = (HostActions.StateListener) getAdView(AdManager.this, davinciId);
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
            });
        }
    }
    
    /**
     * Calls back once in each case it decides now: allowed when consent is set and not NONE, the
     * network is up and the app is activated, and denied when consent is set but either check
     * fails. If the network check throws, or consent is null or NONE, it registers a host callback
     * instead and waits for the host's signal.
     */
    @Override
    public void checkAdsAllowed(HostActions.ActionListener listener) {
        boolean isNetworkAvailable;
        try {
            DeviceInfo3 info = DeviceInfo3.INSTANCE;
            android.content.Context ctx = AppHost.holder.getContext();
            android.content.Context appContext = ctx.getApplicationContext();
            // Any exception here, such as a null host context, is treated like missing consent:
            // the caller waits for a later signal rather than being denied.
            isNetworkAvailable = info.isNetworkAvailable(appContext);
        } catch (Exception e) {
            // 网络检查失败，等待同意信号
            AppHost.AppContextHolder.INSTANCE.register(new AppHost.Callback() {
                @Override
                public void onAllowed() {
                    listener.onAllowed();
                }
                
                @Override
                public void onDenied() {
                    listener.onDenied();
                }
            });
            e.printStackTrace();
            return;
        }
        
        // Read twice, so a consent change between the two reads can affect the result.
        boolean consentMet = AppHost.holder.getConsent() != null && 
                            AppHost.holder.getConsent() != AppHost.ConsentState.NONE;
        
        if (consentMet) {
            // 同意已授予，检查其他条件
            if (isNetworkAvailable) {
                boolean isActive = Activation.INSTANCE.isActivated(AppHost.holder.getContext());
                
                if (isActive) {
                    listener.onAllowed();
                    return;
                }
            }
            
            // 其他条件检查失败
            listener.onDenied();
        } else {
            // 同意未授予，等待信号
            AppHost.AppContextHolder.INSTANCE.register(new AppHost.Callback() {
                @Override
                public void onAllowed() {
                    listener.onAllowed();
                }
                
                @Override
                public void onDenied() {
                    listener.onDenied();
                }
            });
        }
    }
    
    @Override
    public String getPolicyUrl() {
        // Starts from the connected label and overwrites it for each failing check in order, so
        // the last failure wins: inactive beats no consent, which beats offline. For example,
        // offline with no consent returns the no-consent label.
        String status = HostActions.constants.connectedLabel();
        
        DeviceInfo3 info = DeviceInfo3.INSTANCE;
        android.content.Context ctx = AppHost.holder.getContext();
        android.content.Context appContext = ctx.getApplicationContext();
        
        if (!info.isNetworkAvailable(appContext)) {
            status = HostActions.constants.offlineLabel();
        }
        
        boolean hasNoConsent = AppHost.holder.getConsent() == null 
            || AppHost.holder.getConsent() == AppHost.ConsentState.NONE;
        
        if (hasNoConsent) {
            status = HostActions.constants.noConsentLabel();
        }
        
        if (!Activation.INSTANCE.isActivated(AppHost.holder.getContext())) {
            status = HostActions.constants.inactiveLabel();
        }
        
        return status;
    }
    
    /**
     * Asks the session directly; no slot is involved.
     */
    @Override
    public boolean isAdLoaded(int davinciId) {
        AdFactory session = Reporter.instance.getSession();
        return session.isLoaded(davinciId);
    }
    
    // ========== 私有方法 ==========
    
    /**
     * 创建广告物料容器
     */
    private final AdSlot createAdHolder(
        int davinciId,
        AdActionCallback actionCallback,
        Action2 displayParams,
        HostActions.Listener loadListener
    ) {
        // The action callback and display parameters are wrapped before storing, and the wrappers
        // are what the getters below return. The put replaces any earlier slot for the id without
        // releasing it.
        ListenerWrapper wrapper = new ListenerWrapper(actionCallback);
        AdTracker params = new AdTracker(displayParams);
        AdSlot holder = new AdSlot(davinciId, wrapper, params, loadListener);
        
        loaders.put(davinciId, holder);
        return holder;
    }
    
    /**
     * 获取回调包装
     */
    private final ListenerWrapper getCallbackOf(int davinciId) {
        // Each getter reads the slot for the id at call time and returns null when there is none.
        AdSlot holder = loaders.get(davinciId);
        return holder != null ? holder.getWrapper() : null;
    }
    
    /**
     * 获取显示参数
     */
    private final AdTracker getDisplayParamsOf(int davinciId) {
        AdSlot holder = loaders.get(davinciId);
        return holder != null ? holder.getTracker() : null;
    }
    
    /**
     * 获取观察者
     */
    private final AdProgressListener getListenerOf(int davinciId) {
        AdSlot holder = loaders.get(davinciId);
        return holder != null ? holder.getController() : null;
    }
    
    /**
     * 获取加载回调
     */
    private final <T extends HostActions.Listener> T getLoaderOf(int davinciId) {
        // Unchecked generic cast: the caller's assignment type decides the listener type, and a
        // mismatch with the stored listener only fails where it is used.
        AdSlot holder = loaders.get(davinciId);
        return holder != null ? holder.getCallback() : null;
    }

    // ========== HostActions: the interface's other names, onto the methods above ==========

    @Override
    public void addDetailListener(int davinciId, HostActions.DetailListener listener) {
        // Interface aliases below forward unchanged to the methods above.
        loadAd(davinciId, listener);
    }

    @Override
    public void addStateCallback(int davinciId, AdStateCallback callback) {
        showAdWithCallback(davinciId, callback);
    }

    @Override
    public void cancel(int davinciId) {
        dismissAd(davinciId);
    }

    @Override
    public void clear() {
        // The keys are copied first because each dismissAd removes its entry from the map being
        // looped over.
        for (Integer davinciId : new java.util.ArrayList<>(loaders.keySet())) {
            dismissAd(davinciId);
        }
    }

    @Override
    public AdFactory getFactory() {
        return getInterstitialProvider();
    }

    @Override
    public AdShowable getAd(int davinciId) {
        return getAdInfo(davinciId);
    }

    @Override
    public AdProvider getProvider() {
        return getBannerProvider();
    }

    @Override
    public String getName() {
        // Returns the status label computed by getPolicyUrl, not a link.
        return getPolicyUrl();
    }

    @Override
    public boolean hasAd(int davinciId) {
        return isAdLoaded(davinciId);
    }

    /**
     * Forwards to native loading with event reporting on.
     */
    @Override
    public void loadAd(Context context, int davinciId, AdProgressListener progressListener, AdActionCallback actionCallback, Action2 displayParams, HostActions.StateListener loadListener) {
        loadNativeAd(context, davinciId, progressListener, actionCallback, displayParams, loadListener);
    }

    @Override
    public void open(int davinciId, WKBaseMaterialViewCompat matView, AdListener2 adListener, AdActionCallback actionCallback, HostActions.DetailListener detailListener) {
        loadBannerAd(davinciId, matView, adListener, actionCallback, detailListener);
    }

    @Override
    public void release(int davinciId) {
        dismissAd(davinciId);
    }

    @Override
    public void setActionListener(HostActions.ActionListener listener) {
        checkAdsAllowed(listener);
    }
}
