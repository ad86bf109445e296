/*
 * Flurry native listener that forwards display events to a FlurryNativeAd after the ad is fetched.
 * FlurryNativeAd2.wrapNativeAd installs it in place of the loading listener, so fetch and error
 * callbacks are no longer needed here and do nothing.
 */
package app.tracking;

import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeListener;

public final class NativeAdForwarder implements FlurryAdNativeListener {
    /**
     * The wrapper that receives every forwarded call.
     */
    final /* synthetic */ FlurryNativeAd wrapper;

    NativeAdForwarder(FlurryNativeAd flurryNativeAd) {
        this.wrapper = flurryNativeAd;
    }

    @Override
    public void onShowFullscreen(FlurryAdNative flurryAdNative) {
        // Opening fullscreen resumes the wrapper, and closing it (onCloseFullscreen) pauses it.
        this.wrapper.onResume();
    }

    @Override
    public void onCloseFullscreen(FlurryAdNative flurryAdNative) {
        this.wrapper.onPause();
    }

    @Override
    public void onClicked(FlurryAdNative flurryAdNative) {
        // A click is passed on as notifyAdLoaded and an impression as notifyImpression.
        this.wrapper.notifyAdLoaded();
    }

    @Override
    public void onImpressionLogged(FlurryAdNative flurryAdNative) {
        this.wrapper.notifyImpression();
    }

    public void onFetched(FlurryAdNative flurryAdNative) {
    }

    public void onError(FlurryAdNative flurryAdNative, FlurryAdErrorType flurryAdErrorType, int i) {
    }

    public void onAppExit(FlurryAdNative flurryAdNative) {
    }

    public void onCollapsed(FlurryAdNative flurryAdNative) {
    }

    public void onExpanded(FlurryAdNative flurryAdNative) {
    }
}
