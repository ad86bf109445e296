package app.tracking;

public abstract class BaseAd {

    private int priority;

    private String placementId;

    private int adType;

    private String adUnitId;

    private AdEventListener2 listener;

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final void setPlacementId(String id) {
        this.placementId = id;
    }

    public final String getPlacementId() {
        return this.placementId;
    }

    public final int getAdType() {
        return this.adType;
    }

    public final void setAdType(int adType) {
        this.adType = adType;
    }

    public final String getAdUnitId() {
        return this.adUnitId;
    }

    public final void setAdUnitId(String id) {
        this.adUnitId = id;
    }

    /** The item that takes over this ad listens to it (one listener: it replaces the earlier one). */
    public final void addListener(AdEventListener2 listener) {
        setListener(listener);
    }

    public final void addEventListener(AdEventListener2 listener) {
        setListener(listener);
    }

    public final void setListener(AdEventListener2 listener) {
        Checks.checkParam(listener, StringDecoder.decode(""));
        this.listener = listener;
    }

    public void notifyAdLoaded() {
        AdEventListener2 listener = this.listener;
        if (listener != null && listener != null) {
            listener.onAdLoaded();
        }
    }

    public final void notifyAdClicked() {
        AdEventListener2 listener = this.listener;
        if (listener != null && listener != null) {
            listener.onAdClicked();
        }
    }

    public final void onReset2() {
        AdEventListener2 listener = this.listener;
        if (listener != null && listener != null) {
            listener.onAdImpression();
        }
    }

    public long getDelay() {
        return 0;
    }

    public long getTimeoutMillis() {
        return 55 * 1000 * 60; /* 55 minutes */
    }

    public abstract int getType();

    public abstract void requestAd();

    public void onReset() {
    }

    /** How long a loaded ad stays valid (ms). */
    public long getDuration() { return getTimeoutMillis(); }

    /** The ad was shown: reports the impression to the listener. */
    public void markShown() { onReset2(); }

    /** The tracker of this ad is released. */
    public void cancelRecord() { onReset(); }

    public final void notifyClicked() { notifyAdLoaded(); }

    public final void notifyImpression() { onReset2(); }

    // The names the network adapters use: shown (impression), clicked, closed.
    public void notifyShown() { onReset2(); }

    public void notifyClosed() { notifyAdClicked(); }

    public void notifyDismissed() { notifyAdClicked(); }
}
