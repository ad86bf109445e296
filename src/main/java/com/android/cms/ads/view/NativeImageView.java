package com.android.cms.ads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Main image of a native ad: takes the available width and keeps the served image's width:height ratio. */
public class NativeImageView extends ImageView {
    private int imageWidth;
    private int imageHeight;

    public NativeImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public NativeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /** Sets the served image's size (in pixels of the creative); non-positive values keep the default measuring. */
    public void configure(int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (imageWidth <= 0 || imageHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) ((long) width * imageHeight / imageWidth);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
            if (height > maxHeight && maxHeight > 0) {
                height = maxHeight;
                width = (int) ((long) height * imageWidth / imageHeight);
            }
        }
        setMeasuredDimension(width, height);
    }
}
