/*
 * A ScrollView whose height is capped by the maxHeight attribute read from XML styling. When the
 * attribute is set, onMeasure replaces the parent's height spec with an AT_MOST spec of that size,
 * so taller content scrolls inside the cap.
 */
package com.dorvitec.business.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import app.tracking.Checks;
import app.tracking.ConstructorMarker;
import app.tracking.core.common.R;
import app.tracking.StringDecoder;

/**
 * 定义了最大高度的 ScrollView，当内容高度超出时，自动菜滚动模式
 */
public final class MaxHeightScrollView extends ScrollView {
    /**
     * -1 means no cap; an attribute that is absent also reads back as -1.
     */
    private float maxHeight = -1;

    public MaxHeightScrollView(Context content) {
        // Mask 6 sets bits 2 and 4, so the delegating constructor passes null attributes and a
        // default style of 0.
        this(content, null, 0, 6, null);
    }

    public MaxHeightScrollView(Context content, AttributeSet arrts) {
        // Mask 4 keeps the given attributes and forces the default style to 0.
        this(content, arrts, 0, 4, null);
    }

    // 默认参数构造：mask 中的位表示使用默认的 AttributeSet / defStyleAttr
    public MaxHeightScrollView(Context content, AttributeSet arrts, int defStyleAttr, int mask, ConstructorMarker marker) {
        this(content, (mask & 2) != 0 ? null : arrts, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public MaxHeightScrollView(Context content, AttributeSet arrts, int defStyleAttr) {
        super(content, arrts, defStyleAttr);
        Checks.checkNotNullParameter(content, StringDecoder.decode(""));
        TypedArray typedArray = content.obtainStyledAttributes(arrts, R.styleable.MaxHeightScrollView, defStyleAttr, 0);
        maxHeight = typedArray.getDimension(R.styleable.MaxHeightScrollView_maxHeight, -1);
        // Recycling is required once the attribute has been read; the TypedArray must not be used
        // afterwards.
        typedArray.recycle();
    }


    @Override
    protected void onMeasure(final int widthMeasureSpec, int heightMeasureSpec) {
        // The cap replaces the parent's spec outright: with maxHeight 300px and a parent offering
        // EXACTLY 500, the view measures at most 300; with no cap the parent's spec passes through
        // untouched.
        heightMeasureSpec = maxHeight != -1f ? MeasureSpec.makeMeasureSpec((int) maxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
