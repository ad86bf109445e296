// Stand-in for Google App Invites (play-services-appinvite) (not the real SDK): only the members this app calls, no network.
package com.google.android.gms.appinvite;

import com.google.android.gms.common.api.Api;

public final class AppInvite {
    public static final Api<Void> API = new Api<>("AppInvite.API");

    private AppInvite() {
    }
}
