// Stand-in for MoPub SDK (not the real SDK): only the members this app calls, no network.
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/** An empty banner container; loadAd reports MoPubErrorCode.NO_FILL. */
public class MoPubView extends FrameLayout {
    private BannerAdListener bannerAdListener;
    private MoPubAdSize adSize = MoPubAdSize.HEIGHT_50;
    private String adUnitId;
    private boolean autorefreshEnabled = true;

    public MoPubView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(MoPubAdSize adSize) {
        this.adSize = adSize;
    }

    public void setAutorefreshEnabled(boolean enabled) {
        this.autorefreshEnabled = enabled;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.bannerAdListener = listener;
    }

    /**
     * Makes no ad request: with a listener set, each call posts onBannerFailed with NO_FILL to the
     * main thread, while the MoPub SDK fetches a banner from its ad server.
     */
    public void loadAd() {
        final BannerAdListener target = bannerAdListener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onBannerFailed(MoPubView.this, MoPubErrorCode.NO_FILL);
            }
        });
    }

    public int getAdWidth() {
        return 320;
    }

    public int getAdHeight() {
        return adSize.height;
    }

    public void destroy() {
        bannerAdListener = null;
        removeAllViews();
    }

    public enum MoPubAdSize {
        HEIGHT_50(50), HEIGHT_250(250);

        final int height;

        MoPubAdSize(int height) {
            this.height = height;
        }
    }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }
}
