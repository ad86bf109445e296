// Stand-in for Google App Invites internals (play-services-appinvite) (not the real SDK): only the members this app calls, no network.
package com.google.android.gms.internal.appinvite;

import android.os.RemoteException;

/** The App Invites service interface. */
interface zzq {
    void zza(zze callbacks, String invitationId) throws RemoteException;

    void zzb(zze callbacks, String invitationId) throws RemoteException;
}
