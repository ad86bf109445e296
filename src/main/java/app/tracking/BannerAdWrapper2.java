/*
 * Wraps a banner AdView and its AdViewController as an AdViewHolder. The constructor hooks the
 * controller's load callback to notifyAdLoaded. attach moves the view into a host ViewGroup, and
 * requestAd tears the pair down on the main thread. getTimeoutMillis uses a fixed 15 minutes when
 * no positive timeout is given. The static getAdView and getController accessors let the posted
 * Runnable reach the private fields.
 */
package app.tracking;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.android.cms.ads.view.ad.AdView;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * BannerAdWrapper2.java
 * Banner ad wrapper that extends AdViewHolder.
 * Provides attach and lifecycle management for banner ads.
 *
 * Timeout: timeoutSeconds when positive, otherwise 15 minutes
 * View Handling: Automatic parent-child attachment
 */
public final class BannerAdWrapper2 extends AdViewHolder {

    /**
     * The view that attach places in the host; it is returned from getView.
     */
    private final AdView<?> adView;
    private final AdViewController controller;
    /**
     * A zero or negative value selects the 15-minute default in getTimeoutMillis.
     */
    private final int timeoutSeconds;

    public BannerAdWrapper2(AdView<?> adView, AdViewController controller, int timeoutSeconds) {
        Checks.checkNotNullParameter(adView, StringDecoder.decode(""));
        Checks.checkNotNullParameter(controller, StringDecoder.decode(""));
        this.adView = adView;
        this.controller = controller;
        this.timeoutSeconds = timeoutSeconds;
        // Only onLoaded is forwarded; view-loaded data and errors are dropped. requestAd later
        // sets this listener to null, so callbacks stop once teardown starts.
        this.controller.setListener(new AdViewController.AdViewListener() {
            @Override
            public void onLoaded() {
                notifyAdLoaded();
            }

            @Override
            public void onViewLoaded(AdView adView2, Map<String, String> map) {
            }

            @Override
            public void onError(AdError2 error) {
            }
        });
    }

    @Override
    public View getView() {
        return this.adView;
    }

    @Override
    public int getType() {
        return AdNetworkIds.INSTANCE.getTypeId35();
    }

    @Override
    public long getTimeoutMillis() {
        // Example: timeoutSeconds 30 gives 30000 ms, while 0 or -5 gives 900000 ms.
        return this.timeoutSeconds > 0 ? TimeUnit.SECONDS.toMillis(this.timeoutSeconds) : TimeUnit.MINUTES.toMillis(15);
    }

    @Override
    public boolean attach(ViewGroup viewGroup) {
        Checks.checkNotNullParameter(viewGroup, StringDecoder.decode(""));
        // A view that still has a parent cannot be added to another ViewGroup, so it is first
        // removed from its current one. A parent that is not a ViewGroup counts as no parent, and
        // the method returns true in every case.
        ViewParent parent = this.adView.getParent();
        if (!(parent instanceof ViewGroup)) {
            parent = null;
        }
        ViewGroup viewGroup2 = (ViewGroup) parent;
        if (viewGroup2 != null) {
            viewGroup2.removeView(this.adView);
        }
        viewGroup.addView(this.adView);
        return true;
    }

    @Override
    public void requestAd() {
        // Clearing the listener first keeps late callbacks from reaching this wrapper while it is
        // being torn down.
        controller.setListener(null);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                // Logging needs pause() to return true and the ad to be loaded. It runs before
                // destroy() so the controller can still supply its container; destroy() and ccl()
                // run either way.
                if (getController(BannerAdWrapper2.this).pause() && getController(BannerAdWrapper2.this).isLoaded()) {
                    AdEventLogger.INSTANCE.logAdRequest(BannerAdWrapper2.this, getController(BannerAdWrapper2.this).getAdContainer());
                }
                getController(BannerAdWrapper2.this).destroy();
                getAdView(BannerAdWrapper2.this).ccl();
            }
        });
    }

    @Override
    public void pause2() {
    }

    @Override
    public void resume() {
    }

    public static final AdView getAdView(BannerAdWrapper2 wrapper) {
        return wrapper.adView;
    }

    public static final AdViewController getController(BannerAdWrapper2 wrapper) {
        return wrapper.controller;
    }
}
