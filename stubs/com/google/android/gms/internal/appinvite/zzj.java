// Stand-in for Google App Invites internals (play-services-appinvite) (not the real SDK): only the members this app calls, no network.
package com.google.android.gms.internal.appinvite;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

/** Completes an updateInvitationOnInstall call with the status the service answers. */
final class zzj extends zze {
    private final zzg call;

    zzj(zzg call) {
        this.call = call;
    }

    @Override
    public final void zza(Status status, Intent intent) {
        call.setResult(status);
    }
}
