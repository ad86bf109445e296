/*
 * Supplies a new empty HashMap from layout id to View on each invoke. ArmadaView's lazy value uses
 * it, so each view gets its own root-view cache on first access, and INSTANCE can be shared
 * because it holds no state.
 */
package com.gardavio.android.armada.core;

import android.view.View;

import java.util.HashMap;

import app.tracking.LambdaBase;
import app.tracking.ResultBlock;

final class RootViewMapSupplier extends LambdaBase implements ResultBlock {
    public final HashMap<Integer, View> createRootViewMap() {
        return new HashMap<>();
    }

    @Override
    public Object invoke() {
        return this.createRootViewMap();
    }

    public static final RootViewMapSupplier INSTANCE = new RootViewMapSupplier();

    RootViewMapSupplier() {
        super(0);
    }
}
