/*
 * Runs the parent's popup setup unchanged, then replaces the tracker request id set there with
 * this subclass's simple name.
 */
package com.gardavio.android.armada.impl;

import android.os.Bundle;

import app.tracking.AdEventTracker;

public final class ViceArmadaCarrierActivity extends ArmadaCarrierActivity {

    @Override
    public void onCreate(Bundle pg) {
        super.onCreate(pg);

        AdEventTracker tracker = this.getTracker();
        if (tracker != null) {
            String simpleName = ViceArmadaCarrierActivity.class.getSimpleName();
            tracker.setRequestId(simpleName);
        }
    }

}
