// Stand-in for MoPub SDK (not the real SDK): only the members this app calls, no network.
package com.mopub.common.privacy;

/** Holds the user's consent answer in memory. */
public final class PersonalInfoManager {
    private volatile Boolean consent;

    public void grantConsent() {
        this.consent = Boolean.TRUE;
    }

    public void revokeConsent() {
        this.consent = Boolean.FALSE;
    }

    public boolean canCollectPersonalInformation() {
        return Boolean.TRUE.equals(this.consent);
    }
}
