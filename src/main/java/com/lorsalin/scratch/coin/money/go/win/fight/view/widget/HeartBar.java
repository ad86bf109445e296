/*
 * A horizontal row of heart icons built in code. setHeart stores the count and rebuilds the whole
 * row: maxHeart image views, each after the first with a 6 dp start margin. Of these, heart views
 * use the jr drawable and the rest use jq, grouped at the end or the start depending on
 * leftToRight. setMaxHeart and setLeftToRight do not rebuild, so they take effect only on the next
 * setHeart.
 */
package com.lorsalin.scratch.coin.money.go.win.fight.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorsalin.scratch.coin.money.go.win.R;

import app.tracking.Checks;
import app.tracking.ConstructorMarker;
import app.tracking.DensityUtil2;

public final class HeartBar extends LinearLayout {
    private int heart;
    private int maxHeart;
    private boolean leftToRight = true;

    public boolean getLeftToRight() {
        return this.leftToRight;
    }

    public void setLeftToRight(boolean z) {
        this.leftToRight = z;
    }

    public int getHeart() {
        return this.heart;
    }

    /**
     * Each call rebuilds every icon, even when the count is unchanged.
     */
    public void setHeart(int i) {
        this.heart = i;
        refreshHearts();
    }

    public int getMaxHeart() {
        return this.maxHeart;
    }

    public void setMaxHeart(int i) {
        this.maxHeart = i;
    }

    private void refreshHearts() {
        // Converted once per rebuild and used as the gap between icons.
        int dpToPx = DensityUtil2.instance.dpToPx(6.0f);
        // Clears the previous icons so that repeated calls do not stack rows.
        removeAllViews();
        int i = this.maxHeart;
        // Example: with maxHeart 5, heart 2 and left to right, indexes 0–2 get jq and 3–4 get jr;
        // right to left, indexes 0–1 get jr and 2–4 get jq. If heart is above maxHeart, every icon
        // gets jr.
        for (int i2 = 0; i2 < i; i2++) {
            ImageView it = new ImageView(getContext());
            it.setAdjustViewBounds(true);
            // The `heart` filled icons sit at the end when left to right, at the start otherwise.
            int i3 = (this.leftToRight && i2 < this.maxHeart - this.heart) || (!this.leftToRight && i2 >= this.heart) ? R.drawable.jq : R.drawable.jr;
            it.setImageResource(i3);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The first icon gets no margin, so spacing appears only between icons.
            if (i2 != 0) {
                lp.setMarginStart(dpToPx);
            }
            addView(it, lp);
        }
    }

    public HeartBar(Context context, AttributeSet attrs, int defStyleAttr, int i, ConstructorMarker marker) {
        this(context, (i & 2) != 0 ? (AttributeSet) null : attrs, (i & 4) != 0 ? 0 : defStyleAttr);
    }

    public HeartBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public HeartBar(Context context) {
        this(context, null, 0, 6, null);
    }

    public HeartBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Checks.checkParameterNotNull(context, "context");
        // 0 is LinearLayout.HORIZONTAL; the bar stays empty until setHeart is called.
        setOrientation(0);
    }
}
