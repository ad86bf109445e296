/*
 * Implements AppInviteApi by wrapping each request in a task object and passing it to
 * GoogleApiClient.enqueue, which returns the PendingResult the caller waits on. Each task gets
 * this instance, the client and the call's string argument; getInvitation's task also gets the
 * Activity and the boolean flag.
 */
package com.google.android.gms.internal.appinvite;

import android.app.Activity;

import com.google.android.gms.appinvite.AppInviteApi;
import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

@Deprecated
public final class zzf implements AppInviteApi {
    public final PendingResult<Status> updateInvitationOnInstall(GoogleApiClient googleApiClient, String str) {
        return googleApiClient.enqueue(new zzg(this, googleApiClient, str));
    }

    public final PendingResult<Status> convertInvitation(GoogleApiClient googleApiClient, String str) {
        return googleApiClient.enqueue(new zzi(this, googleApiClient, str));
    }

    public final PendingResult<AppInviteInvitationResult> getInvitation(GoogleApiClient googleApiClient, Activity activity, boolean z) {
        return googleApiClient.enqueue(new zzk(this, googleApiClient, activity, z));
    }
}
