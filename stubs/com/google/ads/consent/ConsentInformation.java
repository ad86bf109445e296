// Stand-in for Google Consent SDK (not the real SDK): only the members this app calls, no network.
package com.google.ads.consent;

import android.content.Context;

/**
 * No consent server is reachable: an update reports the status as UNKNOWN, and the user's location
 * counts as "in the EEA or unknown".
 */
public class ConsentInformation {
    private static ConsentInformation instance;

    private ConsentInformation() {
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        if (listener != null) {
            listener.onConsentInfoUpdated(ConsentStatus.UNKNOWN);
        }
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }
}
