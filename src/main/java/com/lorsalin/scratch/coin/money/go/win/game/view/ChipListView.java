/*
 * Holds a list of fragment entries and shows the first two in the item_1 and item_2 child views.
 * setChipList and updateChipInfo both end in refreshItems, which rebinds those two children. The
 * list is kept by reference, so updateChipInfo changes the caller's entry objects in place.
 */
package com.lorsalin.scratch.coin.money.go.win.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lorsalin.scratch.coin.money.go.win.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.tracking.AppIds;
import app.tracking.ChipInfo;
import app.tracking.ConstructorMarker;
import app.tracking.Checks;

public final class ChipListView extends FrameLayout {
    /**
     * Maps each view id to the child found for it; findCachedView fills it lazily.
     */
    private HashMap viewCache;
    private List<ChipInfo> chipList;

    public final List<ChipInfo> getChipList() {
        return this.chipList;
    }

    public final void setChipList(List<ChipInfo> chipList) {
        this.chipList = chipList;
        // A null list is stored, but refreshItems then leaves both children unchanged.
        this.refreshItems();
    }

    /**
     * Returns the balance of the first entry with the given type, or 0 when no entry matches or no
     * list is set.
     */
    public final float getBalanceOfType(int type) {
        List<ChipInfo> chips = this.chipList;
        if (chips != null) {
            Iterator<ChipInfo> iterator = chips.iterator();

            while(iterator.hasNext()) {
                ChipInfo chip;
                if ((chip = iterator.next()).getType() == type) {
                    return chip.getBalance();
                }
            }

            return 0.0F;
        }

        return 0.0F;
    }

    public final void updateChipInfo(ChipInfo chipInfo) {
        Checks.checkParameterNotNull(chipInfo, "chipInfo");
        List<ChipInfo> chips = this.chipList;
        if (chips != null) {
            Iterator<ChipInfo> iterator = chips.iterator();

            while(iterator.hasNext()) {
                ChipInfo chip;
                // Every entry with a matching type is updated, not just the first, and only
                // balance and total are copied.
                if (chipInfo.getType() == (chip = iterator.next()).getType()) {
                    chip.setBalance(chipInfo.getBalance());
                    chip.setTotal(chipInfo.getTotal());
                }
            }
        }

        // Refreshes even when no entry matched or the list is null.
        this.refreshItems();
    }

    private final void refreshItems() {
        List<ChipInfo> chips;
        if ((chips = this.chipList) != null) {
            // Entries past the second are never shown; with a single entry, item_2 keeps whatever
            // it showed before.
            if (!chips.isEmpty()) {
                ChipListItemView firstItem = (ChipListItemView)this.findCachedView(AppIds.ViewIds.item_1);
                firstItem.setChipInfo(chips.get(0));
            }

            if (chips.size() > 1) {
                ChipListItemView secondItem = (ChipListItemView)this.findCachedView(AppIds.ViewIds.item_2);
                secondItem.setChipInfo(chips.get(1));
            }

        }
    }

    public ChipListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Checks.checkParameterNotNull(context, "context");
        LayoutInflater.from(context).inflate(R.layout.b1, this, true);
        // Starts with two zero-valued placeholders of types 1 and 2, one for each item view, so
        // both views show a name before real data arrives.
        List<ChipInfo> chips;
        (chips = new ArrayList<>()).add(new ChipInfo(0.0F, 0.0F, "iPhoneXS", 0.0F, 1, 0.0F));
        chips.add(new ChipInfo(0.0F, 0.0F, "AirPods", 0.0F, 2, 0.0F));
        this.setChipList(chips);
    }

    // Falls back to default values for the arguments flagged in the mask.
    public ChipListView(Context context, AttributeSet attrs, int defStyleAttr, int mask, ConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? (AttributeSet)null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public ChipListView(Context context) {
        this(context, (AttributeSet)null, 0, 6, (ConstructorMarker)null);
    }

    public ChipListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, (ConstructorMarker)null);
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
