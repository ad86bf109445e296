// Stand-in for Google App Invites (play-services-appinvite) (not the real SDK): only the members this app calls, no network.
package com.google.android.gms.appinvite;

import com.google.android.gms.common.api.Result;

public interface AppInviteInvitationResult extends Result {
}
