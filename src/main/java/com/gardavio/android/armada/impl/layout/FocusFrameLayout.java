package com.gardavio.android.armada.impl.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.tracking.Checks;
import app.tracking.StringDecoder;

/**
 * A {@link FrameLayout} that can report window focus regardless of the system state.
 * <p>
 * {@code disableSystemWindowFocus} is false by default.
 */
public final class FocusFrameLayout extends FrameLayout {

    public FocusFrameLayout(Context context) {
        super(context);
        Checks.checkParameterIsNotNull(context, StringDecoder.decode(""));
    }

    public FocusFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Checks.checkParameterIsNotNull(context, StringDecoder.decode(""));
    }

    // True -> Disable the SystemWindowFocus.
    private boolean disableSystemWindowFocus;

    public final void setDisableSystemWindowFocus(boolean disable) {
        disableSystemWindowFocus = disable;
    }

    @Override
    public boolean hasWindowFocus() {
        if (disableSystemWindowFocus) {
            return true;
        } else {
            return super.hasWindowFocus();
        }
    }
}
