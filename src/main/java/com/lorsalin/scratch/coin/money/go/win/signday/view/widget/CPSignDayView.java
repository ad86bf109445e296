/*
 * Lays out one CPSignDayItemView per check-in day in a horizontal row of equal-width cells, and
 * gives all of them one shared item click listener.
 */
package com.lorsalin.scratch.coin.money.go.win.signday.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lorsalin.scratch.coin.money.go.win.signday.model.bean.CPDailySignItem;

import java.util.List;

/**
 * The days of the current check-in period in one row, one CPSignDayItemView per day.
 */
public final class CPSignDayView extends LinearLayout {
    /**
     * Kept so that cells built by a later setSignDays also get a listener that was set earlier.
     */
    private CPSignDayItemView.OnItemClickListener itemClickListener;

    public CPSignDayView(Context context) {
        this(context, null);
    }

    public CPSignDayView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(HORIZONTAL);
    }

    public final void setSignDayItemClickListener(CPSignDayItemView.OnItemClickListener listener) {
        this.itemClickListener = listener;
        // Casts each child, so the row must hold only CPSignDayItemView children, which is all
        // that setSignDays adds.
        for (int i = 0; i < getChildCount(); i++) {
            CPSignDayItemView itemView = (CPSignDayItemView) getChildAt(i);
            itemView.setItemClickListener(listener);
        }
    }

    /**
     * Redraws the row from the period; null or an empty period leaves it empty.
     */
    public final void setSignDays(List<CPDailySignItem> days) {
        // Old cells are removed first, so calling this again replaces the row instead of adding to
        // it.
        removeAllViews();
        if (days == null) {
            return;
        }
        for (int i = 0; i < days.size(); i++) {
            CPSignDayItemView itemView = new CPSignDayItemView(getContext());
            itemView.bind(i, days.get(i));
            itemView.setItemClickListener(itemClickListener);
            // Width 0 with weight 1 splits the row evenly; for example, seven days each take a
            // seventh of the width.
            addView(itemView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F));
        }
    }
}
