/*
 * Exposes the invitation ID held in the wrapped Bundle under a fixed key. Bundle.getString returns
 * the supplied null default when the key is absent.
 */
package com.google.android.gms.internal.appinvite;

import android.os.Bundle;

import app.common.core.lib.InvitationInfo;

@Deprecated
public final class zzt extends InvitationInfo {
    private final Bundle zzt;

    public zzt(Bundle bundle) {
        this.zzt = bundle;
    }

    @Override
    public final String getInvitationId() {
        return this.zzt.getString("com.google.firebase.appinvite.fdl.extension.InvitationId", (String) null);
    }
}
