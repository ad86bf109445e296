// Stand-in for Google App Invites (play-services-appinvite) (not the real SDK): only the members this app calls, no network.
package com.google.android.gms.appinvite;

public interface AppInviteApi {
}
