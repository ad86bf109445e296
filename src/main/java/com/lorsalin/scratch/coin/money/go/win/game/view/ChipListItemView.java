/*
 * Renders one fragment entry as an icon, a name, a "balance/total" label and a progress fill
 * clipped to the balance-to-total ratio. setChipInfo stores the entry and rebinds the child views
 * from it. Child lookups go through findCachedView, so a child that is found is searched for in
 * the hierarchy only once.
 */
package com.lorsalin.scratch.coin.money.go.win.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorsalin.scratch.coin.money.go.win.R;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;

import app.tracking.AppIds;
import app.tracking.ChipInfo;
import app.tracking.ConstructorMarker;
import app.tracking.Checks;
import app.tracking.DensityUtil2;
import app.tracking.Formatter2;

public final class ChipListItemView extends ConstraintLayout {
    /**
     * Maps each view id to the child found for it; the map is created on the first lookup.
     */
    private HashMap viewCache;
    private ChipInfo chipInfo;

    public final ChipInfo getChipInfo() {
        return this.chipInfo;
    }

    public final void setChipInfo(ChipInfo chipInfo) {
        this.chipInfo = chipInfo;
        // A null entry is stored but not bound, so the children keep showing the previous entry.
        if (chipInfo != null) {
            this.bindChipInfo(chipInfo);
        }

    }

    private final void bindChipInfo(ChipInfo chipInfo) {
        ImageView goodsView = (ImageView)this.findCachedView(AppIds.ViewIds.iv_goods);
        if (goodsView != null) {
            int imageRes;
            // Types 1 and 2 have their own drawables; any other type passes 0, which leaves the
            // icon empty.
            switch(chipInfo.getType()) {
                case 1:
                    imageRes = R.drawable.l9;
                    break;
                case 2:
                    imageRes = R.drawable.l6;
                    break;
                default:
                    imageRes = 0;
            }

            goodsView.setImageResource(imageRes);
        }

        TextView nameView = (TextView)this.findCachedView(AppIds.ViewIds.tv_name);
        if (nameView != null) {
            nameView.setText((CharSequence)chipInfo.getName());
        }

        TextView progressView = (TextView)this.findCachedView(AppIds.ViewIds.tv_progress);
        if (progressView != null) {
            Formatter2 formatter = Formatter2.instance;
            // Both numbers use "#.#", which keeps at most one decimal and drops trailing zeros:
            // balance 3.5 and total 10 give "3.5/10".
            Object[] args = new Object[]{(new DecimalFormat("#.#")).format(chipInfo.getBalance()), null};
            DecimalFormat totalFormat = new DecimalFormat("#.#");
            args[1] = totalFormat.format(chipInfo.getTotal());
            String progressText = String.format("%s/%s", Arrays.copyOf(args, args.length));
            Checks.checkExpressionNotNull(progressText, "java.lang.String.format(format, *args)");
            progressView.setText((CharSequence)progressText);
        }

        // A zero total yields 0 instead of dividing by zero; balance 3.5 of 10 gives 0.35, so the
        // fill covers 35% of the bar's width.
        float progress = chipInfo.getTotal() != 0.0F ? chipInfo.getBalance() / chipInfo.getTotal() : 0.0F;
        ((RoundClipIV)this.findCachedView(AppIds.ViewIds.iv_progress)).setProgress(progress);
    }

    public ChipListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Checks.checkParameterNotNull(context, "context");
        // The layout must be attached before the iv_progress lookup below; that view's corner
        // radius is 5dp converted to pixels.
        LayoutInflater.from(context).inflate(R.layout.b0, this, true);
        ((RoundClipIV)this.findCachedView(AppIds.ViewIds.iv_progress)).setRound(DensityUtil2.instance.dpToPx(5.0F));
    }

    // Falls back to default values for the arguments flagged in the mask.
    public ChipListItemView(Context context, AttributeSet attrs, int defStyleAttr, int mask, ConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? (AttributeSet)null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public ChipListItemView(Context context) {
        // Mask 6 sets both bits 2 and 4, so attrs becomes null and defStyleAttr 0.
        this(context, (AttributeSet)null, 0, 6, (ConstructorMarker)null);
    }

    public ChipListItemView(Context context, AttributeSet attrs) {
        // Mask 4 keeps attrs and resets only defStyleAttr to 0.
        this(context, attrs, 0, 4, (ConstructorMarker)null);
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // Ids are boxed as map keys. A null result is cached too but still reads back as null, so
        // a missing child is searched for again on every call.
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
