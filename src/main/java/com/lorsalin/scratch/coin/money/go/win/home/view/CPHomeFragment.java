/*
 * Drives the home screen's dice turn and keeps the entries and balances in step with the presenter
 * and the app event bus. A roll sets turnInProgress and starts the dice spinning. The presenter's
 * answer arrives in showRollResult, the dice view's PointListener walks the board token, and the
 * board's callback sends the landing cell to a reward claim, the block page, a fighter query or
 * the empty-roll counter. The turn ends in onTurnFinish, reached directly, from the block page's
 * result, or from TURN_FINISH, RICH_MAN_ROUND_FINISH or a FightPrize on the bus. Views are looked
 * up by id on each use, so every helper tolerates a missing view.
 */
package com.lorsalin.scratch.coin.money.go.win.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorsalin.scratch.coin.money.go.win.R;
import com.lorsalin.scratch.coin.money.go.win.box.TreasureBoxView;
import com.lorsalin.scratch.coin.money.go.win.common.base.mvp.CPMvpFragment;
import com.lorsalin.scratch.coin.money.go.win.home.view.widget.HomeChessBoardView;
import com.lorsalin.scratch.coin.money.go.win.home.view.widget.HomePopItemView;
import com.lorsalin.scratch.coin.money.go.win.home.view.widget.NextBonusView;
import com.lorsalin.scratch.coin.money.go.win.monopoly.dice.view.CPDiceBtn;
import com.lorsalin.scratch.coin.money.go.win.monopoly.dice.view.CPDiceView;
import com.lorsalin.scratch.coin.money.go.win.moredice.view.CPMoreDiceAct;
import com.lorsalin.scratch.coin.money.go.win.signday.model.bean.CPDailySignItem;

import app.components.ChipPopActivity;
import app.components.FightReceiveActivity;
import app.components.FightHistoryActivity;
import app.components.SettingsActivity;
import app.components.SignDailyActivity;
import app.tracking.AppEvent;
import app.tracking.AppIds;
import app.tracking.ClaimChipData;
import app.tracking.ClickInterceptor;
import app.tracking.DiceInfo;
import app.tracking.EventBus;
import app.tracking.EventRewardInfo;
import app.tracking.EventRewardManager;
import app.tracking.ExtraBonusState;
import app.tracking.FightPrize;
import app.tracking.FighterInfo;
import app.tracking.ChipConfig;
import app.tracking.GameConfig;
import app.tracking.HomeContract;
import app.tracking.HomeFragmentActionTask;
import app.tracking.HomeFragmentCallbackTask;
import app.tracking.HomeModel;
import app.tracking.HomePresenter;
import app.tracking.JoinPointFactory;
import app.tracking.Logger8;
import app.tracking.MainScheduler;
import app.tracking.PrizeDisplay;
import app.tracking.PrizeInfo;
import app.tracking.ResultBlock;
import app.tracking.RollResult;
import app.tracking.ToastHelper;
import app.tracking.TreasureBoxManager;
import app.tracking.TurnEvent;
import event.view.EventBlockActivity;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.aspectj.lang.JoinPoint;

/**
 * The game home: the board, the dice and the entries around them. A turn is one roll: the server
 * spends a die (reduce_dice), the dice view picks the face, the token walks, and the cell it lands
 * on opens its page. That page ends the turn with TURN_FINISH (RICH_MAN_ROUND_FINISH after the
 * finish cell), which re-arms the dice button.
 */
public final class CPHomeFragment extends CPMvpFragment<HomePresenter>
        implements HomeContract.View, View.OnClickListener {
    /** Request code of the roadblock page; it answers RESULT_BLOCK_REMOVED once the block is gone. */
    private static final int REQUEST_BLOCK = 20000;
    /**
     * Any other result from the block page, including a cancelled page, ends the turn.
     */
    private static final int RESULT_BLOCK_REMOVED = 20001;

    /**
     * Filled in by the static initializer through initJoinPoints; onClick builds each click's join
     * point from it.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    /** True from the roll request until the page of the landing cell ends the turn. */
    private boolean turnInProgress;
    private Disposable eventSubscription;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final CPHomeFragment newInstance() {
            return new CPHomeFragment();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cp_home;
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    protected void initViews(View view) {
        // Board events name the cell the token stopped on; onBoardEvent turns them into the second
        // half of the turn.
        HomeChessBoardView board = board();
        if (board != null) {
            board.setChessBoardEventCallback(new HomeChessBoardView.ChessBoardEventCallback() {
                @Override
                public void onEvent(String eventType) {
                    onBoardEvent(eventType);
                }
            });
        }
        CPDiceView diceView = diceView();
        if (diceView != null) {
            diceView.setPointListener(new CPDiceView.PointListener() {
                @Override
                public void onPoint(int point) {
                    // Looked up when the face arrives; with no board no walk can start, so the
                    // turn ends here instead of leaving the dice button disabled.
                    HomeChessBoardView chessBoard = board();
                    if (chessBoard != null) {
                        chessBoard.startMoving(point);
                    } else {
                        onTurnFinish();
                    }
                }
            });
        }
        TreasureBoxView treasureBox = (TreasureBoxView) findView(AppIds.ViewIds.home_treasure_box);
        if (treasureBox != null) {
            treasureBox.setSource("home");
        }
    }

    @Override
    protected void initListeners() {
        CPDiceBtn diceBtn = diceBtn();
        if (diceBtn != null) {
            // A normal press starts a turn, having no dice opens the more-dice page, and a video
            // roll goes through the button's own ad flow.
            diceBtn.setListener(new CPDiceBtn.DiceRollListener() {
                @Override
                public void onNormalRoll() {
                    roll();
                }

                @Override
                public void onUnavailable() {
                    Context context = getContext();
                    if (context != null) {
                        CPMoreDiceAct.Companion.launchFromFragment(context, CPHomeFragment.this);
                    }
                }

                @Override
                public void onRewardVideoRoll() {
                    CPDiceBtn button = diceBtn();
                    if (button != null) {
                        button.rollWithAd(getContext(), CPHomeFragment.this);
                    }
                }
            });
        }
        // Settings, check-in and fight share this fragment's onClick; house and chip get their own
        // listeners.
        setClick(AppIds.ViewIds.home_setting, this);
        setClick(AppIds.ViewIds.home_entry_sign, this);
        setClick(AppIds.ViewIds.home_entry_fight, this);
        setClick(AppIds.ViewIds.home_entry_house, new HouseEnterClickListener(this));
        setClick(AppIds.ViewIds.home_entry_chip, new ChipClickListener(this));

        // One subscription per view; onViewDestroyed releases it.
        eventSubscription = EventBus.instance.getSubject().observeOn(MainScheduler.get()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object event) {
                onBusEvent(event);
            }
        });
    }

    @Override
    protected void initData() {
        // Shows the current dice and balance state at once, before the presenter's requests come
        // back.
        refreshDiceViews();
        updateBalances();
        getPresenter().loadHomeInfo();
        getPresenter().loadDailySignData();
        getPresenter().loadGameConfig();
        // The box view only observes; its first countdown comes from this query.
        TreasureBoxManager.INSTANCE.refreshTreasureBox();
    }

    @Override
    protected void onViewDestroyed() {
        // Without this, events posted after the view is gone would still reach onBusEvent and its
        // view lookups.
        if (eventSubscription != null) {
            eventSubscription.dispose();
            eventSubscription = null;
        }
    }

    /**
     * A view missing from the layout is skipped, so the other entries still get their listeners.
     */
    private void setClick(int id, View.OnClickListener listener) {
        View view = findView(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Not cached in fields: each call goes through findView, and callers null-check the result.
     */
    private HomeChessBoardView board() {
        return (HomeChessBoardView) findView(AppIds.ViewIds.home_chess_board);
    }

    private CPDiceView diceView() {
        return (CPDiceView) findView(AppIds.ViewIds.home_dice_view);
    }

    private CPDiceBtn diceBtn() {
        return (CPDiceBtn) findView(AppIds.ViewIds.home_dice_btn);
    }

    // ---- the turn ----

    /** The dice button has disabled itself; the roll asks the server to spend a die. */
    private void roll() {
        CPDiceView diceView = diceView();
        // Ignores double taps: a press during an open turn, or while the dice still spin, does
        // nothing.
        if (turnInProgress || (diceView != null && diceView.isRolling())) {
            return;
        }
        // Set before the request so presses during the server round trip are ignored; only
        // onTurnFinish clears it.
        turnInProgress = true;
        if (diceView != null) {
            diceView.startRolling();
        }
        getPresenter().rollDice();
    }

    /**
     * Answer to rollDice. A null result means no die was spent; otherwise the dice settle with the
     * board, and the face reaches the PointListener.
     */
    @Override
    public void showRollResult(RollResult datas) {
        CPDiceView diceView = diceView();
        if (datas == null) {
            // No die was spent: settle the dice on a random face and give the button back.
            if (diceView != null) {
                // The completion callback does nothing; the turn is ended right below without
                // waiting for the dice to settle.
                diceView.stopRolling(false, null, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        return Unit.INSTANCE;
                    }
                });
            }
            onTurnFinish();
            // The same string resource that showError falls back to.
            showMessage(getString(R.string.iy));
            return;
        }
        // Refreshed as soon as the roll succeeds, ahead of the walk.
        updateNextBonus();
        // Without a dice view no face is reported and no walk starts, so the turn ends here.
        if (diceView == null) {
            onTurnFinish();
            return;
        }
        // The face is reported to the PointListener, which starts the walk.
        diceView.stopRolling(true, board(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * The count argument is not read; the button redraws its own state.
     */
    @Override
    public void showRollCount(int count) {
        refreshDiceViews();
    }

    /** The cell the token stopped on decides the page that continues the turn. */
    private void onBoardEvent(String eventType) {
        Logger8.logDebug("CPHomeFragment", "board event: " + eventType);
        Context context = getContext();
        // A missing event type or a detached fragment counts as an empty roll, so the turn is not
        // left open.
        if (eventType == null || context == null) {
            onRollEmpty();
            return;
        }
        // Example: "diamond" goes to the presenter as a claim and comes back in showEventReward;
        // "block" waits for a page result; an unknown string such as "empty" counts as an empty
        // roll.
        switch (eventType) {
            case "pcoin":
            case "diamond":
            case "finish":
                getPresenter().claimEventReward(eventType);
                break;
            case "block":
                // Its result comes back through onActivityResult under REQUEST_BLOCK.
                startActivityForResult(new Intent(context, EventBlockActivity.class), REQUEST_BLOCK);
                break;
            case "tarot":
                EventRewardManager.companion.getIns().openGadget(this, context);
                break;
            case "chip":
                ChipPopActivity.companion.startFromFragment(context, this, null);
                break;
            case "fight":
                // The trigger string travels with the query; onRollEmpty uses "empty" for the
                // other way a fighter is brought in.
                getPresenter().queryFighterInfo("event");
                break;
            default:
                onRollEmpty();
                break;
        }
    }

    /**
     * A roll that lands on nothing counts toward the roll-empty threshold; reaching it brings a
     * fighter (trigger "empty"), otherwise the turn simply ends.
     */
    private void onRollEmpty() {
        // Example: with a threshold of 3 and two earlier empty rolls, times is 3, so the counter
        // goes back to 0 and a fighter is queried. With one earlier empty roll, times is 2; it is
        // stored and the turn ends.
        HomeModel model = getPresenter().getModel();
        int times = model.getRollEmptyTimes() + 1;
        if (times >= model.getRollEmptyThreshold()) {
            model.setRollEmptyTimes(0);
            // Marks that the threshold has been crossed at least once.
            model.setHasUsedFirstThreshold(true);
            // The turn stays open here and ends through the fighter flow, or in showFighterInfo
            // when no fighter comes back.
            getPresenter().queryFighterInfo("empty");
        } else {
            model.setRollEmptyTimes(times);
            onTurnFinish();
        }
    }

    @Override
    public void showEventReward(String claimType, EventRewardInfo eventRewardInfo) {
        // Balances refresh right away because the claim is already made; the turn stays open until
        // the reward page reports back.
        if (eventRewardInfo != null && getContext() != null) {
            // The reward page publishes TURN_FINISH, or RICH_MAN_ROUND_FINISH for "finish".
            EventRewardManager.startRewardEvent$default(EventRewardManager.companion.getIns(), getContext(), claimType, eventRewardInfo, false, false, 24, null);
            updateBalances();
            return;
        }
        // With no reward to show, the finish cell still starts a new round; other cells just end
        // the turn.
        if ("finish".equals(claimType)) {
            onRoundFinish();
        } else {
            onTurnFinish();
        }
    }

    @Override
    public void showFighterInfo(FighterInfo info, String triggerType) {
        Activity activity = getActivity();
        // Without fighter data or an activity to launch from, the turn ends here so the dice
        // button comes back.
        if (info == null || activity == null) {
            onTurnFinish();
            return;
        }
        // The challenge page, then the battle, publish TURN_FINISH for "event" and "empty" battles
        // (a won battle's Continue publishes FightPrize instead).
        FightReceiveActivity.companion.startFromFragment(this, activity, info, triggerType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other requests are ignored here.
        if (requestCode != REQUEST_BLOCK) {
            return;
        }
        HomeChessBoardView board = board();
        // With the block removed the walk resumes with the steps still owed.
        if (resultCode == RESULT_BLOCK_REMOVED && board != null && board.notifyRestartRound(true)) {
            return;
        }
        onTurnFinish();
    }

    private void onBusEvent(Object event) {
        // Events are matched by reference, so only the exact constant instances match; FightPrize
        // is the one event matched by type.
        if (event == TurnEvent.TURN_FINISH) {
            onTurnFinish();
        } else if (event == AppEvent.RICH_MAN_ROUND_FINISH) {
            onRoundFinish();
        } else if (event == AppEvent.DICE_BALANCE_UPDATE) {
            refreshDiceViews();
        } else if (event == AppEvent.COIN_INFO_UPDATE || event == AppEvent.DIAMOND_BALANCE_UPDATE) {
            updateBalances();
        } else if (event == AppEvent.DAILY_SIGN_SUCCESS) {
            getPresenter().loadDailySignData();
        } else if (event instanceof FightPrize) {
            // The won battle's prize is already credited (its COIN_INFO_UPDATE refreshed the balances); it ends the turn.
            onTurnFinish();
        } else if (event == AppEvent.REFRESH_HOUSE_INFO) {
            getPresenter().loadHomeInfo();
        }
    }

    /**
     * The board starts its new round before the dice button is re-enabled, so no roll can begin on
     * the old round.
     */
    private void onRoundFinish() {
        HomeChessBoardView board = board();
        if (board != null) {
            board.startNewRound();
        }
        onTurnFinish();
    }

    private void onTurnFinish() {
        // The only place turnInProgress is cleared; a turn path that never gets here leaves every
        // later roll ignored.
        turnInProgress = false;
        CPDiceBtn diceBtn = diceBtn();
        if (diceBtn != null) {
            // Gives back the button, which disabled itself when the roll began.
            diceBtn.setEnabled(true);
        }
        refreshDiceViews();
        updateNextBonus();
    }

    // ---- what the screen shows ----

    private void refreshDiceViews() {
        CPDiceBtn diceBtn = diceBtn();
        if (diceBtn != null) {
            CPDiceBtn.refreshState$default(diceBtn, false, 1, null);
        }
    }

    private void updateNextBonus() {
        NextBonusView nextBonus = (NextBonusView) findView(AppIds.ViewIds.home_next_bonus);
        if (nextBonus != null) {
            int countdown = ExtraBonusState.INSTANCE.getExtraBonusRollCountdown();
            // Zero and negative countdowns are all sent as -1, for example 0 gives -1 and 5 gives
            // 5.
            nextBonus.setNum(countdown > 0 ? countdown : -1);
        }
    }

    private void updateBalances() {
        TextView pcoin = (TextView) findView(AppIds.ViewIds.tv_home_pcoin);
        if (pcoin != null) {
            // Two decimals after a dollar sign, so 1.5 shows as "$1.50"; String.format uses the
            // default locale, so the decimal separator follows it.
            pcoin.setText(String.format("$%.2f", PrizeDisplay.INSTANCE.getPcoinBalance()));
        }
        TextView diamond = (TextView) findView(AppIds.ViewIds.tv_home_diamond);
        if (diamond != null) {
            diamond.setText(String.valueOf(PrizeDisplay.INSTANCE.getDiamonds()));
        }
    }

    @Override
    public void showHomeInfo(DiceInfo info) {
        // The DiceInfo itself is not read; each helper reads its own source.
        refreshDiceViews();
        updateNextBonus();
        updateBalances();
    }

    @Override
    public void showSignItem(CPDailySignItem item) {
        HomePopItemView sign = (HomePopItemView) findView(AppIds.ViewIds.home_entry_sign);
        if (sign != null) {
            // The red dot shows only for an item that exists and is not yet signed; null hides it.
            sign.setRedPointVisible(item != null && !item.isSigned());
        }
    }

    @Override
    public void showHouseBox(ClaimChipData data) {
        updateBalances();
    }

    @Override
    public void showHouseLists(GameConfig gameConfig) {
        // The chip event is on the board while the server lets chips be got; frag_num chip cells.
        ChipConfig chipConfig = gameConfig != null ? gameConfig.getChipConfig() : null;
        // Without a chip config nothing changes, so the earlier chip state stays in place.
        if (chipConfig == null) {
            return;
        }
        // The manager is told whether the chip event can be reached either way; the board gets a
        // chip value only when it can.
        EventRewardManager.Companion.getInstance().setCanReachChipEvent(chipConfig.getCanGet());
        HomeChessBoardView chessBoard = board();
        if (chessBoard != null && chipConfig.getCanGet()) {
            chessBoard.setChipValue(chipConfig.getChipNum());
        }
    }

    @Override
    public void showNotice(PrizeInfo priceInfo) {
        updateBalances();
    }

    @Override
    public void showPopup(PrizeInfo price) {
        updateBalances();
    }

    @Override
    public void showCountdown(long deltaTime, ResultBlock<Unit> resultBlock) {
    }

    /**
     * Tips reuse the loading dialog with the message as its text.
     */
    @Override
    public void showTip(String message) {
        showLoading(message);
    }

    @Override
    public void showLoading() {
        showLoading("");
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void showContent() {
        dismissLoading();
    }

    @Override
    public void showEmpty() {
        dismissLoading();
    }

    @Override
    public void showError() {
        showError(getString(R.string.iy));
    }

    @Override
    public void showError(String message) {
        dismissLoading();
        showMessage(message);
    }

    @Override
    public void showMessage(String message) {
        Context context = getContext();
        // A null or empty message, or a detached fragment, shows no toast.
        if (context != null && message != null && message.length() > 0) {
            ToastHelper.INSTANCE.showToast(context, message);
        }
    }

    // ---- clicks: settings, check-in and fight entries ----

    @Override
    public void onClick(View v) {
        // The click is not handled inline: together with its join point it is wrapped in a
        // HomeFragmentActionTask and passed to ClickInterceptor.aroundClick.
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(onClickJoinPoint, this, this, v);
        ClickInterceptor.aspectOf().aroundClick(new HomeFragmentActionTask(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Routes the three shared entries by view id, and any other id does nothing. It returns early
     * when the fragment is detached or the view is null.
     */
    public static final void trackActionPoint(CPHomeFragment fragment, View view, JoinPoint joinPoint) {
        Context context = fragment.getContext();
        if (context == null || view == null) {
            return;
        }
        int id = view.getId();
        if (id == AppIds.ViewIds.home_setting) {
            fragment.startActivity(new Intent(context, SettingsActivity.class));
        } else if (id == AppIds.ViewIds.home_entry_sign) {
            SignDailyActivity.launcher.startFromFragment(fragment, context, "home");
        } else if (id == AppIds.ViewIds.home_entry_fight) {
            FightHistoryActivity.companion.start(context, "home");
        }
    }

    /**
     * The chip entry: opens the chip page without a chip, where one can be claimed by video.
     */
    public static final class ChipClickListener implements View.OnClickListener {
        /**
         * Set once by the static block below; each click builds its join point from it.
         */
        private static JoinPoint.StaticPart joinPoint;

        final CPHomeFragment fragment;

        ChipClickListener(CPHomeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View view) {
            JoinPoint clickJoinPoint = JoinPointFactory.makeJoinPoint(joinPoint, this, this, view);
            // As with the fragment's onClick, the click is wrapped in a task and passed to
            // ClickInterceptor rather than handled here.
            ClickInterceptor.getInstance().hookClick(new HomeFragmentCallbackTask(new Object[]{this, view, clickJoinPoint}).linkClosureAndJoinPoint(69648));
        }

        /**
         * Opens the chip page from the listener's fragment with no chip, and does nothing once
         * that fragment is detached.
         */
        public static final void notifyChipClick(ChipClickListener listener, View view, JoinPoint thisJoinPoint) {
            Context context = listener.fragment.getContext();
            if (context != null) {
                ChipPopActivity.companion.startFromFragment(context, listener.fragment, null);
            }
        }

        static {
            JoinPointFactory factory = new JoinPointFactory("CPHomeFragment.kt", ChipClickListener.class);
            joinPoint = factory.makeStaticPart("method-execution", factory.makeMethodSignature("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.home.view.CPHomeFragment$ChipClickListener", "android.view.View", "it", "", "void"), 1);
        }
    }

    /**
     * Runs from the static initializer, so the fragment's onClick static part exists before any
     * click can arrive.
     */
    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("CPHomeFragment.kt", CPHomeFragment.class);
        onClickJoinPoint = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onClick", "com.lorsalin.scratch.coin.money.go.win.home.view.CPHomeFragment", "android.view.View", "v", "", "void"), 1);
    }

    static {
        initJoinPoints();
    }
}
