/*
 * Shows an error screen inflated from a layout, with a back image that calls the close callback
 * and a retry text that calls the retry callback. Callers set the callbacks through the setters,
 * and the click listeners read them through the getters at click time, so a callback set after
 * construction still takes effect and a null one makes the click do nothing. Child views are
 * looked up through a lazily built id-to-view map.
 */
package com.lorsalin.scratch.coin.money.go.win.web.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorsalin.scratch.coin.money.go.win.R;

import java.util.HashMap;

import app.tracking.AppIds;
import app.tracking.ResultBlock;
import kotlin.Unit;

public final class CPWebErrorView extends ConstraintLayout {
    private ResultBlock<Unit> onClose;
    private ResultBlock<Unit> onRetry;

    public CPWebErrorView(Context context) {
        this(context, null, 0);
    }

    public CPWebErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CPWebErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.db, this);
        // With the null check, a layout lacking this id just leaves that button without a
        // listener.
        ImageView backView = (ImageView) this.findCachedView(AppIds.id.imgv_back);
        if (backView != null) {
            backView.setOnClickListener(v -> {
                ResultBlock<Unit> close = getOnClose();
                if (close != null) {
                    close.invoke();
                }
            });
        }
        TextView retryView = (TextView) this.findCachedView(AppIds.id.tv_retry);
        if (retryView != null) {
            retryView.setOnClickListener(v -> {
                ResultBlock<Unit> retry = getOnRetry();
                if (retry != null) {
                    retry.invoke();
                }
            });
        }
    }

    public final ResultBlock<Unit> getOnClose() {
        return this.onClose;
    }

    public final void setOnClose(ResultBlock<Unit> onClose) {
        this.onClose = onClose;
    }

    public final ResultBlock<Unit> getOnRetry() {
        return this.onRetry;
    }

    public final void setOnRetry(ResultBlock<Unit> onRetry) {
        this.onRetry = onRetry;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops both callbacks on detach. The click listeners from the constructor stay, so after
        // re-attaching, both buttons invoke whatever callbacks are set then.
        this.onRetry = this.onClose = (ResultBlock) null;
    }

    /**
     * Creates the map on first use; a found view is then served from the map, while an id that
     * findViewById misses is stored as null and so is looked up again on every call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    private HashMap viewCache;

}
