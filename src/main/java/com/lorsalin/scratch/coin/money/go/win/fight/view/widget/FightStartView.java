/*
 * A FrameLayout that shows a 3-2-1 countdown in its tv view. restart sets the index to 0 and calls
 * showLabel. showLabel sets the current label, scales it from 0.01 to full size over 200 ms and,
 * when that ends, runs a FightStartView$CountdownTick. The tick uses the static accessors here to
 * increase the index and either show the next label or, after the last one, call cbAnimFinish. A
 * full cycle takes about 3 × (200 + 600) = 2400 ms.
 */
package com.lorsalin.scratch.coin.money.go.win.fight.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorsalin.scratch.coin.money.go.win.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.tracking.AppIds;
import app.tracking.ConstructorMarker;
import app.tracking.ListUtils;
import app.tracking.ResultBlock;
import app.tracking.Checks;
import kotlin.Unit;

public final class FightStartView extends FrameLayout {
    private int index;
    private ResultBlock<Unit> cbAnimFinish;
    private HashMap viewCache;
    /**
     * The labels are shown in this order, one per index.
     */
    private final ArrayList<String> labels = ListUtils.arrayListOf(new String[]{"3", "2", "1"});

    /**
     * These static accessors let the tick class read and change the private index, labels and
     * showLabel.
     */
    public static final int getIndex(FightStartView view) {
        return view.index;
    }

    public static final void setIndex(FightStartView view, int index) {
        view.index = index;
    }

    public static final void advanceLabel(FightStartView view) {
        view.showLabel();
    }

    public static final ArrayList getLabels(FightStartView view) {
        return view.labels;
    }

    public ResultBlock<Unit> getCbAnimFinish() {
        return cbAnimFinish;
    }

    public void setCbAnimFinish(ResultBlock<Unit> cb) {
        this.cbAnimFinish = cb;
    }

    /**
     * Nothing cancels a chain that is already running, so calling this mid-countdown adds a second
     * chain of ticks that advance the same index.
     */
    public void restart() {
        this.index = 0;
        showLabel();
    }

    private void showLabel() {
        TextView api = (TextView) findCachedView(AppIds.ViewIds.tv);
        if (api != null) {
            // The modulo keeps the index inside the list; for example, index 3 would show "3"
            // again.
            api.setText(this.labels.get(this.index % this.labels.size()));
            api.setScaleX(0.01f);
            api.setScaleY(0.01f);
            // The end action runs once the 200 ms scale-up finishes and starts the next 600 ms
            // wait.
            api.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).withEndAction(new FightStartView$CountdownTick(api, this)).start();
        }
    }

    public FightStartView(Context context, AttributeSet attrs, int defStyleAttr, int i, ConstructorMarker marker) {
        this(context, (i & 2) != 0 ? (AttributeSet) null : attrs, (i & 4) != 0 ? 0 : defStyleAttr);
    }

    public FightStartView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public FightStartView(Context context) {
        this(context, null, 0, 6, null);
    }

    public FightStartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Checks.checkParameterNotNull(context, "context");
        // No countdown starts until restart is called.
        View.inflate(context, R.layout.by, (ViewGroup) this);
    }

    /**
     * Creates the map on first use; null results are stored but looked up again on later calls.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
