/*
 * Acts as the one listener registered with IronSource for every demand-only rewarded video unit.
 * Each handled callback becomes a task posted to a lazily created main-thread Handler. The tasks
 * look up the unit in two shared maps: loaders, filled by RewardedVideoLoader before a load, and
 * rewardedVideos, filled when an ad is delivered. CloseTask removes both entries for the unit.
 */
package app.tracking;

import android.os.Handler;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

import java.util.LinkedHashMap;
import java.util.Map;

// Forwards IronSource callbacks to the main thread.
public final class RewardedVideoDispatcher implements ISDemandOnlyRewardedVideoListener {
    static final PropertyRef[] $$delegatedProperties = new PropertyRef[]{(PropertyRef) Reflection.property(new PropertyReference(Reflection.classOf(RewardedVideoDispatcher.class), StringDecoder.decode(""), StringDecoder.decode("")))};
    public static final RewardedVideoDispatcher INSTANCE = new RewardedVideoDispatcher();
    /**
     * Built on the first getMainHandler call through MainHandlerProvider, so no Handler exists
     * until the first callback arrives.
     */
    private static final LazyValue mainHandler = LazyFactory.lazy((ResultBlock) MainHandlerProvider.INSTANCE);
    private static final Map<String, IronSourceRewardedAd> rewardedVideos;
    private static final Map<String, RewardedVideoLoader> loaders;

    private RewardedVideoDispatcher() {
    }

    public void onRewardedVideoAdLoadSuccess(String adUnitId) {
        getMainHandler().post((Runnable)new LoadSuccessTask(adUnitId));
    }

    public void onRewardedVideoAdLoadFailed(String adUnitId, IronSourceError ironSourceError) {
        getMainHandler().post((Runnable)new LoadFailedTask(adUnitId, ironSourceError));
    }

    public void onRewardedVideoAdOpened(String adUnitId) {
        getMainHandler().post((Runnable)new OpenedTask(adUnitId));
    }

    /**
     * Show failures and clicks are not forwarded, so the ad sees neither. A failed show leaves
     * both map entries in place.
     */
    public void onRewardedVideoAdShowFailed(String adUnitId, IronSourceError ironSourceError) {
    }

    public void onRewardedVideoAdClicked(String str) {
    }

    public void onRewardedVideoAdRewarded(String adUnitId) {
        getMainHandler().post((Runnable)new RewardedEarnedTask(adUnitId));
    }

    public void onRewardedVideoAdClosed(String adUnitId) {
        getMainHandler().post((Runnable)new CloseTask(adUnitId));
    }

    public final Map<String, RewardedVideoLoader> getLoaders() {
        return loaders;
    }

    public final Map<String, IronSourceRewardedAd> getRewardedVideos() {
        return rewardedVideos;
    }

    private final Handler getMainHandler() {
        LazyValue lazyValue = mainHandler;
        PropertyRef propertyRef = $$delegatedProperties[0];
        return (Handler) lazyValue.getValue();
    }

    static {
        // Plain LinkedHashMaps keyed by ad unit id hold one entry per unit, so a second load or
        // delivery for the same unit replaces the earlier loader or ad.
        Map map = (Map) new LinkedHashMap();
        loaders = map;
        Map map2 = (Map) new LinkedHashMap();
        rewardedVideos = map2;
    }
}
