/*
 * Exposes a SingleDataItem as an ActivityAdCarrier: click URL, readiness, destroy and every
 * listener setter go straight to that item. The base ad's listener is also set to the item, so
 * base-ad events reach it directly.
 */
package app.tracking;

import android.content.Context;

public final class WrappedAd2 extends ActivityAdCarrier implements AdCallback {
    private final SingleDataItem loader;

    public WrappedAd2(SingleDataItem context) {
        super(context.getConfig(), context.getBaseAd(), context.getTime(), context.getIndex());
        Checks.checkParameter(context, StringDecoder.decode(""));
        this.loader = context;
        // Each non-null listener read from the loader goes through the overridden setters below,
        // which write it back into the loader.
        if (this.loader.getEventListener() != null) {
            setEventListener(this.loader.getEventListener());
        }
        if (this.loader.getListener() != null) {
            setListener(this.loader.getListener());
        }
        // setAdListener stores into the loader's setListener slot, and it runs after setListener,
        // which goes to setActionListener.
        if (this.loader.getAdListener() != null) {
            setAdListener(this.loader.getAdListener());
        }
        applyState(this.loader.getTrackInfo());
        setPriority(this.loader.getPriority());
        getBaseAd().setListener((AdEventListener2) this.loader);
    }

    @Override
    public String getClickUrl() {
        return this.loader.getClickUrl();
    }

    @Override
    public void setClickUrl(String str) {
        this.loader.setClickUrl(str);
    }

    /**
     * The position, frequency and click-view arguments are ignored. The loader is loaded with
     * AdManager3.context and then destroyed. Nothing happens while that context is null.
     */
    @Override
    public void showAd(int position, long frequency, long clickView) {
        Context it = AdManager3.context;
        if (it != null) {
            this.loader.load(it);
            this.loader.destroy();
        }
    }

    @Override
    public void setAdListener(AdProgressListener listener) {
        Checks.checkParameter(listener, StringDecoder.decode(""));
        this.loader.setListener(listener);
    }

    @Override
    public void destroy() {
        this.loader.destroy();
    }

    @Override
    public boolean isReady(Context context) {
        Checks.checkParameter(context, StringDecoder.decode(""));
        // Readiness is the return value of load, so each isReady call also triggers a load.
        return this.loader.load(context);
    }

    @Override
    public void setListener(AdActionCallback listener) {
        Checks.checkParameter(listener, StringDecoder.decode(""));
        this.loader.setActionListener(listener);
    }

    @Override
    public void setEventListener(Action2 listener) {
        Checks.checkParameter(listener, StringDecoder.decode(""));
        this.loader.setEventListener(listener);
    }
}
