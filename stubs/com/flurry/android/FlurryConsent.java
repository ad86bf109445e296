// Stand-in for Flurry Analytics (not the real SDK): only the members this app calls, no network.
package com.flurry.android;

import java.util.HashMap;
import java.util.Map;

public class FlurryConsent {
    private final boolean gdprScope;
    private final Map<String, String> consentStrings;

    public FlurryConsent(boolean isGdprScope, Map<String, String> consentStrings) {
        this.gdprScope = isGdprScope;
        this.consentStrings = consentStrings != null ? new HashMap<>(consentStrings) : new HashMap<String, String>();
    }
}
