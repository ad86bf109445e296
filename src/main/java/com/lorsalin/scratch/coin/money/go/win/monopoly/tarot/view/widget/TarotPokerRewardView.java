/*
 * Shows the outcome of a tarot pick: an icon and amount chosen by whether the prize is pcoin, plus
 * an optional multiplier. TarotPokerPlayView fills it through showResult and starts its entrance
 * through playScaleIn, using the returned duration to time its own callback. Child views are found
 * once and kept in a per-instance id cache.
 */
package com.lorsalin.scratch.coin.money.go.win.monopoly.tarot.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorsalin.scratch.coin.money.go.win.R;

import java.util.HashMap;

import app.tracking.AppIds.ViewIds;
import app.tracking.ConstructorMarker;
import app.tracking.NumberFormatter;

public final class TarotPokerRewardView extends ConstraintLayout {

    /**
     * Loaded once in the constructor and reused on every playScaleIn, so repeated calls restart
     * the same Animation object.
     */
    private final Animation scaleInAnim;

    private HashMap viewCache;

    public TarotPokerRewardView(final Context context, AttributeSet attrs, int defStyleAttr, int i, ConstructorMarker constructorMarker) {
        // Bit 4 of the mask picks the default: i = 4 uses style 0, and i = 0 keeps defStyleAttr.
        this(context, attrs, (i & 4) != 0 ? 0 : defStyleAttr);
    }

    public TarotPokerRewardView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TarotPokerRewardView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        scaleInAnim = AnimationUtils.loadAnimation(context, R.anim.u);

        // The layout must be inflated before any getCachedView lookup, because lookups go through
        // findViewById on this view.
        LayoutInflater.from(context).inflate(R.layout.fv, this);
        initViews();
        initListeners();
    }

    // Looks up a child view by id and caches the result
    public View getCachedView(int id) {
        // A null result is put in the map but looks like a miss on the next call, so missing ids
        // are searched again each time.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View cached = (View) this.viewCache.get(Integer.valueOf(id));
        if (cached != null) {
            return cached;
        }
        View found = findViewById(id);
        this.viewCache.put(id, found);
        return found;
    }

    private void initViews() {
    }

    private void initListeners() {
    }

    /**
     * Each child lookup is null-checked, so a layout without one of these views just skips that
     * part.
     */
    public final void showResult(boolean isPcoin, float amount, float rate) {
        if (isPcoin) {
            ImageView iconView = (ImageView) getCachedView(ViewIds.imgv_poker_reward_icon);
            if (iconView != null) {
                iconView.setImageResource(R.drawable.kj);
            }
            // Uses Java's float text form, so 1.5f shows as "$1.5" and 2f as "$2.0".
            String str = "$" + amount;
            TextView numView = (TextView) getCachedView(ViewIds.tv_poker_reward_num);
            if (numView != null) {
                numView.setText(str);
            }
        } else {
            ImageView iconView2 = (ImageView) getCachedView(ViewIds.imgv_poker_reward_icon);
            if (iconView2 != null) {
                iconView2.setImageResource(R.drawable.kk);
            }
            TextView numView2 = (TextView) getCachedView(ViewIds.tv_poker_reward_num);
            if (numView2 != null) {
                // The cast truncates toward zero before formatting: 12.9f becomes 12.
                numView2.setText(NumberFormatter.formatNumber((int) amount));
            }
        }
        // Only a positive rate shows the multiplier, e.g. 2.0f gives "X2.0"; 0 or a negative rate
        // hides it.
        if (rate > 0) {
            TextView rateView = (TextView) getCachedView(ViewIds.tv_poker_reward_rate);
            if (rateView != null) {
                rateView.setVisibility(View.VISIBLE);
            }
            String str2 = "X" + rate;
            TextView rateView2 = (TextView) getCachedView(ViewIds.tv_poker_reward_rate);
            if (rateView2 != null) {
                rateView2.setText(str2);
            }
        } else {
            TextView rateView3 = (TextView) getCachedView(ViewIds.tv_poker_reward_rate);
            if (rateView3 != null) {
                // INVISIBLE keeps the text's layout space, so the other views do not shift when
                // the multiplier is hidden.
                rateView3.setVisibility(View.INVISIBLE);
            }
        }
    }

    // Starts the scale-in animation and returns its duration in milliseconds
    public final long playScaleIn() {
        // Makes the panel visible before animating, since the caller may still have it hidden; the
        // returned value is the animation's duration, not counting any start offset.
        setVisibility(View.VISIBLE);
        setAnimation(this.scaleInAnim);
        startAnimation(this.scaleInAnim);
        return this.scaleInAnim.getDuration();
    }


}
