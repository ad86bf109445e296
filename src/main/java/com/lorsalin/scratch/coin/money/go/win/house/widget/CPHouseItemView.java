/*
 * Renders one house offer row: bindHouse stores the house and the player's level, picks icons by
 * house level, fills explanation and price text, and shows either an owned check or a buy button.
 * A tap on the buy button goes through HouseBuyClickListener, which reads the stored house, level
 * and listener through the static accessors here and reports level and price to the registered
 * OnHouseClickListener. setBuyEnabled and showOwned adjust the same buy and check views after
 * binding.
 */
package com.lorsalin.scratch.coin.money.go.win.house.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsalin.scratch.coin.money.go.win.R;

import java.util.HashMap;

import app.tracking.AppIds;
import app.tracking.ConstructorMarker;
import app.tracking.HouseListItem;
import app.tracking.NumberFormatter;
import app.tracking.SpinRewardStore;

public final class CPHouseItemView extends LinearLayout {
    private HashMap viewCache;
    private HouseListItem house;
    private OnHouseClickListener clickListener;
    /**
     * -1 until bindHouse runs; it is compared with the house's level to decide ownership.
     */
    private int level = -1;

    /**
     * These static accessors give HouseBuyClickListener read access to the private fields.
     */
    public static final HouseListItem getHouseOf(CPHouseItemView view) {
        return view.house;
    }

    public static final int getLevelOf(CPHouseItemView view) {
        return view.level;
    }

    public static final OnHouseClickListener getClickListenerOf(CPHouseItemView view) {
        return view.clickListener;
    }

    public CPHouseItemView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, ConstructorMarker marker) {
        // Only bit 4 of mask is applied, replacing the style with 0; the attribute set is passed
        // through as given.
        this(context, attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public CPHouseItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.cx, this, true);
        initViews();
        initListeners();
    }

    /**
     * house must not be null, since its level, productivity and price are read without a check.
     */
    public final void bindHouse(HouseListItem house, int level) {
        this.level = level;
        this.house = house;
        FrameLayout housePrice = (FrameLayout) findCachedViewById(AppIds.id.view_house_price);
        housePrice.setVisibility(View.VISIBLE);
        // Levels 1 to 3 each set a large and a small icon, with the debug flag choosing the
        // alternate large image; any other level leaves both images as they were, possibly from an
        // earlier bind.
        switch (house.getHouseLevel()) {
            case 1:
                ((ImageView) findCachedViewById(AppIds.id.imgv_house_icon))
                        .setImageResource(SpinRewardStore.INSTANCE.isDebugEnabled() ? R.drawable.mf : R.drawable.me);
                ((ImageView) findCachedViewById(AppIds.id.imgv_level_small_icon)).setImageResource(R.drawable.mk);
                break;
            case 2:
                ((ImageView) findCachedViewById(AppIds.id.imgv_house_icon))
                        .setImageResource(SpinRewardStore.INSTANCE.isDebugEnabled() ? R.drawable.mh : R.drawable.mg);
                ((ImageView) findCachedViewById(AppIds.id.imgv_level_small_icon)).setImageResource(R.drawable.ml);
                break;
            case 3:
                ((ImageView) findCachedViewById(AppIds.id.imgv_house_icon))
                        .setImageResource(SpinRewardStore.INSTANCE.isDebugEnabled() ? R.drawable.mj : R.drawable.mi);
                ((ImageView) findCachedViewById(AppIds.id.imgv_level_small_icon)).setImageResource(R.drawable.mm);
                break;
            default:
                break;
        }

        TextView houseExplain = (TextView) findCachedViewById(AppIds.id.tv_house_explain);
        // The number shown is 24 divided by productivity, truncated to int: productivity 4 gives
        // "6" and 5 gives "4".
        houseExplain.setText(getContext().getString(R.string.gq,
                String.valueOf((int) (24 / house.getHouseProductivity()))));
        TextView housePriceText = (TextView) findCachedViewById(AppIds.id.tv_house_price);
        housePriceText.setText(getContext().getString(R.string.da,
                NumberFormatter.formatNumber((int) house.getHousePrize())));

        // A level at or above the house level counts as owned: with level 2, a level-1 house shows
        // the check and a level-3 house shows the buy button.
        if (level >= house.getHouseLevel()) {
            findCachedViewById(AppIds.id.imgv_house_check).setVisibility(View.VISIBLE);
            findCachedViewById(AppIds.id.imgv_house_buy).setVisibility(View.GONE);
        } else {
            findCachedViewById(AppIds.id.imgv_house_check).setVisibility(View.GONE);
            findCachedViewById(AppIds.id.imgv_house_buy).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flips the row to owned without rebinding, so the stored level is left unchanged.
     */
    public final void showOwned() {
        findCachedViewById(AppIds.id.imgv_house_check).setVisibility(View.VISIBLE);
        findCachedViewById(AppIds.id.imgv_house_buy).setVisibility(View.GONE);
    }

    public final void setBuyEnabled(boolean enabled) {
        // Both lookups return the same buy image, which is made enabled and clickable together so
        // a disabled button ignores taps.
        ImageView houseBuy = (ImageView) findCachedViewById(AppIds.id.imgv_house_buy);
        houseBuy.setEnabled(enabled);
        ImageView houseBuyAgain = (ImageView) findCachedViewById(AppIds.id.imgv_house_buy);
        houseBuyAgain.setClickable(enabled);
    }

    private final void initListeners() {
        ((ImageView) findCachedViewById(AppIds.id.imgv_house_buy))
                .setOnClickListener(new HouseBuyClickListener(this));
    }

    public final void setHouseItemViewClickListener(OnHouseClickListener listener) {
        this.clickListener = listener;
    }

    public CPHouseItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    private final void initViews() {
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

    public interface OnHouseClickListener {
        void onHouseClick(int houseLevel, int housePrize);
    }
}
