/*
 * An ImageView whose constructors reject a null context and whose drawing catches any exception
 * thrown by the normal ImageView draw. The exception's stack trace is printed instead of being
 * passed on to the view's draw pass.
 */
package com.dorvitec.business.func.fluyt;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.tracking.Checks;
import app.tracking.StringDecoder;

public final class WKBaseFluytImageView extends ImageView {

    public WKBaseFluytImageView(Context context) {
        super(context);
        Checks.checkNotNullParameter(context, StringDecoder.decode(""));
    }

    public WKBaseFluytImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Checks.checkNotNullParameter(context, StringDecoder.decode(""));
    }

    public WKBaseFluytImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Checks.checkNotNullParameter(context, StringDecoder.decode(""));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Checks.checkNotNullParameter(canvas, StringDecoder.decode(""));
        // A failing draw only logs here, so the rest of the window keeps drawing, though this view
        // may show a partial or empty frame.
        try {
            super.onDraw(canvas);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
