// Stand-in for Facebook Audience Network (not the real SDK): only the members this app calls, no network.
package com.facebook.ads.internal.api;

public interface NativeAdImageApi {
    String getUrl();
}
