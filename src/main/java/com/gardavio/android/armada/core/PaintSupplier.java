/*
 * Supplies a new Paint set to fill style each time it is invoked; PT1BgView hands it to
 * LazyFactory to create its paint lazily. INSTANCE is shared because the supplier holds no state.
 */
package com.gardavio.android.armada.core;

import android.graphics.Paint;

import app.tracking.LambdaBase;
import app.tracking.ResultBlock;

final class PaintSupplier extends LambdaBase implements ResultBlock {
    public final Paint createPaint() {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    @Override
    public Object invoke() {
        return this.createPaint();
    }

    public static final PaintSupplier INSTANCE = new PaintSupplier();

    PaintSupplier() {
        super(0);
    }
}
