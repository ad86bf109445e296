/*
 * Base class for ad loaders, which keeps a position id, a placement id, a request id and one
 * EventListener2. A caller sets the listener and other fields, then calls startRequest or load;
 * load stamps the matching AdSession and hands off to the subclass's loadAd. Subclasses report
 * results through the protected notify methods and their alias names at the end. Each of these
 * forwards to the listener only when one is set, so a result reported before setListener is
 * silently dropped. Loaded ads are stamped with this loader's retry count as priority, its
 * position id as ad type, and its placement id before the listener sees them.
 */
package app.tracking;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.List;
import java.util.Map;

public abstract class AdLoader6 {
    private AdCategory adType;
    private EventListener2 listener;
    private String placementId;
    private int positionId;
    private String requestId;
    private ReportData trackingInfo;

    /**
     * The placement id must be non-null. The position id is later written onto every loaded ad and
     * used to look up the AdSession in load.
     */
    public AdLoader6(int positionId2, String placementId2) {
        Checks.checkNotNull(placementId2, StringDecoder.ccc(""));
        this.positionId = positionId2;
        this.placementId = placementId2;
    }

    public abstract AdType2 getCallbackType();

    protected final String getPlacementId() {
        return this.placementId;
    }

    public final void setAdType(AdCategory adType2) {
        this.adType = adType2;
    }

    public final void setRequestId(String requestId2) {
        this.requestId = requestId2;
    }

    public final void setListener(EventListener2 listener2) {
        Checks.checkNotNull(listener2, StringDecoder.ccc(""));
        this.listener = listener2;
    }

    /**
     * If setAdType was never called or was given null, this falls back to AdCategory.TR, so
     * callers never receive null.
     */
    public final AdCategory getAdType() {
        AdCategory adCategory = this.adType;
        if (adCategory != null) {
            return adCategory;
        }
        return AdCategory.TR;
    }

    /**
     * Returns the subclass's getRetryCount value, which is the same number stamped as priority
     * onto each loaded ad.
     */
    public final int getPosition() {
        return getRetryCount();
    }

    /**
     * With no listener set, the ads are neither stamped nor forwarded. Otherwise each ad in the
     * list is mutated in place before the whole list is passed to onAdsLoaded. Unlike
     * notifyAdLoaded, this does not set the ad unit id.
     */
    protected final void notifyAdsLoaded(List<? extends BaseAd> ads) {
        Checks.checkNotNull(ads, StringDecoder.ccc(""));
        if (this.listener != null) {
            for (BaseAd baseAd : ads) {
                baseAd.setPriority(getRetryCount());
                baseAd.setAdType(this.positionId);
                baseAd.setPlacementId(this.placementId);
            }
            EventListener2 eventListener2 = this.listener;
            if (eventListener2 != null) {
                eventListener2.onAdsLoaded(ads);
            }
        }
    }

    /**
     * Through EventListener2's default methods, this reaches onFailedWithReason(code, message)
     * unless the listener overrides onCodeMessage. A null message is rejected first.
     */
    protected final void notifyCodeMessage(int code, String message) {
        Checks.checkNotNull(message, StringDecoder.ccc(""));
        EventListener2 eventListener2 = this.listener;
        if (eventListener2 != null && eventListener2 != null) {
            eventListener2.onCodeMessage(code, message);
        }
    }

    /**
     * The default method routes this to the listener's onFailed(code).
     */
    protected final void notifyCode(int code) {
        EventListener2 eventListener2 = this.listener;
        if (eventListener2 != null && eventListener2 != null) {
            eventListener2.onCode(code);
        }
    }

    /** The name the unit loader (AbstractAdLoader) uses for load(). */
    public final void startRequest(Context context, int i, boolean preload, Map<String, String> eventMap) {
        load(context, i, preload, eventMap);
    }

    /**
     * A null context is rejected. If an AdSession exists for this loader's position id, its
     * priority is set to the current wall-clock milliseconds and its description to the placement
     * id, and only then is loadAd called. The preload flag and eventMap are not used here.
     */
    public void load(Context context, int i, boolean preload, Map<String, String> eventMap) {
        Checks.checkNotNull(context, StringDecoder.ccc(""));
        AdSession session = AdSession.Companion.findByStatus(this.positionId);
        if (session != null) {
            session.setPriority(System.currentTimeMillis());
            session.setDescription(this.placementId);
        }
        loadAd(context, i);
    }

    /**
     * The default says not ready; subclasses that can report readiness override this.
     */
    public boolean isReady() {
        return false;
    }

    public abstract long getLoadTimeout();

    public abstract int getRetryCount();

    /**
     * Both the context and the intent must be non-null; the intent is started straight from the
     * given context.
     */
    public void startIntent(Context context, Intent intent) {
        Checks.checkNotNull(context, StringDecoder.ccc(""));
        Checks.checkNotNull(intent, StringDecoder.ccc(""));
        context.startActivity(intent);
    }

    /**
     * Stamps four fields, including requestId as the ad unit id, before calling onAdLoaded, whose
     * default forwards to addAd. If setRequestId was never called, the ad unit id is set to null.
     */
    protected final void notifyAdLoaded(BaseAd baseAd) {
        Checks.checkNotNull(baseAd, StringDecoder.ccc(""));
        if (this.listener != null) {
            baseAd.setPriority(getRetryCount());
            baseAd.setAdType(this.positionId);
            baseAd.setPlacementId(this.placementId);
            baseAd.setAdUnitId(this.requestId);
            EventListener2 eventListener2 = this.listener;
            if (eventListener2 != null) {
                eventListener2.onAdLoaded(baseAd);
            }
        }
    }

    /**
     * Through the default method, this ends at the listener's onPriceReceived with the same value.
     */
    protected final void notifyRevenue(double revenue) {
        EventListener2 eventListener2 = this.listener;
        if (eventListener2 != null && eventListener2 != null) {
            eventListener2.onRevenue(revenue);
        }
    }

    /**
     * A null throwable is rejected; otherwise it reaches onLoadException by default.
     */
    protected final void notifyError(Throwable th) {
        Checks.checkNotNull(th, StringDecoder.ccc(""));
        EventListener2 eventListener2 = this.listener;
        if (eventListener2 != null && eventListener2 != null) {
            eventListener2.onError(th);
        }
    }

    /**
     * By default this reaches the listener's onErrorMessage.
     */
    protected final void notifyMessage(String content) {
        EventListener2 eventListener2 = this.listener;
        if (eventListener2 != null && eventListener2 != null) {
            eventListener2.onMessage(content);
        }
    }

    /**
     * By default this reaches onBidFailed on the listener.
     */
    protected final void notifyClosed() {
        EventListener2 eventListener2 = this.listener;
        if (eventListener2 != null && eventListener2 != null) {
            eventListener2.onClosed();
        }
    }

    /**
     * A null name is rejected. The name and value then reach trackEvent by default.
     */
    protected final void notifyNamedValue(String name, int value) {
        Checks.checkNotNull(name, StringDecoder.ccc(""));
        EventListener2 eventListener2 = this.listener;
        if (eventListener2 != null && eventListener2 != null) {
            eventListener2.onNamedValue(name, value);
        }
    }

    public String getExtra() {
        return null;
    }

    public Looper getLooper() {
        return null;
    }

    public abstract boolean isExpired();

    public void onHidden() {
    }

    public abstract void release();

    public abstract void loadAd(Context context, int i);

    /**
     * Stays null until setTrackingInfo is called; the setter rejects null.
     */
    public ReportData getTrackingInfo() {
        return this.trackingInfo;
    }

    public void setTrackingInfo(ReportData trackingInfo2) {
        Checks.checkNotNull(trackingInfo2, StringDecoder.ccc(""));
        this.trackingInfo = trackingInfo2;
    }

    // Names the network adapters use for the notifications above.
    protected final String getAdUnitId() { return getPlacementId(); }
    /**
     * These aliases only forward. For example, notifyPrice(1.5) goes to notifyRevenue, then
     * onRevenue, then onPriceReceived(1.5), while notifyPriceUnavailable goes to notifyClosed,
     * then onClosed, then onBidFailed.
     */
    protected final void notifyLoaded(BaseAd baseAd) { notifyAdLoaded(baseAd); }
    protected final void notifyErrorCode(int code) { notifyCode(code); }
    protected final void notifyError(int code, String message) { notifyCodeMessage(code, message); }
    protected final void notifyFailure(String message) { notifyMessage(message); }
    protected final void notifyFailureCode(String name, int value) { notifyNamedValue(name, value); }
    protected final void reportLoaded(BaseAd baseAd) { notifyAdLoaded(baseAd); }
    protected final void reportErrorCode(int code) { notifyCode(code); }
    protected final void reportFailure(String message) { notifyMessage(message); }
    protected final void reportError(String name, int value) { notifyNamedValue(name, value); }
    protected final void reportException(Throwable th) { notifyError(th); }
    protected final void onLoaded(BaseAd baseAd) { notifyAdLoaded(baseAd); }
    protected final void notifyPriceUnavailable() { notifyClosed(); }
    protected final void notifyPrice(double price) { notifyRevenue(price); }
    protected final void onLoadError(String message) { notifyMessage(message); }
    protected final void onLoadFailed(int code) { notifyCode(code); }
    protected final void onLoadException(Throwable th) { notifyError(th); }
    protected final void reportLoadFailure(String name, int value) { notifyNamedValue(name, value); }
}
