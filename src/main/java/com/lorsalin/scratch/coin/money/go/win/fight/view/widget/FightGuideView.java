/*
 * A vertical LinearLayout that inflates the guide layout and holds the state of a four-step
 * tutorial. The constructor attaches a FightGuideView$1 to the btn view. That listener reads and
 * writes curState through the accessors here and calls the two optional callbacks. reset goes back
 * to step 1. Child views are found through findCachedView, which stores findViewById results by
 * id.
 */
package com.lorsalin.scratch.coin.money.go.win.fight.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsalin.scratch.coin.money.go.win.R;

import java.util.HashMap;

import app.tracking.AppIds;
import app.tracking.Checks;
import app.tracking.ConstructorMarker;
import app.tracking.ResultBlock;
import app.tracking.UnaryBlock;
import kotlin.Unit;

public final class FightGuideView extends LinearLayout {
    /**
     * Starts at 1, the same value reset restores; the click listener acts only on 1 to 4.
     */
    private int curState = 1;
    private UnaryBlock<? super Integer, Unit> cbStateChanged;
    private ResultBlock<Unit> cbGuideComplete;
    private HashMap viewCache;

    public UnaryBlock<Integer, Unit> getCbStateChanged() {
        return (UnaryBlock<Integer, Unit>) cbStateChanged;
    }

    public void setCbStateChanged(UnaryBlock<? super Integer, Unit> cb) {
        this.cbStateChanged = cb;
    }

    public ResultBlock<Unit> getCbGuideComplete() {
        return cbGuideComplete;
    }

    public void setCbGuideComplete(ResultBlock<Unit> cb) {
        this.cbGuideComplete = cb;
    }

    public int getCurState() {
        return this.curState;
    }

    public void setCurState(int i) {
        this.curState = i;
    }

    /**
     * Only the state, the arrow and the tv text are restored here; the btn text is left as it was,
     * and cbStateChanged is not called.
     */
    public void reset() {
        this.curState = 1;
        ImageView iv_arrow = (ImageView) findCachedView(AppIds.ViewIds.iv_arrow);
        if (iv_arrow != null) {
            iv_arrow.setVisibility(View.GONE);
        }
        ((TextView) findCachedView(AppIds.ViewIds.tv)).setText(R.string.er);
    }

    // Default-arguments constructor: bit 2 drops the attribute set, bit 4 the style attribute.
    public FightGuideView(Context context, AttributeSet attrs, int defStyleAttr, int i, ConstructorMarker marker) {
        this(context, (i & 2) != 0 ? (AttributeSet) null : attrs, (i & 4) != 0 ? 0 : defStyleAttr);
    }

    public FightGuideView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public FightGuideView(Context context) {
        // Mask 6 sets both bits, so this is the same as calling (context, null, 0).
        this(context, null, 0, 6, null);
    }

    public FightGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Checks.checkParameterNotNull(context, "context");
        // 1 is LinearLayout.VERTICAL.
        setOrientation(1);
        // Inflation must come before the btn lookup below; otherwise findViewById returns null and
        // the cast-and-call throws.
        View.inflate(context, R.layout.bx, (ViewGroup) this);
        ((TextView) findCachedView(AppIds.ViewIds.btn)).setOnClickListener((OnClickListener) new FightGuideView$1(this));
    }

    /**
     * Creates the map on first use. A null lookup result is stored too, but get then returns null,
     * so that id is searched again on the next call.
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
