/*
 * Loads a myTarget native ad for a numeric placement and reports it as a NativeBannerData. loadAd
 * parses the placement id as the slot id, creates the NativeAd and attaches NativeBannerAdAdapter3
 * as its listener. That listener turns a load that carries a banner into notifyResult and any
 * other outcome into notifyError. Once the ad is wrapped, its listener is swapped to
 * NativeBannerAdAdapter2, which only forwards clicks. release clears whichever listener the stored
 * ad currently has.
 */
package app.tracking;

import android.content.Context;

import com.my.target.core.facades.b;
import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.banners.NativePromoBanner;

public final class NativeAdAdapter extends AdLoader6 {
    /**
     * Ten-second load timeout.
     */
    private static long timeoutMillis = 10000;
    public static final Companion Companion = new Companion(null);
    private NativeAd nativeAd;

    @Override
    public long getLoadTimeout() {
        return timeoutMillis;
    }

    @Override
    public AdType2 getCallbackType() {
        return AdTypes.mtg;
    }

    @Override
    public boolean isExpired() {
        return true;
    }

    public NativeAdAdapter(int i, String placementId) {
        super(i, placementId);
        Checks.checkNotNullParameter(placementId, StringDecoder.decode(""));
    }

    @Override
    public void loadAd(Context context, int retriesLeft) {
        Checks.checkNotNullParameter(context, StringDecoder.decode(""));
        try {
            // A non-numeric placement id throws NumberFormatException, which is printed and
            // reported, and no load starts.
            Integer parse = Integer.valueOf(getPlacementId());
            Checks.checkNotNullExpressionValue(parse, StringDecoder.decode(""));
            // Stored before loading so that release can detach the listener from this ad.
            this.nativeAd = new NativeAd(parse.intValue(), context);
            NativeAd nativeAd = this.nativeAd;
            nativeAd.setListener(new NativeBannerAdAdapter3(this));
            nativeAd.load();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            reportException((Throwable) e);
        }
    }

    @Override
    public int getRetryCount() {
        return 8;
    }

    @Override
    public void release() {
        NativeAd nativeAd = this.nativeAd;
        if (nativeAd != null) {
            nativeAd.setListener(null);
        }
    }

    /**
     * Replacing the listener moves click handling from this adapter to the returned wrapper; later
     * load or no-ad callbacks only check their arguments.
     */
    private final NativeBannerData createWrapper(NativeAd ad) {
        NativeBannerData nativeBannerData = new NativeBannerData(ad);
        ad.setListener(new NativeBannerAdAdapter2(nativeBannerData));
        return nativeBannerData;
    }

    /**
     * Listener used after loading: load and no-ad callbacks only check their arguments, and clicks
     * are forwarded to the wrapper.
     */
    public static final class NativeBannerAdAdapter2 implements NativeAd.NativeAdListener {
        final NativeBannerData nativeBannerData;

        NativeBannerAdAdapter2(NativeBannerData object) {
            this.nativeBannerData = object;

        }

        @Override
        public void onClick(b source) {
            handleClick((NativeAd) source);
        }

        @Override
        public void onLoad(b source) {
            handleLoad((NativeAd) source);
        }

        @Override
        public void onNoAd(String reason, b source) {
            handleNoAd(reason, (NativeAd) source);
        }

        public void handleLoad(NativeAd ad) {
            Checks.checkNotNullParameter(ad, StringDecoder.decode(""));
        }

        public void handleNoAd(String str, NativeAd ad) {
            Checks.checkNotNullParameter(str, StringDecoder.decode(""));
            Checks.checkNotNullParameter(ad, StringDecoder.decode(""));
        }

        public void handleClick(NativeAd ad) {
            Checks.checkNotNullParameter(ad, StringDecoder.decode(""));
            this.nativeBannerData.notifyClicked();
        }
    }

    /**
     * Listener used during loading; it reports the outcome to the adapter that owns it.
     */
    public static final class NativeBannerAdAdapter3 implements NativeAd.NativeAdListener {
        final NativeAdAdapter owner;

        NativeBannerAdAdapter3(NativeAdAdapter nativeAdAdapter) {
            this.owner = nativeAdAdapter;

        }

        @Override
        public void onClick(b source) {
            handleClick((NativeAd) source);
        }

        @Override
        public void onLoad(b source) {
            handleLoad((NativeAd) source);
        }

        @Override
        public void onNoAd(String reason, b source) {
            handleNoAd(reason, (NativeAd) source);
        }

        public void handleLoad(NativeAd ad) {
            NativeBannerData createWrapper;
            // A null ad, or an ad without a banner, is reported as an error, because
            // NativeBannerData needs a banner.
            if (ad != null) {
                NativePromoBanner banner = ad.getBanner();
                if (banner != null) {
                    createWrapper = this.owner.createWrapper(ad);
                    this.owner.notifyResult((BaseAd) createWrapper);
                    return;
                }
            }
            this.owner.notifyError(StringDecoder.decode(""));
        }

        public void handleNoAd(String str, NativeAd ad) {
            Checks.checkNotNullParameter(ad, StringDecoder.decode(""));
            // The SDK's reason string is passed on unchanged as the error message.
            this.owner.notifyError(str);
        }

        public void handleClick(NativeAd ad) {
            Checks.checkNotNullParameter(ad, StringDecoder.decode(""));
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }

    private void notifyResult(BaseAd ad) {
        notifyAdLoaded(ad);
    }

    private void notifyError(String message) {
        notifyMessage(message);
    }
}
