// Stand-in for Google App Invites internals (play-services-appinvite) (not the real SDK): only the members this app calls, no network.
package com.google.android.gms.internal.appinvite;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

/** Completes a convertInvitation call with the status the service answers. */
final class zzl extends zze {
    private final zzi call;

    zzl(zzi call) {
        this.call = call;
    }

    @Override
    public final void zza(Status status, Intent intent) {
        call.setResult(status);
    }
}
