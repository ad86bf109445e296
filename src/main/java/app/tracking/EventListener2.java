package app.tracking;

import java.util.List;

public interface EventListener2 {
    default void onAdLoaded(BaseAd baseAd) { addAd(baseAd); }

    void onAdsLoaded(List<? extends BaseAd> list);

    default void onClosed() { onBidFailed(); }

    default void onCode(int i) { onFailed(i); }

    default void onCodeMessage(int i, String str) { onFailedWithReason(i, str); }

    default void onError(Throwable th) { onLoadException(th); }

    default void onMessage(String str) { onErrorMessage(str); }

    default void onNamedValue(String str, int i) { trackEvent(str, i); }

    default void onRevenue(double d) { onPriceReceived(d); }

    // The loader side (AbstractAdLoader) spells the events so:
    /** One ad loaded. */
    void addAd(BaseAd baseAd);

    /** No bid/price came (the adapter closed the request). */
    void onBidFailed();

    void onFailed(int code);

    void onFailedWithReason(int code, String reason);

    void onLoadException(Throwable th);

    void onErrorMessage(String message);

    void trackEvent(String name, int value);

    /** The network's bid price. */
    void onPriceReceived(double price);
}
