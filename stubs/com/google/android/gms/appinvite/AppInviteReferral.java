// Stand-in for Google App Invites (play-services-appinvite) (not the real SDK): only the members this app calls, no network.
package com.google.android.gms.appinvite;

import android.content.Intent;

public final class AppInviteReferral {
    static final String EXTRA_REFERRAL_BUNDLE = "com.google.android.gms.appinvite.REFERRAL_BUNDLE";

    private AppInviteReferral() {
    }

    public static boolean hasReferral(Intent referralIntent) {
        return referralIntent != null && referralIntent.getBundleExtra(EXTRA_REFERRAL_BUNDLE) != null;
    }
}
