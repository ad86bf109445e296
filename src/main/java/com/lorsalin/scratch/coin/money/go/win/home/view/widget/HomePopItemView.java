/*
 * Shows one icon-and-label entry whose image and text come from the BottomBarItemView styleable
 * attributes in its XML tag, dims itself while pressed, and can show or hide a red dot. Every
 * constructor ends in the three-argument one, which inflates the child layout before looking
 * anything up, and child views are then served from a per-instance cache.
 */
package com.lorsalin.scratch.coin.money.go.win.home.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewKt;

import com.lorsalin.scratch.coin.money.go.win.R;

import java.util.HashMap;

import app.tracking.AppIds;
import app.tracking.ConstructorMarker;

public final class HomePopItemView extends ConstraintLayout {
    private HashMap viewCache;

    public HomePopItemView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, ConstructorMarker marker) {
        // Bit 2 of mask replaces the attribute set with null and bit 4 replaces the style with 0;
        // the one-argument constructor passes 6, setting both.
        this(context, (mask & 2) != 0 ? (AttributeSet) null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public HomePopItemView(Context ctx, AttributeSet attributeSet, int defStyleAttr) {
        super(ctx, attributeSet, defStyleAttr);
        LayoutInflater.from(ctx).inflate(R.layout.dc, this, true);
        // Index 0 is read as the image resource and index 1 as the label text, and the array is
        // recycled only after both reads.
        TypedArray array = ctx.obtainStyledAttributes(attributeSet, AppIds.styleable.BottomBarItemView);
        ImageView itemImg = (ImageView) findCachedViewById(AppIds.id.iv_item_img);
        if (itemImg != null) {
            itemImg.setImageResource(array.getResourceId(0, 0));
        }
        TextView itemText = (TextView) findCachedViewById(AppIds.id.tv_item_text);
        if (itemText != null) {
            itemText.setText(array.getText(1));
        }
        array.recycle();
    }

    public final void setRedPointVisible(boolean visible) {
        View redPoint = findCachedViewById(AppIds.id.item_red_point);
        if (redPoint != null) {
            ViewKt.setVisible(redPoint, visible);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event != null) {
            // The event still reaches super, so clicks behave as in the base view; cancel also
            // restores full alpha so an interrupted press doesn't stay dimmed.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setAlpha(0.7F);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    setAlpha(1.0F);
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    public HomePopItemView(Context context) {
        this(context, null, 0, 6, null);
    }

    public HomePopItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    /**
     * Each id is stored after its first findViewById; an id that finds nothing stores null, so it
     * is searched again on the next call.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
