/*
 * A ViewPager whose swipe paging can be switched off: while canScroll is false, which is its
 * starting value, both touch hooks return false without consulting the base class.
 */
package com.lorsalin.scratch.coin.money.go.win.home.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import app.tracking.ConstructorMarker;

public final class ScrolledNoViewPager extends ViewPager {
    private boolean canScroll;

    public ScrolledNoViewPager(Context context, AttributeSet attrs, int mask, ConstructorMarker marker) {
        // Bit 2 of mask replaces attrs with null.
        this(context, (mask & 2) != 0 ? (AttributeSet) null : attrs);
    }

    public ScrolledNoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final boolean getCanScroll() {
        return canScroll;
    }

    public final void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only touch input is blocked, so pages can still be changed from code while swiping is
        // off.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }

    public ScrolledNoViewPager(Context context) {
        this(context, null, 2, null);
    }
}
