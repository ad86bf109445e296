// Stand-in for Flurry Ads (not the real SDK): only the members this app calls, no network.
package com.flurry.android.ads;

public interface FlurryAdNativeListener {
    void onFetched(FlurryAdNative adNative);

    void onShowFullscreen(FlurryAdNative adNative);

    void onCloseFullscreen(FlurryAdNative adNative);

    void onAppExit(FlurryAdNative adNative);

    void onClicked(FlurryAdNative adNative);

    void onImpressionLogged(FlurryAdNative adNative);

    void onExpanded(FlurryAdNative adNative);

    void onCollapsed(FlurryAdNative adNative);

    void onError(FlurryAdNative adNative, FlurryAdErrorType adErrorType, int errorCode);
}
