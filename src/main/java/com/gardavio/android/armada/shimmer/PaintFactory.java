/*
 * Builds a new default Paint on each invoke; its single INSTANCE is the factory ArmadaGleamView
 * hands to LazyFactory.lazy.
 */
package com.gardavio.android.armada.shimmer;

import android.graphics.Paint;

import app.tracking.LambdaBase;
import app.tracking.ResultBlock;

final class PaintFactory extends LambdaBase implements ResultBlock {
    public static final PaintFactory INSTANCE;

    @Override
    public Object invoke() {
        return this.createPaint();
    }

    public final Paint createPaint() {
        return new Paint();
    }

    static {
        INSTANCE = new PaintFactory();
    }

    PaintFactory() {
        super(0);
    }
}
