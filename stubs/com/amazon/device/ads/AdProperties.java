// Stand-in for Amazon Mobile Ads (not the real SDK): only the members this app calls, no network.
package com.amazon.device.ads;

public class AdProperties {
    AdProperties() {
    }
}
