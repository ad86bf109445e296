package app.tracking;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * A network loader whose callback type is its format's AdType2 (getPlatform()), with the bid-style
 * result callbacks: no fill, price, error message, error code and the loaded ad.
 */
public abstract class AdSourceLoader extends AdLoader6 {

    private final int adType;

    public AdSourceLoader(int adType, String placementId) {
        super(adType, placementId);
        this.adType = adType;
        Checks.checkNotNull(placementId, StringDecoder.ccc(""));
    }

    /** The ad format (of its network) this loader loads. */
    public abstract AdType2 getPlatform();

    @Override
    public AdType2 getCallbackType() {
        return getPlatform();
    }

    /** The network's unit id (the placement id this loader was built with). */
    protected final String getUnitId() {
        return getPlacementId();
    }

    @Override
    public void load(Context context, int i, boolean preload, Map<String, String> eventMap) {
        Checks.checkNotNull(context, StringDecoder.ccc(""));
        AdSession session = AdSession.Companion.findByStatus(this.adType);
        if (session != null) {
            session.setPriority(System.currentTimeMillis());
            session.setDescription(getPlacementId());
        }
        loadBid(context, i, preload, eventMap != null ? eventMap : new HashMap<String, String>());
    }

    /** Loads with the request's extra parameters; by default as loadAdWithParams does. */
    public void loadBid(Context context, int i, boolean preload, Map<String, String> params) {
        loadAdWithParams(context, i, preload, params);
    }

    /** Loads with the request's extra parameters; by default the plain load (loadAd). */
    public void loadAdWithParams(Context context, int i, boolean preload, Map<String, String> params) {
        loadAd(context, i);
    }

    @Override
    public void startIntent(Context context, Intent intent) {
        onActivityClosed(context, intent);
    }

    /** An activity is started from the ad's context (e.g. after a click); starts it. */
    public void onActivityClosed(Context context, Intent intent) {
        super.startIntent(context, intent);
    }

    protected final void handleNoFill() {
        notifyClosed();
    }

    protected final void onEmpty() {
        handleNoFill();
    }

    protected final void handlePrice(double price) {
        notifyRevenue(price);
    }

    protected final void onPrice(double price) {
        handlePrice(price);
    }

    protected final void handleError(String message) {
        notifyMessage(message);
    }

    protected final void onErrorCode(int code, String message) { notifyCodeMessage(code, message); }

    protected final void onError(String message) {
        handleError(message);
    }

    protected final void handleErrorCode(int code) {
        notifyCode(code);
    }

    protected final void handleLoaded(BaseAd ad) {
        notifyAdLoaded(ad);
    }

    protected final void onResult(BaseAd ad) {
        handleLoaded(ad);
    }
}
