/*
 * Declares the mediation core's placement-level ad API as pairs of default methods. In each pair,
 * one name hands its arguments unchanged to the other name, which hands them back. An
 * implementation must override at least one name of every pair it is called through. If neither is
 * overridden, the two defaults call each other until a StackOverflowError. The host-side names
 * further down route into the first set, so they reach whichever name of a pair is overridden.
 * Only supportsDarkStyle, newEntry and getAdFactory produce a result without delegating.
 */
package app.tracking;

import java.util.List;

/**
 * Placement-level ad API of the mediation core (implemented by AdManager3; StateStore is the
 * inert stand-in used by AdViewFactory). The implementations name it in two sets: each method
 * below has a counterpart under the other set's name and defaults to it, so an implementation
 * overrides one name of every pair. The load/show aliases are the names host-side callers use.
 */
public interface AdFactory {
    /**
     * The pair isReady and isRateLimited: overriding either one answers both.
     */
    default boolean isReady() {
        return isRateLimited();
    }

    default void reset() {
        scheduleRepeatingAlarm();
    }

    /**
     * The four record/report pairs keep their slotId, eventType, data and details arguments in the
     * same order, so an implementation may override either name of each pair.
     */
    default void recordEvent(int slotId, int eventType, String data, String details) {
        reportPrimaryEvent(slotId, eventType, data, details);
    }

    default void recordAction(int slotId, int eventType, String data, String details) {
        reportSecondaryEvent(slotId, eventType, data, details);
    }

    default void recordPair(int slotId, int eventType, String data, String details) {
        reportTertiaryEvent(slotId, eventType, data, details);
    }

    default void recordDetail(int slotId, int eventType, String data, String details) {
        reportQuaternaryEvent(slotId, eventType, data, details);
    }

    default void recordTag(int slotId, String data) {
        putStringSetting(slotId, data);
    }

    default void recordMessage(int slotId, String message) {
        storeStringSetting(slotId, message);
    }

    default void putLabel(int key, String value) {
        setCustomParameter(key, value);
    }

    /**
     * Entries are keyed by a long id, unlike the int slot keys used elsewhere; recordEntry and
     * registerCallback form one pair.
     */
    default void recordEntry(long id, AdLifecycle entry) {
        registerCallback(id, entry);
    }

    /**
     * The lookup defaults to unregisterCallback, so an implementation that overrides only
     * unregisterCallback also serves findById and getAd.
     */
    default AdLifecycle findById(long id) {
        return unregisterCallback(id);
    }

    default AdShowable getAdapter(int slotId) {
        return getInterstitialAd(slotId);
    }

    default AdCallback getView(int slotId) {
        return getNativeAd(slotId);
    }

    /** Whether the placement's full-screen ad uses the dark style: when the system is in night mode. */
    default boolean supportsDarkStyle(int slotId) {
        // This reads the static AdManager3.context rather than an injected context; while that
        // field is null the answer is false, whatever the slot.
        android.content.Context context = AdManager3.context;
        // The slotId is not used: the result depends only on the system's night-mode bits. For
        // example, a uiMode whose masked night bits equal UI_MODE_NIGHT_YES gives true, and any
        // other masked value gives false.
        return context != null && (context.getResources().getConfiguration().uiMode
                & android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES;
    }

    default boolean isVisible(int slotId) {
        return isAdReady(slotId);
    }

    default boolean hasItem(int slotId) {
        return hasRemoteConfig(slotId);
    }

    default List<AdMaterial> getItems(int slotId) {
        return getBannerAds(slotId);
    }

    default void onDismiss(int slotId) {
        resumeSlot(slotId);
    }

    default void clearStage(int slotId) {
        pauseSlot(slotId);
    }

    /**
     * Named counter, but it forwards the key and amount to loadBanner, which is also what the
     * host-side loadEmbedded reaches.
     */
    default void addCounter(int key, int amount) {
        loadBanner(key, amount);
    }

    default void addCounterWithData(int key, int amount, BannerSize data) {
        loadBanner(key, amount, data);
    }

    default void addFlag(int key) {
        loadInterstitial(key);
    }

    default void addFlagWithData(int key, BannerSize data) {
        loadInterstitial(key, data);
    }

    default void addTimer(int key) {
        loadSplash(key);
    }

    default void addOnce(int key) {
        loadNative(key);
    }

    default void setFlag(int key, boolean enabled) {
        setPlacementEnabled(key, enabled);
    }

    default boolean toggle(int key, boolean enabled) {
        return resolveConsent(key, enabled);
    }

    /**
     * isEnabled has no counterpart of its own. It defaults to isPlacementEnabled, which defaults
     * to isFlagSet. Overriding either isFlagSet or isPlacementEnabled therefore also answers
     * isEnabled, isChannelOn, isAvailable and isActive.
     */
    default boolean isEnabled(int key) {
        return isPlacementEnabled(key);
    }

    default boolean isFlagSet(int key) {
        return isPlacementEnabled(key);
    }

    default void putValue(int key, AdStateCallback callback) {
        showAd(key, callback);
    }

    default void putValueWithTtl(int key, AdStateCallback callback, long ttl) {
        showAd(key, callback, ttl);
    }

    default void remove(int key) {
        reportLoadStatus(key);
    }

    default void putHandler(int key, ResultCallback4 callback) {
        setPlacementListener(key, callback);
    }

    /**
     * From here on come the second-set names, each defaulting back to its first-set counterpart
     * above.
     */
    default boolean isRateLimited() {
        return isReady();
    }

    default void scheduleRepeatingAlarm() {
        reset();
    }

    default void reportPrimaryEvent(int slotId, int eventType, String data, String details) {
        recordEvent(slotId, eventType, data, details);
    }

    default void reportSecondaryEvent(int slotId, int eventType, String data, String details) {
        recordAction(slotId, eventType, data, details);
    }

    default void reportTertiaryEvent(int slotId, int eventType, String data, String details) {
        recordPair(slotId, eventType, data, details);
    }

    default void reportQuaternaryEvent(int slotId, int eventType, String data, String details) {
        recordDetail(slotId, eventType, data, details);
    }

    default void putStringSetting(int slotId, String data) {
        recordTag(slotId, data);
    }

    default void storeStringSetting(int slotId, String message) {
        recordMessage(slotId, message);
    }

    default void setCustomParameter(int key, String value) {
        putLabel(key, value);
    }

    default void registerCallback(long id, AdLifecycle entry) {
        recordEntry(id, entry);
    }

    default AdLifecycle unregisterCallback(long id) {
        return findById(id);
    }

    default AdShowable getInterstitialAd(int slotId) {
        return getAdapter(slotId);
    }

    default AdCallback getNativeAd(int slotId) {
        return getView(slotId);
    }

    default boolean isAdReady(int slotId) {
        return isVisible(slotId);
    }

    default boolean hasRemoteConfig(int slotId) {
        return hasItem(slotId);
    }

    default List<AdMaterial> getBannerAds(int slotId) {
        return getItems(slotId);
    }

    default void resumeSlot(int slotId) {
        onDismiss(slotId);
    }

    default void pauseSlot(int slotId) {
        clearStage(slotId);
    }

    default void loadBanner(int key, int amount) {
        addCounter(key, amount);
    }

    default void loadBanner(int key, int amount, BannerSize data) {
        addCounterWithData(key, amount, data);
    }

    default void loadInterstitial(int key) {
        addFlag(key);
    }

    default void loadInterstitial(int key, BannerSize data) {
        addFlagWithData(key, data);
    }

    default void loadSplash(int key) {
        addTimer(key);
    }

    default void loadNative(int key) {
        addOnce(key);
    }

    default void setPlacementEnabled(int key, boolean enabled) {
        setFlag(key, enabled);
    }

    default boolean resolveConsent(int key, boolean enabled) {
        return toggle(key, enabled);
    }

    default boolean isPlacementEnabled(int key) {
        return isFlagSet(key);
    }

    /** PushSessionState's name: whether the placement's channel is switched on. */
    default boolean isChannelOn(int key) {
        // isChannelOn goes through isPlacementEnabled, so it shares that pair's answer rather than
        // forming a pair of its own.
        return isPlacementEnabled(key);
    }

    default void showAd(int key, AdStateCallback callback) {
        putValue(key, callback);
    }

    default void showAd(int key, AdStateCallback callback, long ttl) {
        putValueWithTtl(key, callback, ttl);
    }

    default void reportLoadStatus(int key) {
        remove(key);
    }

    default void setPlacementListener(int key, ResultCallback4 callback) {
        putHandler(key, callback);
    }

    /** Slot data by category list; counterpart of setSlotDataForType. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    default void addNamedList(int index, String name, List<? extends Category> list, boolean defaultVal) {
        // The raw cast hands the same list object on with its element type unchecked, which is why
        // the unchecked and rawtypes warnings are suppressed. setSlotDataForType returns the call
        // the same way.
        setSlotDataForType(index, name, (List) list, defaultVal);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    default void setSlotDataForType(int scenario, String placementType, List<? extends Category> data, boolean isReset) {
        addNamedList(scenario, placementType, (List) data, isReset);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    default void addList(int index, List<? extends Category> list, boolean defaultVal) {
        setSlotData(index, (List) list, defaultVal);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    default void setSlotData(int scenario, List<? extends Category> data, boolean isReset) {
        addList(scenario, (List) data, isReset);
    }

    /** Config entry of a placement. */
    default LabelEntry newEntry(int key) {
        // The key is ignored. Each call creates a new EmptyEntry, so two calls never return the
        // same object unless an implementation overrides this.
        return new EmptyEntry();
    }

    // Names used by host-side callers.

    default void loadEmbedded(int id, int level) {
        // Host-side names call first-set names such as addCounter. Those default to the second
        // set, so overriding either name of the pair is enough to serve the host.
        addCounter(id, level);
    }

    default void loadEmbedded(int id, int level, BannerSize size) {
        addCounterWithData(id, level, size);
    }

    default void loadPopup(int id) {
        addFlag(id);
    }

    default void loadStrip(int id) {
        addTimer(id);
    }

    default void loadIncentive(int id) {
        addOnce(id);
    }

    default void show(int id, AdStateCallback callback) {
        putValue(id, callback);
    }

    default boolean isLoaded(int id) {
        return isVisible(id);
    }

    /**
     * dismiss reaches onDismiss and then resumeSlot, so dismissing a placement resumes the slot,
     * as pauseSlot's counterpart clearStage shows.
     */
    default void dismiss(int id) {
        onDismiss(id);
    }

    default List<AdMaterial> getMaterials(int id) {
        return getItems(id);
    }

    default AdShowable getInfo(int id) {
        return getAdapter(id);
    }

    default AdCallback getCallback(int id) {
        return getView(id);
    }

    /** Config response of a placement; implementations without a config store have none. */
    default AdResponseBase getAdFactory(int id) {
        // Callers must handle null here unless the implementation overrides this with a config
        // store.
        return null;
    }

    default boolean isAvailable(int id) {
        return isFlagSet(id);
    }

    default boolean isActive(int id) { return isFlagSet(id); }

    /**
     * defaultValue is passed on as the enabled argument of toggle and resolveConsent. What comes
     * back for a missing setting depends on that pair's implementation.
     */
    default boolean getFlag(int id, boolean defaultValue) {
        return toggle(id, defaultValue);
    }

    /**
     * getAd is a host-side alias that routes through findById into the unregisterCallback pair.
     */
    default AdLifecycle getAd(long id) {
        return findById(id);
    }

    default boolean isTracked(int id) {
        return isVisible(id);
    }
}
