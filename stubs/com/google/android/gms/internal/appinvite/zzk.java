// Stand-in for Google App Invites internals (play-services-appinvite) (not the real SDK): only the members this app calls, no network.
package com.google.android.gms.internal.appinvite;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import java.lang.ref.WeakReference;

/** getInvitation call: zzn delivers the result and, when asked to, starts the referral intent. */
final class zzk extends zzh<AppInviteInvitationResult> {
    final WeakReference<Activity> zzl;
    final boolean zzm;

    zzk(zzf api, GoogleApiClient googleApiClient, Activity activity, boolean launchDeepLink) {
        super(googleApiClient);
        this.zzl = new WeakReference<>(activity);
        this.zzm = launchDeepLink;
    }

    @Override
    public final void doExecute(zzm client) throws RemoteException {
        ((zzq) client.getService()).zza(new zzn(this), null);
    }

    @Override
    public final AppInviteInvitationResult createFailedResult(Status status) {
        return new zzp(status, null);
    }
}
