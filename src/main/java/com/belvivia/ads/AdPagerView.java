/*
 * A ViewPager that hosts ad pages and can hand back the ad view in a page. Its height is either
 * fixed by a layout point or grown to fit its tallest page. Each page is expected to be a
 * FrameLayout whose first child is the AdView. getAdViewAt returns null for any other shape, for a
 * missing index, or when an exception is caught and logged.
 */
package com.belvivia.ads;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.android.cms.ads.view.ad.AdView;

import app.tracking.AppLog2;

public class AdPagerView extends ViewPager {
    public AdPagerView(@NonNull Context context) {
        super(context);
    }

    /**
     * Fixed pager size in pixels. When it is null or has a non-positive side, onMeasure takes the
     * height from the children instead.
     */
    private Point layoutPoint;

    public AdView getAdViewAt(int index) {
        try {
            View view = getChildAt(index);
            if (view instanceof FrameLayout) {
                view = ((FrameLayout) view).getChildAt(0);
                if (view instanceof AdView) {
                    return (AdView) view;
                }
            }
        } catch (Exception e) {
            AppLog2.logError(e);
        }
        return null;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (layoutPoint == null || layoutPoint.x <= 0 || layoutPoint.y <= 0) {
            // find max height item, then adjust pager view height
            int childCount = getChildCount();
            int maxHeight = 0;
            for (int i = 0; i < childCount; i++) {
                View view = getChildAt(i);
                // Each child is measured with an unspecified height so it reports its natural
                // height. For pages of 200 and 320 pixels, the pager becomes exactly 320 tall;
                // with no children it becomes 0.
                view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = view.getMeasuredHeight();
                if (h > maxHeight) {
                    maxHeight = h;
                }
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setLayoutPoint(Point layoutPoint) {
        this.layoutPoint = layoutPoint;
        if (this.layoutPoint != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(layoutPoint.x, layoutPoint.y);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            setLayoutParams(layoutParams);
        }
    }
}
