// Stand-in for Google App Invites internals (play-services-appinvite) (not the real SDK): only the members this app calls, no network.
package com.google.android.gms.internal.appinvite;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;

/** Client of the App Invites service; the service is not present here. */
final class zzm implements Api.AnyClient {
    public final zzq getService() throws RemoteException {
        throw new DeadObjectException();
    }
}
