// Stand-in for Google Consent SDK (not the real SDK): only the members this app calls, no network.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
