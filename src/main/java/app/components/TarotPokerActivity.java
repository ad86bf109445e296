/*
 * Activity for the tarot-card mini game and its reward-doubling step. The play view reports a
 * prize through callbacks, and the activity stores its type and amount and shows the double-reward
 * view. A doubling result from that view stores the prize rate. Closing goes through finish: the
 * result is reported, and the exit animation runs with FinishHandler. FinishHandler finishes for
 * real and, when computeDoubleFlag has set doubleAvailable, tries a doubling popup. The static
 * accessors expose private state to the listener and handler classes, and findCachedView serves
 * every view lookup from a per-id cache.
 */
package app.components;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorsalin.scratch.coin.money.go.win.R;
import com.lorsalin.scratch.coin.money.go.win.bonus.view.CPDoubleRewardView;
import com.lorsalin.scratch.coin.money.go.win.monopoly.tarot.view.widget.TarotPokerPlayView;
import com.lorsalin.scratch.coin.money.go.win.web.view.CPWebLoadView;
import com.lorsalin.scratch.coin.money.go.win.web.view.CpDropPicView;

import java.util.HashMap;

import app.tracking.BasePresenter;
import app.tracking.CPDoubleRewardResponse;
import app.tracking.DiceEventReporter;
import app.tracking.CPDoubleRewardRequest;
import app.tracking.EventRewardInfo;
import app.tracking.EventSink5;
import app.tracking.EventBus;
import app.tracking.Label;
import app.tracking.MvpActivity;
import app.tracking.PopupRequest;
import app.tracking.PopupStack;
import app.tracking.PrizeDisplay;
import app.tracking.ResultBlock;
import app.tracking.RoundState;
import app.tracking.EventSinkFactory;
import app.tracking.SpinRewardStore;
import app.tracking.TarotPokerPresenter;
import app.tracking.TarotPokerRewardContract;
import app.tracking.TextMatcher;
import app.tracking.ToastHelper;
import app.tracking.TurnEvent;
import app.tracking.ViewAnimUtils;
import app.tracking.ViewIds;

@Label(label = "CPTarotPokerActivity")
public final class TarotPokerActivity extends MvpActivity implements TarotPokerRewardContract.RewardView {

    /**
     * Built in initView and may be null, so every use checks it first.
     */
    private EventSink5 tracker;

    /**
     * Set by computeDoubleFlag; read and cleared by FinishHandler.
     */
    private boolean doubleAvailable;

    /**
     * Doubling rate from the double-reward response. It stays 0 until a response arrives, and
     * getTotalReward treats 0 as no doubling.
     */
    private float multiplier;

    /**
     * Base prize amount from the play view, before any doubling.
     */
    private float reward;

    /**
     * Compared against "pcoin" and "diamond". Any other value counts as no prize for reporting and
     * leaves the double flag unchanged.
     */
    private String prizeType;

    /**
     * Created lazily; maps a view id to the view found for it, and is used only by findCachedView.
     */
    private HashMap viewCache16;

    // Accessors used by the listener classes.
    public static final float getReward(TarotPokerActivity activity) {
        return activity.reward;
    }

    public static final void setReward(TarotPokerActivity activity, float reward) {
        activity.reward = reward;
    }

    public static final void setPrizeType(TarotPokerActivity activity, String prizeType) {
        activity.prizeType = prizeType;
    }

    public static final void setDoubleAvailable(TarotPokerActivity activity, boolean doubleAvailable) {
        activity.doubleAvailable = doubleAvailable;
    }

    public static final boolean isDoubleAvailable(TarotPokerActivity activity) {
        return activity.doubleAvailable;
    }

    /**
     * Lets ClaimClickListener trigger the private flag computation.
     */
    public static final void updateDoubleFlag(TarotPokerActivity activity) {
        activity.computeDoubleFlag();
    }

    public static final EventSink5 getTracker(TarotPokerActivity activity) {
        return activity.tracker;
    }

    public static final TarotPokerPresenter presenterOf(TarotPokerActivity activity) {
        return (TarotPokerPresenter) activity.getPresenter();
    }

    public static final void setMultiplier(TarotPokerActivity activity, float multiplier) {
        activity.multiplier = multiplier;
    }

    /**
     * Used by FinishHandler to reach Activity.finish without running the overridden finish a
     * second time.
     */
    public static final void callSuperFinish(TarotPokerActivity activity) {
        activity.superFinish();
    }

    public static final void callTurnFinished(TarotPokerActivity activity) {
        activity.onTurnFinished();
    }

    @Override
    public void onBackPressed() {
        // Recomputed before the default back handling, so that a finish caused by the back press
        // sees an up-to-date flag.
        computeDoubleFlag();
        super.onBackPressed();
    }

    @Override
    public BasePresenter createPresenter() {
        return (BasePresenter) newTarotPresenter();
    }

    // Reward scaled by the doubling rate, if one was applied.
    private final float getTotalReward() {
        float multiplier = this.multiplier;
        // Example: reward 50 with multiplier 2 gives 100; with multiplier still 0 the result is
        // 50.
        return multiplier > 0.0f ? reward * multiplier : reward;
    }

    protected TarotPokerPresenter newTarotPresenter() {
        return new TarotPokerPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ao;
    }

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void initView () {
        ViewAnimUtils.playEnterAnim(this, (ConstraintLayout) findCachedView(ViewIds.id.root), null, 2, null);
        EventSinkFactory factory = EventSinkFactory.INSTANCE;
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "tarot");
        // The tracker is tagged with type tarot, and the show event is logged only if the factory
        // returned a tracker.
        tracker = factory.build(map);
        EventSink5 popupTracker = tracker;
        if (popupTracker != null) {
            popupTracker.logEvent("mono_popup_show", "action", "show");
        }
    }

    @Override
    public void initListeners () {
        // The play view callbacks are registered only if that view exists in the layout.
        TarotPokerPlayView tarotPokerPlayView = (TarotPokerPlayView) findCachedView(ViewIds.id.view_tarot_poker_play);
        if (tarotPokerPlayView != null) {
            tarotPokerPlayView.setTarotPokerPlayCallBack((TarotPokerPlayView.RewardCallback) new TarotPokerPlayView.RewardCallback() {

                @Override
                public void onSelectionChanged() {
                    // Hides the head image while the selection changes; onRewardShown makes it
                    // visible again.
                    ImageView imageView = (ImageView) TarotPokerActivity.this.findCachedView(ViewIds.id.iv_tarot_poker_head);
                    if (imageView != null) {
                        imageView.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onRewardShown() {
                    ImageView ivTarotPokerHead = (ImageView) TarotPokerActivity.this.findCachedView(ViewIds.id.iv_tarot_poker_head);
                    if (ivTarotPokerHead != null) {
                        ivTarotPokerHead.setVisibility(View.VISIBLE);
                    }
                    ImageView ivTarotPokerHead2 = (ImageView) TarotPokerActivity.this.findCachedView(ViewIds.id.iv_tarot_poker_head);
                    if (ivTarotPokerHead2 != null) {
                        ivTarotPokerHead2.setImageResource(R.drawable.kn);
                    }
                    ImageView ivLightBg = (ImageView) TarotPokerActivity.this.findCachedView(ViewIds.id.iv_light_bg);
                    if (ivLightBg != null) {
                        ivLightBg.setVisibility(View.VISIBLE);
                    }
                    // The animation is attached to the light background and then started, so it
                    // runs at once.
                    Animation loadAnimation = AnimationUtils.loadAnimation(TarotPokerActivity.this, R.anim.t);
                    ImageView ivLightBg2 = (ImageView) TarotPokerActivity.this.findCachedView(ViewIds.id.iv_light_bg);
                    if (ivLightBg2 != null) {
                        ivLightBg2.setAnimation(loadAnimation);
                    }
                    ImageView ivLightBg3 = (ImageView) TarotPokerActivity.this.findCachedView(ViewIds.id.iv_light_bg);
                    if (ivLightBg3 != null) {
                        ivLightBg3.startAnimation(loadAnimation);
                    }
                }

                @Override
                public void onCardChosen() {
                    TarotPokerPresenter presenter = TarotPokerActivity.presenterOf(TarotPokerActivity.this);
                    if (presenter != null) {
                        // The card choice is forwarded to the presenter with the event name tarot.
                        presenter.onEvent("tarot");
                    }
                }

                @Override
                public void onRewardReady(String prizeType, float rewardAmount) {
                    CPDoubleRewardView cPDoubleRewardView2 = (CPDoubleRewardView) TarotPokerActivity.this.findCachedView(ViewIds.id.view_double_reward);
                    if (cPDoubleRewardView2 != null) {
                        CPWebLoadView cPWebLoadView = (CPWebLoadView) TarotPokerActivity.this.findCachedView(ViewIds.id.view_loading);
                        // Wires the double-reward view to this activity and the loading view, with
                        // a request built from the prize just won.
                        cPDoubleRewardView2.attachHost(TarotPokerActivity.this, cPWebLoadView, new CPDoubleRewardRequest(prizeType, rewardAmount, null, 4, null));
                    }
                    // Stored for reportResult, for computeDoubleFlag and for the extra amount
                    // computed in onReward.
                    TarotPokerActivity.this.prizeType = prizeType;
                    TarotPokerActivity.this.reward = rewardAmount;
                    CPDoubleRewardView cPDoubleRewardView3 = (CPDoubleRewardView) TarotPokerActivity.this.findCachedView(ViewIds.id.view_double_reward);
                    if (cPDoubleRewardView3 != null) {
                        cPDoubleRewardView3.setVisibility(View.VISIBLE);
                    }
                    // The drop picture appears only for pcoin prizes.
                    if (TextUtils.equals(prizeType, "pcoin")) {
                        CpDropPicView cpDropPicView = (CpDropPicView) TarotPokerActivity.this.findCachedView(ViewIds.id.drop_pic_view);
                        cpDropPicView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        CPDoubleRewardView cPDoubleRewardView = (CPDoubleRewardView) findCachedView(ViewIds.id.view_double_reward);
        if (cPDoubleRewardView != null) {
            cPDoubleRewardView.setCallBack((CPDoubleRewardView.SpinCallback) new CPDoubleRewardView.SpinCallback() {

                @Override
                public void onSpin() {
                    // Only logs a spin click.
                    EventSink5 tracker = TarotPokerActivity.getTracker(TarotPokerActivity.this);
                    if (tracker != null) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("action", "click");
                        map.put("click_record", "spin");
                        tracker.logEventMap("mono_popup_show", map);
                    }
                }

                @Override
                public void onClose() {
                    // Closing without doubling hides the offer and reveals the claim button; the
                    // multiplier stays unchanged.
                    CPDoubleRewardView cPDoubleRewardView = (CPDoubleRewardView) TarotPokerActivity.this.findCachedView(ViewIds.id.view_double_reward);
                    if (cPDoubleRewardView != null) {
                        cPDoubleRewardView.setVisibility(View.GONE);
                    }
                    TextView textView = (TextView) TarotPokerActivity.this.findCachedView(ViewIds.id.tv_poker_reward_claim);
                    if (textView != null) {
                        textView.setVisibility(View.VISIBLE);
                    }
                    EventSink5 tracker = TarotPokerActivity.getTracker(TarotPokerActivity.this);
                    if (tracker != null) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("action", "click");
                        map.put("click_record", "double_close");
                        tracker.logEventMap("mono_popup_show", map);
                    }
                }

                @Override
                public void onReward(CPDoubleRewardResponse rewardResponse) {
                    CPDoubleRewardView cPDoubleRewardView = (CPDoubleRewardView) TarotPokerActivity.this.findCachedView(ViewIds.id.view_double_reward);
                    if (cPDoubleRewardView != null) {
                        cPDoubleRewardView.setVisibility(View.GONE);
                    }
                    TextView textView = (TextView) TarotPokerActivity.this.findCachedView(ViewIds.id.tv_poker_reward_claim);
                    if (textView != null) {
                        textView.setVisibility(View.VISIBLE);
                    }
                    // A null response still hides the offer and shows the claim button, but it
                    // changes no reward state.
                    if (rewardResponse != null) {
                        TarotPokerActivity.this.multiplier = rewardResponse.getPrizeRate();
                        // Only the difference is shown as a new prize. For example, base 100 and
                        // prize value 300 display 200.
                        float extra = rewardResponse.getPrizeValue() - TarotPokerActivity.this.reward;
                        if (TextUtils.equals(rewardResponse.getPrizeType(), "pcoin")) {
                            PrizeDisplay.show(PrizeDisplay.companion, Float.valueOf(extra), "pcoin", false, 4, null);
                        } else if (TextUtils.equals(rewardResponse.getPrizeType(), "diamond")) {
                            // Diamond prizes are displayed with the coin type string; any other
                            // type shows no prize display.
                            PrizeDisplay.show(PrizeDisplay.companion, Float.valueOf(extra), "coin", false, 4, null);
                        }
                        TarotPokerPlayView tarotPokerPlayView = (TarotPokerPlayView) TarotPokerActivity.this.findCachedView(ViewIds.id.view_tarot_poker_play);
                        if (tarotPokerPlayView != null) {
                            // The play view receives the full prize value and rate, plus a flag
                            // telling whether the prize was pcoin.
                            tarotPokerPlayView.showResult(TextUtils.equals(rewardResponse.getPrizeType(), "pcoin"), rewardResponse.getPrizeValue(), rewardResponse.getPrizeRate());
                        }
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    ToastHelper toast = ToastHelper.INSTANCE;
                    Context context = TarotPokerActivity.this;
                    // Double-reward errors show a fixed string resource; errorMsg itself is not
                    // displayed.
                    String string = TarotPokerActivity.this.getString(R.string.ix);
                    toast.showToast(context, string);
                }
            });
        }
        // A tap on the claim button goes to ClaimClickListener, which recomputes the double flag
        // and closes the activity.
        TextView textView = (TextView) findCachedView(ViewIds.id.tv_poker_reward_claim);
        if (textView != null) {
            textView.setOnClickListener(new ClaimClickListener(this));
        }
    }

    @Override
    public void finish () {
        // The result is reported before the exit animation. The real Activity finish is left to
        // FinishHandler, through superFinish.
        reportResult();
        ViewAnimUtils.playExitAnim(this, (ConstraintLayout) findCachedView(ViewIds.id.root), (ResultBlock) new FinishHandler(this));
    }

    @Override
    public void showReward (EventRewardInfo rewardInfo) {
        ((TarotPokerPlayView) findCachedView(ViewIds.id.view_tarot_poker_play)).bindData(rewardInfo);
    }

    @Override
    public void showError (String errorMsg) {
        ToastHelper toast = ToastHelper.INSTANCE;
        Context context = this;
        // errorMsg is not shown; a fixed string resource is used instead.
        String string = getString(R.string.ly);
        toast.showToast(context, string);
    }

    private final void reportResult () {
        DiceEventReporter instance = DiceEventReporter.instance;
        // Maps the prize type to a report name: pcoin to coins, diamond to diamonds and anything
        // else to nothing.
        String reportPrizeName = TextMatcher.equalsText(this.prizeType, "pcoin") ? "coins" : TextMatcher.equalsText(this.prizeType, "diamond") ? "diamonds" : "nothing";
        // The total is sent as a string; for example, reward 50 with multiplier 2 sends 100.0.
        instance.reportDiceFinish("tarot", reportPrizeName, this.multiplier, String.valueOf(getTotalReward()));
    }

    private final void computeDoubleFlag() {
        SpinRewardStore store = SpinRewardStore.INSTANCE;
        // Nothing changes unless the store reports the ad as available; in that case the previous
        // flag value stays.
        if (store.hasRadicalAd()) {
            if (TextMatcher.equalsText(this.prizeType, "pcoin")) {
                this.doubleAvailable = true;
            } else if (TextMatcher.equalsText(this.prizeType, "diamond")) {
                // Diamond prizes alternate. With counter 3 the flag is true and the counter
                // becomes 4, so the next diamond call gives false. Each call that reaches this
                // branch advances the counter.
                this.doubleAvailable = RoundState.instance.getDiamondOddEven() % 2 == 1;
                RoundState roundState = RoundState.instance;
                roundState.setDiamondOddEven(roundState.getDiamondOddEven() + 1);
            }
        }
    }

    private final void onTurnFinished () {
        // Publishes the end of the turn and queues one popup request on the popup stack.
        EventBus.instance.publish(TurnEvent.TURN_FINISH);
        PopupStack.push$default(PopupStack.INSTANCE, new PopupRequest[]{PopupRequest.Companion.create$default(PopupRequest.companion, 19, false, 2, null)}, null, null, 6, null);
    }

    @Override
    public View findCachedView(int i) {
        if (this.viewCache16 == null) {
            this.viewCache16 = new HashMap();
        }
        View view = (View) this.viewCache16.get(Integer.valueOf(i));
        // A miss goes to findViewById again, and so does an id whose earlier lookup returned null.
        // The result is stored even when it is null.
        if (view == null) {
            View findViewById = findViewById(i);
            this.viewCache16.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }

    private void superFinish() {
        // Skips the overridden finish, so the report and the exit animation are not repeated.
        super.finish();
    }
}
