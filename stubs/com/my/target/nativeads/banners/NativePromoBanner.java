// Stand-in for myTarget SDK (not the real SDK): only the members this app calls, no network.
package com.my.target.nativeads.banners;

import com.my.target.nativeads.models.ImageData;

public class NativePromoBanner {
    private String title;
    private String description;
    private String ctaText;
    private ImageData icon;
    private ImageData image;

    NativePromoBanner() {
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCtaText() {
        return ctaText;
    }

    public ImageData getIcon() {
        return icon;
    }

    public ImageData getImage() {
        return image;
    }
}
