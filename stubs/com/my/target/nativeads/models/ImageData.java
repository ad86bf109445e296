// Stand-in for myTarget SDK (not the real SDK): only the members this app calls, no network.
package com.my.target.nativeads.models;

public class ImageData {
    private final String url;

    ImageData(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
