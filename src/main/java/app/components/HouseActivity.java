/*
 * Shows the house page, with three buyable houses and a treasure box panel, driven by a
 * CPHousePresenter that calls back into the view methods here. initData waits for the enter
 * animation callback before asking the presenter to refresh, and initListeners wires the three
 * house items, the close button, the box area and the hand guide. Purchase taps go through
 * tryBuyHouse, which debounces them and checks the balance before calling selectType; the
 * presenter answers through onCountdown or onMessage. Box state arrives through showUpgrade,
 * showResult, showReward and showBoxResult. Every view lookup goes through findCachedView, which
 * keeps found views in viewCache.
 */
package app.components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;

import com.lorsalin.scratch.coin.money.go.win.house.widget.CPHouseItemView;
import com.lorsalin.scratch.coin.money.go.win.monopoly.event.view.widget.CusGuideByHandView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.activity.CPFullScreenActivity;
import app.tracking.AppEvent;
import app.tracking.AppHost;
import app.tracking.AppIds;
import app.tracking.BasePresenter;
import app.tracking.BoxInfo;
import app.tracking.CPHousePresenter;
import app.tracking.ClaimHouseBoxResponse;
import app.tracking.Checks;
import app.tracking.ConstructorMarker;
import app.tracking.DicePrefs;
import app.tracking.EventBus;
import app.tracking.HouseContract;
import app.tracking.HouseListItem;
import app.tracking.HouseManager;
import app.tracking.Label;
import app.tracking.Logger9;
import app.tracking.MvpActivity;
import app.tracking.PrizeDisplay;
import app.tracking.ResultBlock;
import app.tracking.ToastHelper;
import app.tracking.TreasureBoxClaimResponse;
import kotlin.Unit;
import app.tracking.ViewAnimUtils;

/**
 * CP 大富翁房屋界面 Activity。
 * <p>展示 3 套可购买房屋和宝箱领取功能。</p>
 * <p>购买成功后通过 {@link RewardActivity} 的 launchBuy 展示购买结果。</p>
 */
@Label(label = "CPHouseActivity")
public final class HouseActivity extends MvpActivity implements HouseContract.HouseView {

    /** Companion，提供 {@link Companion#start} 静态启动方法。 */
    public static final Companion companion = new Companion(null);
    /**
     * Maps view ids to views found by findCachedView; created on the first lookup rather than at
     * construction.
     */
    private HashMap viewCache;
    /**
     * Time in milliseconds of the last purchase tap that tryBuyHouse accepted; it starts at 0, so
     * the first tap always passes the one-second check.
     */
    private long lastClickTime;

    /**
     * 供同包的点击监听器获取 Presenter。
     *
     * @param activity 房屋页面。
     * @return 当前 Presenter，可能为 null。
     */
    public static final CPHousePresenter accessPresenter(HouseActivity activity) {
        // Lets the click listeners in this package reach the presenter; getPresenter may give
        // null, and BoxStatusClickListener checks for that before use.
        return (CPHousePresenter) activity.getPresenter();
    }

    /**
     * 创建并返回 Presenter 实例。
     *
     * @return Presenter 实例。
     */
    @Override
    public BasePresenter createPresenter() {
        // Creation is delegated to newPresenter, so the presenter type is decided in one place.
        return (BasePresenter) newPresenter();
    }

    /**
     * 初始化 Presenter 实例。
     * <p>子类可覆写此方法以自定义 Presenter 的创建逻辑。</p>
     *
     * @return CPHousePresenter 实例。
     */
    protected CPHousePresenter newPresenter() {
        return new CPHousePresenter();
    }

    /**
     * 初始化视图，上报房屋页面展示统计事件。
     */
    @Override
    public void initView() {
        // The hammer animation flag in HouseManager is cleared each time the page view is set up,
        // before the show event reports the current record and house level.
        HouseManager.INSTANCE.setHammerAnim(false);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("record", PrizeDisplay.INSTANCE.getRecord());
        map.put("level", HouseManager.INSTANCE.getHouseLevel());
        Logger9.INSTANCE.send("coin_house_show", map);
    }

    /**
     * 初始化数据，播放入场动画，动画结束后刷新房屋数据。
     *
     * @param arg 页面参数，本页面暂未使用。
     */
    @Override
    public void initData(Bundle arg) {
        // The block is passed as the callback of playEnterAnim on the root scroll view, so refresh
        // runs when that callback fires rather than immediately.
        ViewAnimUtils.playEnterAnim(this, (NestedScrollView) findCachedView(AppIds.ViewIds.root), new ResultBlock() {
            @Override
            public Object invoke() {
                // The presenter is fetched again before each call and each call is skipped when it
                // is null; refresh is issued before clearCache.
                CPHousePresenter presenter = (CPHousePresenter) HouseActivity.this.getPresenter();
                if (presenter != null) {
                    presenter.refresh();
                }
                presenter = (CPHousePresenter) HouseActivity.this.getPresenter();
                if (presenter != null) {
                    presenter.clearCache();
                }
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * 初始化监听器：房屋购买点击、关闭按钮、宝箱区域点击、引导动画。
     */
    @Override
    public void initListeners() {
        ((CPHouseItemView) findCachedView(AppIds.ViewIds.view_house_level_01))
                .setHouseItemViewClickListener(new CPHouseItemView.OnHouseClickListener() {
                    // All three house items route to the same tryBuyHouse, which receives the
                    // index and price that the item view reports.
                    @Override
                    public void onHouseClick(int houseType, int coins) {
                        HouseActivity.this.tryBuyHouse(houseType, coins);
                    }
                });
        ((CPHouseItemView) findCachedView(AppIds.ViewIds.view_house_level_02))
                .setHouseItemViewClickListener(new CPHouseItemView.OnHouseClickListener() {
                    @Override
                    public void onHouseClick(int houseType, int coins) {
                        HouseActivity.this.tryBuyHouse(houseType, coins);
                    }
                });
        ((CPHouseItemView) findCachedView(AppIds.ViewIds.view_house_level_03))
                .setHouseItemViewClickListener(new CPHouseItemView.OnHouseClickListener() {
                    @Override
                    public void onHouseClick(int houseType, int coins) {
                        HouseActivity.this.tryBuyHouse(houseType, coins);
                    }
                });
        ((ImageView) findCachedView(AppIds.ViewIds.imgv_house_close))
                .setOnClickListener(new HouseCloseClickListener(this));
        ((RelativeLayout) findCachedView(AppIds.ViewIds.view_box_status))
                .setOnClickListener(new BoxStatusClickListener(this));
        // The guide callback is attached only when the view exists. Tapping the guide hides it, as
        // a box-area click does, but also stops its animation first.
        CusGuideByHandView guideByHandView = (CusGuideByHandView) findCachedView(AppIds.ViewIds.house_hand_guide);
        if (guideByHandView != null) {
            guideByHandView.setGuideByHandCallBack(new CusGuideByHandView.GuideByHandCallBack() {
                @Override
                public void onGuideClicked() {
                    ((CusGuideByHandView) HouseActivity.this.findCachedView(AppIds.ViewIds.house_hand_guide)).stopGuide();
                    CusGuideByHandView gv = (CusGuideByHandView) HouseActivity.this.findCachedView(AppIds.ViewIds.house_hand_guide);
                    Checks.checkNotNullExpressionValue(gv, "house_hand_guide");
                    gv.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 尝试购买房屋：1 秒内的重复点击被忽略；检查钻石是否足够，足够则交给 Presenter 购买，不足则提示。
     *
     * @param houseType 房屋序号（从 0 开始）。
     * @param coins     所需钻石数量。
     */
    private final void tryBuyHouse(int houseType, int coins) {
        // Taps less than 1000 ms after the last accepted one are dropped without updating
        // lastClickTime. For example, after a tap accepted at 5000, a tap at 5600 is ignored and
        // one at 6100 passes because 6100 - 5000 = 1100.
        long now = System.currentTimeMillis();
        if (now - this.lastClickTime < 1000L) {
            return;
        }
        this.lastClickTime = now;
        // The record is compared with the price as an int, and an equal value is enough: record
        // 500 against price 500 goes on to the purchase.
        if (((int) PrizeDisplay.INSTANCE.getRecord()) >= coins) {
            CPHousePresenter presenter = (CPHousePresenter) getPresenter();
            if (presenter != null) {
                // The item index is shifted up by one, so the first item (0) selects type 1,
                // matching the types 1 to 3 that onCountdown handles.
                presenter.selectType(houseType + 1);
            }
        } else {
            // When the balance is short, a toast is shown and the buy event is sent with state -1;
            // onCountdown sends state 0 and onMessage sends state 1 under the same event name.
            ToastHelper toastHelper = ToastHelper.INSTANCE;
            Context context = (Context) this;
            String string = AppHost.INSTANCE.getApp().getString(
                    com.lorsalin.scratch.coin.money.go.win.R.string.j4);
            Checks.checkNotNullExpressionValue(string, "wwkk.app().getString(R.string.not_enough_diamond)");
            toastHelper.showToast(context, string);
            Logger9 textAvatar = Logger9.INSTANCE;
            HashMap<String, Object> map = new HashMap<>();
            map.put("level", HouseManager.INSTANCE.getHouseLevel());
            map.put("state", -1);
            textAvatar.send("coin_house_buy", map);
        }
    }

    /**
     * 渲染房屋列表：绑定数据到各 View 并刷新状态。
     *
     * @param houses     房屋数据列表。
     * @param curHouseId 当前已购买房屋 ID。
     */
    @Override
    public void showHouses(List<HouseListItem> houses, int curHouseId) {
        // Nothing is bound unless the list has at least three items. Only the first three are
        // used, the item at index i going to the i-th house view, and any further items are
        // ignored.
        if (houses != null && houses.size() >= 3) {
            ((CPHouseItemView) findCachedView(AppIds.ViewIds.view_house_level_01))
                    .bindHouse(houses.get(0), curHouseId);
            ((CPHouseItemView) findCachedView(AppIds.ViewIds.view_house_level_02))
                    .bindHouse(houses.get(1), curHouseId);
            ((CPHouseItemView) findCachedView(AppIds.ViewIds.view_house_level_03))
                    .bindHouse(houses.get(2), curHouseId);
            updateHouseSelection(curHouseId, houses);
        }
    }

    private final void updateHouseSelection(int curHouseId, List<HouseListItem> houses) {
        // curHouseId decides which single house view can be bought: 0 enables the first, 1 the
        // second, 2 the third, and 3 disables all three. Any other value leaves the buttons as
        // they were. For example, curHouseId 1 leaves only view_house_level_02 buyable.
        switch (curHouseId) {
            case 0:
                ((CPHouseItemView) findCachedView(AppIds.ViewIds.view_house_level_01)).setBuyEnabled(true);
                ((CPHouseItemView) findCachedView(AppIds.ViewIds.view_house_level_02)).setBuyEnabled(false);
                ((CPHouseItemView) findCachedView(AppIds.ViewIds.view_house_level_03)).setBuyEnabled(false);
                break;
            case 1:
                ((CPHouseItemView) findCachedView(AppIds.ViewIds.view_house_level_01)).setBuyEnabled(false);
                ((CPHouseItemView) findCachedView(AppIds.ViewIds.view_house_level_02)).setBuyEnabled(true);
                ((CPHouseItemView) findCachedView(AppIds.ViewIds.view_house_level_03)).setBuyEnabled(false);
                break;
            case 2:
                ((CPHouseItemView) findCachedView(AppIds.ViewIds.view_house_level_01)).setBuyEnabled(false);
                ((CPHouseItemView) findCachedView(AppIds.ViewIds.view_house_level_02)).setBuyEnabled(false);
                ((CPHouseItemView) findCachedView(AppIds.ViewIds.view_house_level_03)).setBuyEnabled(true);
                break;
            case 3:
                ((CPHouseItemView) findCachedView(AppIds.ViewIds.view_house_level_01)).setBuyEnabled(false);
                ((CPHouseItemView) findCachedView(AppIds.ViewIds.view_house_level_02)).setBuyEnabled(false);
                ((CPHouseItemView) findCachedView(AppIds.ViewIds.view_house_level_03)).setBuyEnabled(false);
                break;
        }
    }

    /**
     * 购买成功回调：展示购买结果，更新房屋状态并上报事件。
     *
     * @param houseType 购买的房屋类型（1/2/3）。
     */
    @Override
    public void onCountdown(int houseType) {
        // The update screen is launched before the local views change. Types 1 and 2 mark their
        // house owned and enable the next one, and type 3 only marks the last house owned. Any
        // other value changes no view but still refreshes and reports.
        CPFullScreenActivity.launcher.startHouseUpdate((Context) this, houseType);
        switch (houseType) {
            case 1:
                CPHouseItemView itemView = (CPHouseItemView) findCachedView(AppIds.ViewIds.view_house_level_01);
                itemView.showOwned();
                CPHouseItemView buyItemView = (CPHouseItemView) findCachedView(AppIds.ViewIds.view_house_level_02);
                buyItemView.setBuyEnabled(true);
                break;
            case 2:
                CPHouseItemView itemView2 = (CPHouseItemView) findCachedView(AppIds.ViewIds.view_house_level_02);
                itemView2.showOwned();
                CPHouseItemView buyItemView2 = (CPHouseItemView) findCachedView(AppIds.ViewIds.view_house_level_03);
                buyItemView2.setBuyEnabled(true);
                break;
            case 3:
                CPHouseItemView itemView3 = (CPHouseItemView) findCachedView(AppIds.ViewIds.view_house_level_03);
                itemView3.showOwned();
                break;
        }
        CPHousePresenter presenter = (CPHousePresenter) getPresenter();
        if (presenter != null) {
            // After each purchase the house list is reloaded, so the items carry the new owned
            // level and the next Buy asks for the level after it, and the cache is cleared so
            // that the next presenter load does not reuse data from before the purchase.
            presenter.refresh();
            presenter.clearCache();
        }
        Logger9 text = Logger9.INSTANCE;
        HashMap<String, Object> map = new HashMap<>();
        // The reported level is the purchased type itself, while the failure and short-balance
        // paths report HouseManager's current level.
        map.put("level", houseType);
        map.put("state", 0);
        text.send("coin_house_buy", map);
    }

    /**
     * 购买失败回调：上报失败事件并展示 Toast。
     *
     * @param message 错误信息。
     */
    @Override
    public void onMessage(String message) {
        // A purchase failure is reported with state 1 and the current house level before the toast
        // is shown.
        Logger9 text = Logger9.INSTANCE;
        HashMap<String, Object> map = new HashMap<>();
        map.put("level", HouseManager.INSTANCE.getHouseLevel());
        map.put("state", 1);
        text.send("coin_house_buy", map);
        ToastHelper toastHelper = ToastHelper.INSTANCE;
        Context context = (Context) this;
        String string = getString(com.lorsalin.scratch.coin.money.go.win.R.string.ly);
        Checks.checkNotNullExpressionValue(string, "getString(R.string.sign_day_check_in_failed)");
        toastHelper.showToast(context, string);
    }

    /**
     * 展示宝箱状态，根据宝箱等级展示锁定状态、等级和倍率。
     *
     * @param boxBalance 当前宝箱数量。
     * @param boxLevel   宝箱等级（0=锁定状态）。
     */
    @Override
    public void showUpgrade(int boxBalance, int boxLevel) {
        // Level 0 shows the locked image and the empty layout and hides the filled one. It does
        // not touch the count, countdown, level or rate views, so they keep whatever an earlier
        // call set.
        if (boxLevel == 0) {
            ImageView imgView = (ImageView) findCachedView(AppIds.ViewIds.imgv_box_status);
            Checks.checkNotNullExpressionValue(imgView, "imgv_box_status");
            imgView.setVisibility(View.VISIBLE);
            ((ImageView) findCachedView(AppIds.ViewIds.imgv_box_status))
                    .setImageResource(com.lorsalin.scratch.coin.money.go.win.R.drawable.m6);
            LinearLayout emptyLayout = (LinearLayout) findCachedView(AppIds.ViewIds.view_box_empty);
            Checks.checkNotNullExpressionValue(emptyLayout, "view_box_empty");
            emptyLayout.setVisibility(View.VISIBLE);
            LinearLayout fillLayout = (LinearLayout) findCachedView(AppIds.ViewIds.view_box_fill);
            Checks.checkNotNullExpressionValue(fillLayout, "view_box_fill");
            fillLayout.setVisibility(View.GONE);
        } else {
            // Any non-zero level, including a negative one, shows the filled layout with the
            // balance, the countdown and the level text.
            LinearLayout emptyLayout = (LinearLayout) findCachedView(AppIds.ViewIds.view_box_empty);
            Checks.checkNotNullExpressionValue(emptyLayout, "view_box_empty");
            emptyLayout.setVisibility(View.GONE);
            LinearLayout fillLayout = (LinearLayout) findCachedView(AppIds.ViewIds.view_box_fill);
            Checks.checkNotNullExpressionValue(fillLayout, "view_box_fill");
            fillLayout.setVisibility(View.VISIBLE);
            ImageView imgView = (ImageView) findCachedView(AppIds.ViewIds.imgv_box_status);
            Checks.checkNotNullExpressionValue(imgView, "imgv_box_status");
            imgView.setVisibility(View.VISIBLE);
            ((ImageView) findCachedView(AppIds.ViewIds.imgv_box_status))
                    .setImageResource(com.lorsalin.scratch.coin.money.go.win.R.drawable.m7);
            TextView countView = (TextView) findCachedView(AppIds.ViewIds.tv_box_count);
            Checks.checkNotNullExpressionValue(countView, "tv_box_count");
            countView.setText(getString(com.lorsalin.scratch.coin.money.go.win.R.string.da,
                    String.valueOf(boxBalance)));
            TextView countView2 = (TextView) findCachedView(AppIds.ViewIds.tv_box_count);
            Checks.checkNotNullExpressionValue(countView2, "tv_box_count");
            countView2.setVisibility(View.VISIBLE);
            TextView countdownView = (TextView) findCachedView(AppIds.ViewIds.tv_box_countdown);
            Checks.checkNotNullExpressionValue(countdownView, "tv_box_countdown");
            countdownView.setVisibility(View.VISIBLE);
            TextView levelView = (TextView) findCachedView(AppIds.ViewIds.tv_box_level);
            Checks.checkNotNullExpressionValue(levelView, "tv_box_level");
            levelView.setText(getString(com.lorsalin.scratch.coin.money.go.win.R.string.gu,
                    String.valueOf(boxLevel)));
            // Levels 1, 2 and 3 pass "2", "4" and "6" as the multiplier argument, each with its
            // own text color. Level 1 hides the rate image, while levels 2 and 3 show it with
            // different images. Any other non-zero level skips the switch and keeps the earlier
            // content and rate image.
            switch (boxLevel) {
                case 1:
                    TextView contentView = (TextView) findCachedView(AppIds.ViewIds.tv_box_level_cotent);
                    Checks.checkNotNullExpressionValue(contentView, "tv_box_level_cotent");
                    contentView.setText(getString(com.lorsalin.scratch.coin.money.go.win.R.string.h0, "2"));
                    TextView tvView = (TextView) findCachedView(AppIds.ViewIds.tv_box_level_cotent);
                    tvView.setTextColor(Color.parseColor("#9c4627"));
                    ImageView ivRate = (ImageView) findCachedView(AppIds.ViewIds.imgv_rate);
                    Checks.checkNotNullExpressionValue(ivRate, "imgv_rate");
                    ivRate.setVisibility(View.GONE);
                    break;
                case 2:
                    TextView contentView2 = (TextView) findCachedView(AppIds.ViewIds.tv_box_level_cotent);
                    Checks.checkNotNullExpressionValue(contentView2, "tv_box_level_cotent");
                    contentView2.setText(getString(com.lorsalin.scratch.coin.money.go.win.R.string.h0, "4"));
                    TextView tvView2 = (TextView) findCachedView(AppIds.ViewIds.tv_box_level_cotent);
                    tvView2.setTextColor(Color.parseColor("#41a53c"));
                    ImageView ivRate2 = (ImageView) findCachedView(AppIds.ViewIds.imgv_rate);
                    Checks.checkNotNullExpressionValue(ivRate2, "imgv_rate");
                    ivRate2.setVisibility(View.VISIBLE);
                    ((ImageView) findCachedView(AppIds.ViewIds.imgv_rate))
                            .setImageResource(com.lorsalin.scratch.coin.money.go.win.R.drawable.mn);
                    break;
                case 3:
                    TextView contentView3 = (TextView) findCachedView(AppIds.ViewIds.tv_box_level_cotent);
                    Checks.checkNotNullExpressionValue(contentView3, "tv_box_level_cotent");
                    contentView3.setText(getString(com.lorsalin.scratch.coin.money.go.win.R.string.h0, "6"));
                    TextView tvView3 = (TextView) findCachedView(AppIds.ViewIds.tv_box_level_cotent);
                    tvView3.setTextColor(Color.parseColor("#fc5a1e"));
                    ImageView ivRate3 = (ImageView) findCachedView(AppIds.ViewIds.imgv_rate);
                    Checks.checkNotNullExpressionValue(ivRate3, "imgv_rate");
                    ivRate3.setVisibility(View.VISIBLE);
                    ((ImageView) findCachedView(AppIds.ViewIds.imgv_rate))
                            .setImageResource(com.lorsalin.scratch.coin.money.go.win.R.drawable.mo);
                    break;
            }
            // The hand guide starts only while the stored flag is false and at least one box is
            // held, and the flag is set straight after. showResult uses the same flag, so
            // whichever path runs first uses up the single showing.
            if (!DicePrefs.INSTANCE.getHouseBtnGuideShown() && boxBalance > 0) {
                CusGuideByHandView guideView = (CusGuideByHandView) findCachedView(AppIds.ViewIds.house_hand_guide);
                Checks.checkNotNullExpressionValue(guideView, "house_hand_guide");
                guideView.setVisibility(View.VISIBLE);
                ((CusGuideByHandView) findCachedView(AppIds.ViewIds.house_hand_guide)).startGuide();
                DicePrefs.INSTANCE.setHouseBtnGuideShown(true);
            }
        }
    }

    /**
     * 房屋页面错误回调，展示 Toast。
     *
     * @param errMsg 错误信息。
     */
    @Override
    public void onError(String errMsg) {
        // Shows the same toast text as onMessage but sends no buy event.
        ToastHelper toastHelper = ToastHelper.INSTANCE;
        Context context = (Context) this;
        String string = getString(com.lorsalin.scratch.coin.money.go.win.R.string.ly);
        Checks.checkNotNullExpressionValue(string, "getString(R.string.sign_day_check_in_failed)");
        toastHelper.showToast(context, string);
    }

    @Override
    public void showReward(TreasureBoxClaimResponse reward, int boxBalance) {
        // The house info refresh event is published even when reward is null; in that case only
        // the count text changes and no toast appears.
        EventBus.INSTANCE.publish(AppEvent.REFRESH_HOUSE_INFO);
        TextView countView = (TextView) findCachedView(AppIds.ViewIds.tv_box_count);
        Checks.checkNotNullExpressionValue(countView, "tv_box_count");
        countView.setText(getString(com.lorsalin.scratch.coin.money.go.win.R.string.da,
                String.valueOf(boxBalance)));
        if (reward != null) {
            // A prize with a value of zero or below, or of a type PrizeDisplay does not support,
            // leads to the error toast instead of the reward screen.
            if (reward.getPrizeValue() > 0
                    && PrizeDisplay.INSTANCE.isSupported(reward.getPrizeType())) {
                // The prize is shown and the coin info update published before the treasure box
                // screen opens with "house" as its source argument.
                PrizeDisplay.showPrize$default(PrizeDisplay.INSTANCE,
                        Float.valueOf(reward.getPrizeValue()), reward.getPrizeType(), false, 4, null);
                EventBus.INSTANCE.publish(AppEvent.COIN_INFO_UPDATE);
                CPFullScreenActivity.launcher.startTreasureBox((Context) this,
                        reward.getPrizeValue(), reward.getPrizeType(), "house");
            } else {
                ToastHelper toastHelper = ToastHelper.INSTANCE;
                // The toast uses the application context rather than this activity.
                Context context = (Context) AppHost.INSTANCE.getApp();
                String string = AppHost.INSTANCE.getApp().getString(
                        com.lorsalin.scratch.coin.money.go.win.R.string.iy);
                Checks.checkNotNullExpressionValue(string, "wwkk.app().getString(R.string.network_error_msg)");
                toastHelper.showToast(context, string);
            }
        }
    }

    @Override
    public void showBoxResult(ClaimHouseBoxResponse box) {
        // As in showReward, the refresh event is published first, and a null result stops here
        // without a toast.
        EventBus.INSTANCE.publish(AppEvent.REFRESH_HOUSE_INFO);
        if (box != null) {
            TextView countView = (TextView) findCachedView(AppIds.ViewIds.tv_box_count);
            Checks.checkNotNullExpressionValue(countView, "tv_box_count");
            countView.setText(getString(com.lorsalin.scratch.coin.money.go.win.R.string.da,
                    String.valueOf(box.getBoxBalance())));
            // An empty prize list shows the error toast. Otherwise each prize with a positive
            // value and a supported type is shown. The coin update and the reward screen then
            // follow once with the whole list, even when no single prize passed that check.
            if (box.getPrizeList().size() > 0) {
                Iterator it = box.getPrizeList().iterator();
                while (it.hasNext()) {
                    BoxInfo boxInfo = (BoxInfo) it.next();
                    if (boxInfo.getPrizeValue() > 0
                            && PrizeDisplay.INSTANCE.isSupported(boxInfo.getPrizeType())) {
                        PrizeDisplay.showPrize$default(PrizeDisplay.INSTANCE,
                                Float.valueOf(boxInfo.getPrizeValue()), boxInfo.getPrizeType(), false, 4, null);
                    }
                }
                EventBus.INSTANCE.publish(AppEvent.COIN_INFO_UPDATE);
                CPFullScreenActivity.launcher.startHouseRewardFromActivity((Activity) this, box.getPrizeList(), false);
            } else {
                ToastHelper toastHelper = ToastHelper.INSTANCE;
                Context context = (Context) AppHost.INSTANCE.getApp();
                String string = AppHost.INSTANCE.getApp().getString(
                        com.lorsalin.scratch.coin.money.go.win.R.string.iy);
                Checks.checkNotNullExpressionValue(string, "wwkk.app().getString(R.string.network_error_msg)");
                toastHelper.showToast(context, string);
            }
        }
    }

    @Override
    public void onLoginFailed(String reason) {
        // Login failure shows the same text as the error branches of showReward and showBoxResult.
        ToastHelper toastHelper = ToastHelper.INSTANCE;
        Context context = (Context) AppHost.INSTANCE.getApp();
        String string = AppHost.INSTANCE.getApp().getString(
                com.lorsalin.scratch.coin.money.go.win.R.string.iy);
        Checks.checkNotNullExpressionValue(string, "wwkk.app().getString(R.string.network_error_msg)");
        toastHelper.showToast(context, string);
    }

    @Override
    public void showResult(boolean finished, String timeLeftStr, int count) {
        Checks.checkNotNullParameter(timeLeftStr, "timeLeftStr");
        // While the countdown runs, only its text changes. Once it has finished, the count text is
        // reread from HouseManager and the one-time hand guide rule from showUpgrade applies.
        if (!finished) {
            TextView countdownView = (TextView) findCachedView(AppIds.ViewIds.tv_box_countdown);
            Checks.checkNotNullExpressionValue(countdownView, "tv_box_countdown");
            countdownView.setText(getString(com.lorsalin.scratch.coin.money.go.win.R.string.gr, timeLeftStr));
        } else {
            TextView countView = (TextView) findCachedView(AppIds.ViewIds.tv_box_count);
            Checks.checkNotNullExpressionValue(countView, "tv_box_count");
            countView.setText(getString(com.lorsalin.scratch.coin.money.go.win.R.string.da,
                    String.valueOf(HouseManager.INSTANCE.getBoxCount())));
            if (!DicePrefs.INSTANCE.getHouseBtnGuideShown() && HouseManager.INSTANCE.getBoxCount() > 0) {
                CusGuideByHandView guideView = (CusGuideByHandView) findCachedView(AppIds.ViewIds.house_hand_guide);
                Checks.checkNotNullExpressionValue(guideView, "house_hand_guide");
                guideView.setVisibility(View.VISIBLE);
                ((CusGuideByHandView) findCachedView(AppIds.ViewIds.house_hand_guide)).startGuide();
                DicePrefs.INSTANCE.setHouseBtnGuideShown(true);
            }
        }
    }

    /**
     * 页面退出：播放退场动画，完成后执行 super.finish() 正常销毁 Activity。
     */
    @Override
    public void finish() {
        // super.finish runs only from the exit animation callback, so the close button and every
        // other finish call leave the page through that animation.
        ViewAnimUtils.playExitAnim(this, (NestedScrollView) findCachedView(AppIds.ViewIds.root), new ResultBlock() {
            @Override
            public Object invoke() {
                HouseActivity.super.finish();
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * 通过 id 查找缓存的 View，不存在则调用 {@code findViewById} 查询并缓存。
     *
     * @param id View 的 id。
     * @return View 实例。
     */
    @Override
    public View findCachedView(int id) {
        // A lookup that returns null is stored as null, so the next call with that id finds
        // nothing cached and queries findViewById again; found views are served from the map after
        // that.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View cached = (View) this.viewCache.get(id);
        if (cached == null) {
            cached = findViewById(id);
            this.viewCache.put(id, cached);
        }
        return cached;
    }

    /**
     * 返回页面布局资源 ID。
     *
     * @return 布局资源 ID，固定为 house 布局。
     */
    @Override
    public int getLayoutResId() {
        return com.lorsalin.scratch.coin.money.go.win.R.layout.ai;
    }

    /**
     * Notices from the presenter are not shown on this page.
     */
    @Override
    public void showNotice(String notice) {
    }

    public static final class Companion {

        /**
         * 私有构造器。
         */
        private Companion() {
        }

        /**
         * 启动 HouseActivity 的便捷方法。
         *
         * @param context Activity Context。
         * @param arg2    预留参数（当前未使用）。
         */
        public final void start(Context context, String arg2) {
            // The intent carries no extras, and no options bundle is passed.
            Checks.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, HouseActivity.class);
            Bundle bundle = null;
            ActivityCompat.startActivity(context, intent, bundle);
        }

        /**
         * 供 Kotlin 生成代码使用的公开构造器。
         *
         * @param constructorMarker 构造标记。
         */
        public Companion(ConstructorMarker constructorMarker) {
            this();
        }
    }
}
