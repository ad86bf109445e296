/*
 * A view built on ArmadaViewCompat that holds a lazily created BorderDelegate. The one-argument
 * constructor checks only the context. The two- and three-argument constructors also require a
 * non-null attrs, so creating the view with null attributes throws.
 */
package com.dorvitec.business.func.fluyt;

import android.content.Context;
import android.util.AttributeSet;

import com.gardavio.android.armada.compat.ArmadaViewCompat;

import app.tracking.BorderDelegate;
import app.tracking.Checks;
import app.tracking.StringDecoder;

public final class WKBaseFluytView extends ArmadaViewCompat {

    private BorderDelegate borderDelegate;

    /**
     * Creates the delegate on the first call and returns that same instance on every later call,
     * so border settings made through it persist.
     */
    public final BorderDelegate getBorderDelegate() {
        if (borderDelegate == null) {
            borderDelegate = new BorderDelegate();
        }
        BorderDelegate delegate = borderDelegate;
        if (delegate == null) {
            Checks.throwNpe();
        }

        return delegate;
    }

    public WKBaseFluytView(Context context) {
        super(context);
        Checks.checkNotNullParameter(context, StringDecoder.decode(""));
    }

    /**
     * Unlike the one-argument constructor, this one and the three-argument one also throw when
     * attrs is null.
     */
    public WKBaseFluytView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Checks.checkNotNullParameter(context, StringDecoder.decode(""));
        Checks.checkNotNullParameter(attrs, StringDecoder.decode(""));
    }

    public WKBaseFluytView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Checks.checkNotNullParameter(context, StringDecoder.decode(""));
        Checks.checkNotNullParameter(attrs, StringDecoder.decode(""));
    }
}
