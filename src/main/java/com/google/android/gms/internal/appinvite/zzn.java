/*
 * Callback for getInvitation's task.
 */
package com.google.android.gms.internal.appinvite;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.appinvite.AppInviteReferral;
import com.google.android.gms.common.api.Status;

final class zzn extends zze {
    private final zzk zzq;

    zzn(zzk task) {
        this.zzq = task;
    }

    @Override
    public final void zza(Status status, Intent intent) {
        // The task result is set before the launch check, so it is delivered whether or not an
        // activity is started. The intent is started only if it holds a referral, the task's zzm
        // flag is true, and zzl yields a non-null Activity.
        this.zzq.setResult(new zzp(status, intent));
        if (AppInviteReferral.hasReferral(intent) && this.zzq.zzm && this.zzq.zzl != null) {
            Activity activity = (Activity) this.zzq.zzl.get();
            if (activity != null) {
                activity.startActivity(intent);
            }
        }
    }
}
