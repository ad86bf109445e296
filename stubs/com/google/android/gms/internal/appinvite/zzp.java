// Stand-in for Google App Invites internals (play-services-appinvite) (not the real SDK): only the members this app calls, no network.
package com.google.android.gms.internal.appinvite;

import android.content.Intent;

import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.common.api.Status;

final class zzp implements AppInviteInvitationResult {
    private final Status status;
    private final Intent intent;

    zzp(Status status, Intent intent) {
        this.status = status;
        this.intent = intent;
    }

    @Override
    public final Status getStatus() {
        return status;
    }
}
