/*
 * Task behind updateInvitationOnInstall. When doExecute runs, it casts the connected client to
 * zzm, gets its service, and calls zza with a zzj callback built on this task plus the stored
 * string.
 */
package com.google.android.gms.internal.appinvite;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

final class zzg extends zzh {
    private final String zzj;

    public zzg(zzf api, GoogleApiClient googleApiClient, String str) {
        super(googleApiClient);
        this.zzj = str;
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient) throws RemoteException {
        zzm clientImpl = (zzm) anyClient;
        zzj callback = new zzj(this);
        String str = this.zzj;
        try {
            ((zzq) clientImpl.getService()).zza(callback, str);
        } catch (RemoteException unused) {
        }
    }

    @Override
    public final Result createFailedResult(Status status) {
        // Status implements Result, so on failure the given Status itself is returned as this
        // task's result.
        return status;
    }
}
