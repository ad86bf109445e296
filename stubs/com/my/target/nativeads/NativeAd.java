// Stand-in for myTarget SDK (not the real SDK): only the members this app calls, no network.
package com.my.target.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.my.target.core.facades.b;
import com.my.target.nativeads.banners.NativePromoBanner;
import com.my.target.nativeads.views.MediaAdView;

/** Never fills: load reports onNoAd("no ad"); there is no banner. */
public class NativeAd extends b {
    private NativeAdListener listener;

    public NativeAd(int slotId, Context context) {
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        final NativeAdListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onNoAd("no ad", NativeAd.this);
            }
        });
    }

    public NativePromoBanner getBanner() {
        return null;
    }

    public void registerView(View view) {
    }

    public void unregisterView() {
    }

    public void loadImageToView(MediaAdView mediaAdView) {
    }

    public interface NativeAdListener {
        void onLoad(b source);

        void onNoAd(String reason, b source);

        void onClick(b source);
    }
}
