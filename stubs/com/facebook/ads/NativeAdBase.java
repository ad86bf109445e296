// Stand-in for Facebook Audience Network (not the real SDK): only the members this app calls, no network.
package com.facebook.ads;

import com.facebook.ads.internal.api.NativeAdImageApi;

public abstract class NativeAdBase implements Ad {
    public static class Image {
        private final NativeAdImageApi nativeAdImageApi;
        private final int width;
        private final int height;

        Image(NativeAdImageApi nativeAdImageApi, int width, int height) {
            this.nativeAdImageApi = nativeAdImageApi;
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
