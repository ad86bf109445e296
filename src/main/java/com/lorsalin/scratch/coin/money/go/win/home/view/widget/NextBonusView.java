/*
 * Shows a line of text built from a string resource with the current number filled in and that
 * number drawn in a highlight colour, or hides itself when the number is negative. setNum stores
 * the value and at once rebuilds the text through updateText, which is the only place visibility
 * changes.
 */
package com.lorsalin.scratch.coin.money.go.win.home.view.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorsalin.scratch.coin.money.go.win.R;

import java.util.HashMap;

import app.tracking.AppIds;
import app.tracking.ConstructorMarker;

public final class NextBonusView extends FrameLayout {
    private HashMap viewCache;
    private int num;

    public NextBonusView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, ConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? (AttributeSet) null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public NextBonusView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.ek, this, true);
        // -1 marks no number yet; updateText is not run here, so visibility stays as inflated
        // until the first setNum.
        num = -1;
    }

    public final int getNum() {
        return this.num;
    }

    public final void setNum(int num) {
        this.num = num;
        updateText();
    }

    private final void updateText() {
        if (num < 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            String numStr = String.valueOf(num);
            Context context = getContext();
            String text;
            // A missing context or string falls back to empty text, and the span step below then
            // finds nothing to colour.
            if (context == null || (text = context.getString(R.string.j2, numStr)) == null) {
                text = "";
            }
            SpannableString spanTxt = new SpannableString(text);
            // Only the first occurrence of the digits is coloured: for num 12 in a text where "12"
            // first starts at index 7, the span covers indices 7 to 9, end exclusive.
            int bonusIndex = text.indexOf(numStr);
            if (bonusIndex >= 0) {
                spanTxt.setSpan(new ForegroundColorSpan(0xFFFFE54E), bonusIndex, bonusIndex + numStr.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            TextView tv = (TextView) findCachedViewById(AppIds.id.tv);
            if (tv != null) {
                tv.setText(spanTxt);
            }
        }
    }

    public NextBonusView(Context context) {
        this(context, null, 0, 6, null);
    }

    public NextBonusView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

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
