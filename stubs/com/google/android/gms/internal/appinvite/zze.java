// Stand-in for Google App Invites internals (play-services-appinvite) (not the real SDK): only the members this app calls, no network.
package com.google.android.gms.internal.appinvite;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

/** Callback the App Invites service answers into. */
abstract class zze {
    public void zza(Status status, Intent intent) {
    }
}
