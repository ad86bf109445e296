/*
 * Shows one of several full-screen reward, house, fight, redeem or newbie pops, or a short
 * ad-loading screen, chosen by the integer "EXTRA_TYPE" extra that the nested Launcher writes into
 * each start intent. onCreate copies the extras into fields and does the early work: ad loading, a
 * timed exit, showing the drop picture, and finishing on types it does not handle.
 * onAttachedToWindow then builds the pop for that type, wires its listener and logs a show event.
 * Pop listeners call the overridden finish, which either pops a configured close ad or publishes a
 * turn-finish event. Back presses and onDestroy route by the same popType, so that field ties
 * every path together.
 */
package app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.lorsalin.scratch.coin.money.go.win.R;
import com.lorsalin.scratch.coin.money.go.win.box.TreasureBoxBonusPop;
import com.lorsalin.scratch.coin.money.go.win.fight.view.widget.FightSuccessPop;
import com.lorsalin.scratch.coin.money.go.win.home.newuser.NewbieRewardsPop;
import com.lorsalin.scratch.coin.money.go.win.home.newuser.RollMoreDicePop;
import com.lorsalin.scratch.coin.money.go.win.house.widget.HouseRewardPop;
import com.lorsalin.scratch.coin.money.go.win.house.widget.HouseRulePop;
import com.lorsalin.scratch.coin.money.go.win.house.widget.HouseUpdatePop;
import com.lorsalin.scratch.coin.money.go.win.lottery.view.widget.DiamondRewardsPop;
import com.lorsalin.scratch.coin.money.go.win.lottery.view.widget.DiceRewardsPop;
import com.lorsalin.scratch.coin.money.go.win.redeem.RedeemPop;
import com.lorsalin.scratch.coin.money.go.win.signday.view.widget.CoinRewardsPop;
import com.lorsalin.scratch.coin.money.go.win.web.view.CPWebLoadView;
import com.lorsalin.scratch.coin.money.go.win.web.view.CpDropPicView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.tracking.AdDisplayHelper;
import app.tracking.EventReporter4;
import app.tracking.PopupRequest;
import app.tracking.AdSlots;
import app.tracking.AppIds;
import app.tracking.BaseActivity;
import app.tracking.BoxInfo;
import app.tracking.DebugLog;
import app.tracking.EventBus;
import app.tracking.EventLogger;
import app.tracking.PrizeDisplay;
import app.tracking.Label;
import app.tracking.LockedHandler;
import app.tracking.PopupStack;
import app.tracking.TextMatcher;
import app.tracking.TurnEvent;
import app.components.HouseActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.tracking.ListUtils;
import kotlin.Unit;
import app.tracking.ConstructorMarker;
import app.tracking.LambdaBase;

/**
 * Behaviour is keyed on popType; each pop field is created only by its own type's branch, so for
 * any one instance most pop fields stay null.
 */
@Label(label = "CPFullScreenActivity")
public final class CPFullScreenActivity extends BaseActivity {

    /**
     * Shared entry point for starting this activity; it is built through the ConstructorMarker
     * overload, which only delegates to the private constructor.
     */
    public static final Launcher launcher = new Launcher(null);

    /**
     * Maps view ids to views for findCachedView; created on the first lookup.
     */
    private HashMap viewCache;
    /**
     * Read from "EXTRA_TYPE" with default -1. getIntExtra returns a primitive that is boxed here,
     * so the field is null only until initFromIntent runs; the null checks elsewhere cover calls
     * made before that.
     */
    private Integer popType;
    /**
     * Ad id used by type 0; -1 means no ad id was supplied.
     */
    private int popAdsId = -1;
    /**
     * Ad id to pop when the screen finishes; any value of zero or more arms it, and finish resets
     * it to -1 so that ad is tried at most once per instance.
     */
    private int closeAdId = -1;
    /**
     * Caller label for gift box analytics; reported as an empty string when null.
     */
    private String source;

    // ads loading
    private LockedHandler adLoadAnimation;
    /**
     * Set by the 800 ms loading runnable; until then onBackPressed ignores back presses for type
     * 0.
     */
    private boolean adFinished;
    // pops
    private TreasureBoxBonusPop treasureBoxBonusPop;
    private RedeemPop redeemPop;
    private HouseRulePop houseRulePop;
    private HouseUpdatePop houseUpdatePop;
    private FightSuccessPop fightSuccessPop;
    private CoinRewardsPop coinRewardsPop;
    private DiamondRewardsPop diamondRewardsPop;
    /**
     * When true, the type 0 loading runnable pops the ad itself before finishing; otherwise it
     * only returns the result.
     */
    private boolean forceShowAds;
    private HouseRewardPop houseRewardPop;
    private DiceRewardsPop diceRewardsPop;
    private NewbieRewardsPop newbieRewardsPop;
    private RollMoreDicePop rollMoreDicePop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initFromIntent, which looks up the drop and root views
        // by id.
        setContentView(R.layout.ad);
        initFromIntent();
    }

    /**
     * Copies intent extras into fields and does the work that needs no window: preloading the
     * close ad, starting the type 0 loading, the timed exit for type 8, showing the drop picture,
     * and finishing at once for types with no handling. The accepted types are 0, 1, 2 and 4
     * through 11; anything else, including the default -1, finishes here.
     */
    private void initFromIntent() {
        popType = getIntent().getIntExtra("EXTRA_TYPE", -1);
        popAdsId = getIntent().getIntExtra("EXTRA_WEB_POP_ADS_ID", -1);
        forceShowAds = getIntent().getBooleanExtra("EXTRA_WEB_ADS_FORCE_SHOW", false);
        source = getIntent().getStringExtra("EXTRA_SOURCE");
        // Defaults to -1, which leaves finish with no close ad to pop.
        closeAdId = getIntent().getIntExtra("EXTRA_CLOSE_AD_ID", -1);
        // Preloading happens only when an id was given and the caller asked for a request;
        // startNewbieReward sets both, while startRewardFromFragment passes an id but asks for no
        // request.
        if(closeAdId >= 0 && getIntent().getBooleanExtra("EXTRA_CLOSE_AD_SHOULD_REQUEST", false))
            PopupStack.preload(PopupStack.instance, new PopupRequest[]{PopupRequest.Companion.create(PopupRequest.Companion, closeAdId, false, 2, null)}, null, null, 6, null);
        // Type 0 is the ad-loading screen and shows no pop.
        if (popType != null && popType == 0) {
            startAdsLoading();
        } else if (popType != null && (popType == 2 || popType == 1)) {
            // For types 1 and 2 the drop picture appears only when the box type extra is "pcoin";
            // startRedeem does not set that extra, so type 2 intents built there leave it hidden.
            if (TextUtils.equals(getIntent().getStringExtra("EXTRA_TREASURE_BOX_BONUS_TYPE"), "pcoin")) {
                CpDropPicView cpDropPicView = (CpDropPicView) findCachedView(AppIds.ViewIds.drop_pic_view);
                if (cpDropPicView != null) {
                    cpDropPicView.setVisibility(View.VISIBLE);
                }
            }
        } else if (popType != null && popType == 8) {
            // 3s自动退出
            ((FrameLayout) findCachedView(AppIds.ViewIds.root)).postDelayed((Runnable) (new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing() && !isDestroyed()) {
                        finish();
                    }
                }
            }), 3000L);
        } else if (popType != null && (popType == 5 || popType == 10)) {
            CpDropPicView cpDropPicView = (CpDropPicView) findCachedView(AppIds.ViewIds.drop_pic_view);
            if (cpDropPicView != null) {
                cpDropPicView.setVisibility(View.VISIBLE);
            }
        } else if (popType == null || (popType != 4 && popType != 6 && popType != 7
                && popType != 9 && popType != 11)) {
            finish();
        }
    }

    /**
     * Runs the type 0 loading screen: it shows the spinner on the drop view and waits 800 ms on
     * adLoadAnimation. The runnable then hides the spinner, pops the ad if forced, and returns a
     * result through finishWithResult.
     */
    private void startAdsLoading() {
        if (popAdsId == -1) {
            finishWithResult();
        }
        ((CPWebLoadView) this.findCachedView(AppIds.ViewIds.drop_view)).showLoading();
        // Kept in a field so later calls reuse the same handler, and so finish and onDestroy can
        // drop its pending runnable.
        if (adLoadAnimation == null) adLoadAnimation = new LockedHandler();
        DebugLog.INSTANCE.log("ads load animation start , ads: " + popAdsId);
        if (adLoadAnimation != null) {
            adLoadAnimation.postDelayed((Runnable) (new Runnable() {
                @Override
                public void run() {
                    // Marks loading as done first, so onBackPressed lets back presses through from
                    // this point on.
                    adFinished = true;
                    DebugLog.INSTANCE.log("ads load animation finish ,try pop ads: " + popAdsId);
                    ((CPWebLoadView) findCachedView(AppIds.ViewIds.drop_view)).hideLoading();
                    // Without forceShowAds no ad is popped here; the result still reports the ad
                    // id with a true status.
                    if (forceShowAds) {
                        AdDisplayHelper.tryPop(AdDisplayHelper.shared, Integer.valueOf(popAdsId), null, null, null, null, false, 30, null);
                    }
                    finishWithResult();
                }
            }), 800L);
        }


    }

    /**
     * Finishes on the UI thread, which matters when called from the handler runnable. For type 0
     * it first sets RESULT_OK with the requested ad id and a true status; the caller of
     * tryStartAds receives that under request code 1003.
     */
    private void finishWithResult() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (popType != null && popType == 0) {
                    Intent intent = new Intent(CPFullScreenActivity.this, CPFullScreenActivity.class);
                    // The ad id is sent back under "EXTRA_WEB_ADS_REQUEST_ID" so the caller can
                    // match the result to its request.
                    intent.putExtra("EXTRA_WEB_ADS_REQUEST_ID", popAdsId);
                    intent.putExtra("EXTRA_WEB_ADS_REQUEST_RESULT_STATUS", true);
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
            }
        });
    }

    /**
     * Builds the pop once the window exists, with one branch per popType. Each branch reads its
     * own extras, creates the pop, attaches a listener and shows it. Type 0 has no branch here,
     * and initFromIntent has already finished unknown types.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (popType == null) {
            return;
        }
        // Type 1 chooses the pop from the box type extra. "dice", "coin" and "pcoin" each return
        // after showing; a null or any other value falls out of the switch and finishes.
        if (popType == 1) {
            final float bonus = getIntent().getFloatExtra("EXTRA_BONUS", 0);
            final String boxType = getIntent().getStringExtra("EXTRA_TREASURE_BOX_BONUS_TYPE");
            if (boxType != null) {
                switch (boxType) {
                    case "dice":
                        // Stored in a field so that onBackPressed and dismissPops can reach it
                        // later.
                        diceRewardsPop = new DiceRewardsPop(this, null);
                        DiceRewardsPop dicePop = diceRewardsPop;
                        if (dicePop != null) {
                            dicePop.setListener((DiceRewardsPop.Listener) (new DiceRewardsPop.Listener() {
                                @Override
                                public void onDismiss(String click_type) {
                                    // A "close" click is logged with the reward before finishing;
                                    // claims are logged separately in onClaim.
                                    if (TextUtils.equals(click_type, "close")) {
                                        reportClickWithReward(bonus, boxType, "close");
                                    }

                                    // dismissPops uses the "destroy" tag during onDestroy, so a
                                    // dismissal with that tag does not call finish on an activity
                                    // that is already being torn down.
                                    if (!TextUtils.equals(click_type, "destroy")) {
                                        finish();
                                    }

                                }

                                @Override
                                public void onClaim() {
                                    reportClickWithReward(bonus, boxType, "claim");
                                }
                            }));
                        }

                        dicePop = diceRewardsPop;
                        if (dicePop != null) {
                            // The dice pop takes an int, so the float bonus is truncated: 3.9
                            // becomes 3.
                            dicePop.updateContent((int) bonus);
                        }

                        // The show event is logged after the pop is filled. Each case returns, so
                        // the finish after the switch runs only for unmatched box types.
                        reportShow(bonus, boxType);
                        return;
                    case "coin":
                        // The "coin" box type is shown with the diamond pop.
                        diamondRewardsPop = new DiamondRewardsPop(this, null);
                        DiamondRewardsPop diamondPop = diamondRewardsPop;
                        if (diamondPop != null) {
                            diamondPop.setListener((DiamondRewardsPop.RewardsListener) (new DiamondRewardsPop.RewardsListener() {
                                @Override
                                public void onDismissed(String click_type) {
                                    if (TextUtils.equals(click_type, "close")) {
                                        reportClickWithReward(bonus, boxType, "close");
                                    }

                                    if (!TextUtils.equals(click_type, "destroy")) {
                                        finish();
                                    }

                                }

                                @Override
                                public void onClaimed() {
                                    reportClickWithReward(bonus, boxType, "claim");
                                }
                            }));
                        }

                        diamondPop = diamondRewardsPop;
                        if (diamondPop != null) {
                            // Unlike the dice case, the full float bonus is passed through.
                            diamondPop.updateRewards(bonus);
                        }

                        reportShow(bonus, boxType);
                        return;
                    case "pcoin":
                        // "pcoin" uses the coin pop, the same box type for which initFromIntent
                        // shows the drop picture.
                        coinRewardsPop = new CoinRewardsPop(this, null);
                        CoinRewardsPop coinPop = coinRewardsPop;
                        if (coinPop != null) {
                            coinPop.setListener((CoinRewardsPop.RewardsListener) (new CoinRewardsPop.RewardsListener() {
                                @Override
                                public void onDismissed(String click_type) {
                                    if (TextUtils.equals(click_type, "close")) {
                                        reportClickWithReward(bonus, boxType, "close");
                                    }

                                    if (!TextUtils.equals(click_type, "destroy")) {
                                        finish();
                                    }

                                }

                                @Override
                                public void onClaimed() {
                                    reportClickWithReward(bonus, boxType, "claim");
                                }
                            }));
                        }

                        coinPop = coinRewardsPop;
                        if (coinPop != null) {
                            coinPop.updateRewards(bonus);
                        }

                        reportShow(bonus, boxType);
                        return;
                }
            }

            // Reached for a null box type or any value other than the three cases, so the screen
            // closes without showing anything.
            finish();
        } else if (popType == 7) {
            // Type 7 reads the bonus as an int, as startHouseUpdate stores it.
            final int bonus = getIntent().getIntExtra("EXTRA_BONUS", 0);
            houseUpdatePop = new HouseUpdatePop(this, null);
            HouseUpdatePop updatePop = houseUpdatePop;
            if (updatePop != null) {
                updatePop.setListener((HouseUpdatePop.UpdateListener) (new HouseUpdatePop.UpdateListener() {
                    @Override
                    public void onDismissed(String click_type) {
                        if (!TextUtils.equals(click_type, "destroy")) {
                            finish();
                        }

                    }
                }));
            }

            updatePop = houseUpdatePop;
            if (updatePop != null) {
                updatePop.show(bonus);
            }

        } else if (popType == 6) {
            // Type 6 reads "EXTRA_BONUS" as a String because startHouseRule stores its source text
            // under that key.
            final String bonus = getIntent().getStringExtra("EXTRA_BONUS");
            houseRulePop = new HouseRulePop(this, null);
            HouseRulePop rulePop = houseRulePop;
            if (rulePop != null) {
                rulePop.setListener((HouseRulePop.RuleListener) (new HouseRulePop.RuleListener() {
                    @Override
                    public void onClicked(String click_type) {
                        // A "home" click opens the house screen with that click type; then any
                        // click other than "destroy" finishes this screen.
                        if (TextUtils.equals("home", click_type)) {
                            HouseActivity.companion.start(CPFullScreenActivity.this, click_type);
                        }

                        if (!TextUtils.equals(click_type, "destroy")) {
                            finish();
                        }

                    }
                }));
            }

            rulePop = houseRulePop;
            if (rulePop != null) {
                rulePop.show(bonus);
            }

        } else if (popType == 2) {
            // Type 2 reads the coin entrance position, which is 0,0 when the extras are absent.
            final boolean showAfterCoin = getIntent().getBooleanExtra("EXTRA_SHOW_AFTER_COIN", false);
            final int coinX = getIntent().getIntExtra("EXTRA_COIN_ENTRANCE_X", 0);
            final int coinY = getIntent().getIntExtra("EXTRA_COIN_ENTRANCE_Y", 0);
            redeemPop = new RedeemPop(this, null);
            RedeemPop pop = redeemPop;
            if (pop != null) {
                pop.setListener((RedeemPop.ClickCallback) (new RedeemPop.ClickCallback() {
                    @Override
                    public void onDismissed(String click_type) {
                        if (!TextUtils.equals(click_type, "destroy")) {
                            finish();
                        }

                    }
                }));
            }

            pop = redeemPop;
            if (pop != null) {
                pop.show();
            }

            // The coin position is applied only after show, and only when "EXTRA_SHOW_AFTER_COIN"
            // is true.
            if (showAfterCoin) {
                pop = redeemPop;
                if (pop != null) {
                    pop.updateCoins(coinX, coinY);
                }
            }

        } else if (popType == 5) {
            // Types 5 and 4 share one flow: the launcher picks 5 for "pcoin" and 4 for any other
            // type. A bonus of exactly 0 skips creating and showing the pop.
            final float bonus = getIntent().getFloatExtra("EXTRA_BONUS", 0);
            if (bonus != 0.0F) {
                coinRewardsPop = new CoinRewardsPop(this, null);
                CoinRewardsPop coinPop = coinRewardsPop;
                if (coinPop != null) {
                    coinPop.setListener((CoinRewardsPop.RewardsListener) (new CoinRewardsPop.RewardsListener() {
                        @Override
                        public void onDismissed(String click_type) {
                            if (TextUtils.equals(click_type, "close")) {
                                reportClick("close");
                            }

                            // -1 is RESULT_OK, which goes back to callers that used
                            // startRewardForResult with request code 1004. It is set before finish
                            // because a result set after finishing is not delivered.
                            setResult(-1);
                            if (!TextUtils.equals(click_type, "destroy")) {
                                finish();
                            }

                        }

                        @Override
                        public void onClaimed() {
                            reportClick("claim");
                        }
                    }));
                }

                // The show is recorded through putParam, while clicks go through reportClick and
                // logEvent.
                EventLogger.instance.putParam("check_in_reward_popup", "action", "show");
                coinPop = coinRewardsPop;
                if (coinPop != null) {
                    coinPop.updateRewards(bonus);
                }

            }
        } else if (popType == 4) {
            final float bonus = getIntent().getFloatExtra("EXTRA_BONUS", 0);
            if (bonus != 0.0F) {
                // Type 4 repeats the type 5 flow with the diamond pop.
                diamondRewardsPop = new DiamondRewardsPop(this, null);
                DiamondRewardsPop diamondPop = diamondRewardsPop;
                if (diamondPop != null) {
                    diamondPop.setListener((DiamondRewardsPop.RewardsListener) (new DiamondRewardsPop.RewardsListener() {
                        @Override
                        public void onDismissed(String click_type) {
                            if (TextUtils.equals(click_type, "close")) {
                                reportClick("close");
                            }

                            setResult(-1);
                            if (!TextUtils.equals(click_type, "destroy")) {
                                finish();
                            }

                        }

                        @Override
                        public void onClaimed() {
                            reportClick("claim");
                        }
                    }));
                }

                EventLogger.instance.putParam("check_in_reward_popup", "action", "show");
                diamondPop = diamondRewardsPop;
                if (diamondPop != null) {
                    diamondPop.updateRewards(bonus);
                }

            }
        } else if (popType == 8) {
            // The listener finishes on any dismissal; the 3000 ms timer from initFromIntent may
            // finish the screen first.
            final int bonus = getIntent().getIntExtra("EXTRA_BONUS", 0);
            fightSuccessPop = new FightSuccessPop(this, null);
            FightSuccessPop fightPop = fightSuccessPop;
            if (fightPop != null) {
                fightPop.setListener((FightSuccessPop.FightSuccessListener) (new FightSuccessPop.FightSuccessListener() {
                    @Override
                    public void onDismissed() {
                        finish();
                    }
                }));
            }

            fightPop = fightSuccessPop;
            if (fightPop != null) {
                fightPop.show(bonus);
            }

        } else if (popType == 9) {
            // The list is accepted only if it comes back as an ArrayList; anything else, including
            // an absent extra, leaves rewardList null and no pop is shown.
            Serializable serializableExtra = getIntent().getSerializableExtra("EXTRA_HOUSE_REWARD_LIST");
            final ArrayList rewardList = serializableExtra instanceof ArrayList ? (ArrayList) serializableExtra : null;
            // Defaults to true, so the house screen opens after the pop unless the caller turns
            // this off.
            final boolean toHouse = getIntent().getBooleanExtra("EXTRA_HOUSE_TO_HOUSE", true);
            if (rewardList != null) {
                houseRewardPop = new HouseRewardPop(this, null);
                HouseRewardPop rewardPop = houseRewardPop;
                if (rewardPop != null) {
                    rewardPop.setListener((HouseRewardPop.RewardListener) (new HouseRewardPop.RewardListener() {
                        @Override
                        public void onClicked(String click_type) {
                            // Only "ok" and "back" close this pop; other click types are ignored
                            // and the screen stays open.
                            if (ListUtils.listOf(new String[]{"ok", "back"}).contains(click_type)) {
                                if (toHouse) {
                                    HouseActivity.companion.start(CPFullScreenActivity.this, "home");
                                }

                                finish();
                            }

                        }
                    }));
                }

                rewardPop = houseRewardPop;
                if (rewardPop != null) {
                    rewardPop.showRewards((List) rewardList);
                }

            }
        } else if (popType == 10) {
            // The newbie type defaults to 1; as in types 4 and 5, a zero bonus shows nothing.
            final int newbieType = getIntent().getIntExtra("EXTRA_NEWBIE_TYPE", 1);
            final float bonus = getIntent().getFloatExtra("EXTRA_BONUS", 0);
            if (bonus != 0.0F) {
                newbieRewardsPop = new NewbieRewardsPop(this, null);
                NewbieRewardsPop newbiePop = newbieRewardsPop;
                if (newbiePop != null) {
                    newbiePop.setListener((NewbieRewardsPop.NewbieRewardsListener) (new NewbieRewardsPop.NewbieRewardsListener() {
                        @Override
                        public void onDismiss(String click_type) {
                            // RESULT_OK is set before any finish, so the launching screen receives
                            // it even on a "destroy" dismissal.
                            setResult(-1);
                            if (!TextUtils.equals(click_type, "destroy")) {
                                finish();
                            }

                        }

                        @Override
                        public void onPreDismiss() {
                            // Logs the click by newbie type: 1 sends "bonus_new_user", 2 sends
                            // "bonus_ten_roll" with record 1, and any other type logs nothing.
                            switch (newbieType) {
                                case 1: {
                                    Map<String, Object> params = new LinkedHashMap<>();
                                    params.put("action", "click");
                                    EventLogger.instance.send("bonus_new_user", params);
                                    break;
                                }
                                case 2: {
                                    Map<String, Object> params = new LinkedHashMap<>();
                                    params.put("action", "click");
                                    params.put("record", 1);
                                    EventLogger.instance.send("bonus_ten_roll", params);
                                    break;
                                }
                                default:
                                    break;
                            }

                        }
                    }));
                }

                newbiePop = newbieRewardsPop;
                if (newbiePop != null) {
                    newbiePop.showRewards(newbieType, bonus);
                }

                // The show event uses the same type mapping as the click event in onPreDismiss,
                // with action "show".
                switch (newbieType) {
                    case 1: {
                        Map<String, Object> params = new LinkedHashMap<>();
                        params.put("action", "show");
                        EventLogger.instance.send("bonus_new_user", params);
                        break;
                    }
                    case 2: {
                        Map<String, Object> params = new LinkedHashMap<>();
                        params.put("action", "show");
                        params.put("record", 1);
                        EventLogger.instance.send("bonus_ten_roll", params);
                        break;
                    }
                    default:
                        break;
                }

            }
        } else if (popType == 11) {
            // Type 11 shows the roll-more-dice prompt with the count from the intent, 0 if absent.
            final int rollDiceNum = getIntent().getIntExtra("EXTRA_ROLL_DICE_NUM", 0);
            rollMoreDicePop = new RollMoreDicePop(this, null);
            RollMoreDicePop dicePop = rollMoreDicePop;
            if (dicePop != null) {
                dicePop.setListener((RollMoreDicePop.RollMoreDiceListener) (new RollMoreDicePop.RollMoreDiceListener() {
                    @Override
                    public void onDismiss(String click_type) {
                        setResult(-1);
                        // These checks use TextMatcher.matches rather than TextUtils.equals. A
                        // dismissal that does not match "destroy" finishes; if it also does not
                        // match "back", it logs a click with record 0. Back dismissals therefore
                        // finish without a click event.
                        if (!TextMatcher.matches(click_type, "destroy")) {
                            finish();
                            if (!TextMatcher.matches(click_type, "back")) {
                                Map<String, Object> params = new LinkedHashMap<>();
                                params.put("action", "click");
                                params.put("record", 0);
                                EventLogger.instance.send("bonus_ten_roll", params);
                            }

                        }

                    }
                }));
            }

            dicePop = rollMoreDicePop;
            if (dicePop != null) {
                dicePop.updateRollText(rollDiceNum);
            }

            // The show event uses record 0, while newbie type 2 sends the same event name with
            // record 1.
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("action", "show");
            params.put("record", 0);
            EventLogger.instance.send("bonus_ten_roll", params);
        }
    }

    /**
     * Logs a click on the check-in reward pop of types 4 and 5, with a record such as "close" or
     * "claim".
     */
    public final void reportClick(String click_rocord) {
        HashMap params = new HashMap();
        params.put("action", "click");
        params.put("click_record", click_rocord);
        EventLogger.instance.logEvent("check_in_reward_popup", params);
    }

    /**
     * Logs a gift box show. The amount format depends on the reward kind PrizeDisplay reports.
     * Diamonds are truncated to an integer string, so 12.7 becomes "12". Coins and dice keep the
     * float text, so 5 becomes "5.0". If no kind matches, only action and source are sent.
     */
    public final void reportShow(float bonus, String type) {
        HashMap params = new HashMap();
        params.put("action", "show");
        params.put("source", source == null ? "" : source);
        if (PrizeDisplay.companion.isDiamondType(type)) {
            params.put("reward_amount", String.valueOf((int) bonus));
            params.put("reward_type", "diamonds");
        } else if (PrizeDisplay.companion.isCoinType(type)) {
            params.put("reward_amount", String.valueOf(bonus));
            params.put("reward_type", "coins");
        } else if (PrizeDisplay.companion.isDiceType(type)) {
            params.put("reward_amount", String.valueOf(bonus));
            params.put("reward_type", "dice");
        }

        EventLogger.instance.logEvent("gift_box", params);
    }

    /**
     * Sends the same fields as reportShow with action "click" plus click_record, so show and click
     * events for one box carry matching amount and type fields.
     */
    public final void reportClickWithReward(float bonus, String type, String clickRecord) {
        HashMap params = new HashMap();
        params.put("action", "click");
        params.put("click_record", clickRecord);
        params.put("source", source == null ? "" : source);
        if (PrizeDisplay.companion.isDiamondType(type)) {
            params.put("reward_amount", String.valueOf((int) bonus));
            params.put("reward_type", "diamonds");
        } else if (PrizeDisplay.companion.isCoinType(type)) {
            params.put("reward_amount", String.valueOf(bonus));
            params.put("reward_type", "coins");
        } else if (PrizeDisplay.companion.isDiceType(type)) {
            params.put("reward_amount", String.valueOf(bonus));
            params.put("reward_type", "dice");
        }

        EventLogger.instance.logEvent("gift_box", params);
    }

    /**
     * Besides finishing, it drops pending loading runnables, applies the exit animation and then
     * either pops the close ad or ends the turn. Listeners and back handling can both lead here,
     * so closeAdId is reset after first use; a repeat call goes to notifyTurnFinish instead of
     * popping the ad again.
     */
    @Override
    public void finish() {
        super.finish();
        // Stops the 800 ms loading runnable so it cannot call finishWithResult once the screen is
        // already closing.
        if(adLoadAnimation != null)
            adLoadAnimation.removeCallbacksAndMessages(null);
        overridePendingTransition(R.anim.v, R.anim.w);
        if(closeAdId >= 0){
            // Both callbacks end in notifyTurnFinish, so here the turn event is left to the ad
            // flow instead of being published directly.
            AdDisplayHelper.tryPop(AdDisplayHelper.shared, Integer.valueOf(closeAdId), null, (Function1) new CloseAdsCallback(), null, (Function0) new CloseAdsAction(), false, 42, null);
            closeAdId = -1;
        }else{
            // With no close ad armed, the turn event, if requested, is published at once.
            notifyTurnFinish();
        }
    }

    /**
     * Routes back to the current type's pop so that the pop handles the dismissal and its listener
     * decides whether to finish. If that pop was never created, or the type has no pop, the
     * default back behaviour applies. Type 0 swallows back until the loading animation ends.
     */
    @Override
    public void onBackPressed() {
        if (popType == null || popType != 1) {
            if (popType == null || popType != 2) {
                if (popType == null || popType != 0) {
                    if (popType == null || popType != 5) {
                        if (popType == null || popType != 4) {
                            if (popType == null || popType != 6) {
                                if (popType == null || popType != 7) {
                                    if (popType == null || popType != 8) {
                                        if (popType == null || popType != 9) {
                                            if (popType == null || popType != 10) {
                                                if (popType == null || popType != 11) {
                                                    super.onBackPressed();
                                                    return;
                                                }

                                                RollMoreDicePop dicePop = rollMoreDicePop;
                                                if (dicePop != null) {
                                                    dicePop.onBack();
                                                } else {
                                                    super.onBackPressed();
                                                }

                                            } else {
                                                NewbieRewardsPop newbiePop = newbieRewardsPop;
                                                if (newbiePop != null) {
                                                    newbiePop.onBack();
                                                } else {
                                                    super.onBackPressed();
                                                }

                                            }
                                        } else {
                                            HouseRewardPop rewardPop = houseRewardPop;
                                            if (rewardPop != null) {
                                                rewardPop.dismissByBack();
                                            } else {
                                                super.onBackPressed();
                                            }

                                        }
                                    } else {
                                        FightSuccessPop fightPop = fightSuccessPop;
                                        if (fightPop != null) {
                                            fightPop.hide();
                                        } else {
                                            super.onBackPressed();
                                        }

                                    }
                                } else {
                                    HouseUpdatePop updatePop = houseUpdatePop;
                                    if (updatePop != null) {
                                        updatePop.onBack();
                                    } else {
                                        super.onBackPressed();
                                    }

                                }
                            } else {
                                HouseRulePop rulePop = houseRulePop;
                                if (rulePop != null) {
                                    rulePop.dismissByBack();
                                } else {
                                    super.onBackPressed();
                                }

                            }
                        } else {
                            DiamondRewardsPop diamondPop = diamondRewardsPop;
                            if (diamondPop != null) {
                                diamondPop.onBack();
                            } else {
                                super.onBackPressed();
                            }

                        }
                    } else {
                        CoinRewardsPop coinPop = coinRewardsPop;
                        if (coinPop != null) {
                            coinPop.onBack();
                        } else {
                            super.onBackPressed();
                        }

                    }
                } else if (adFinished) {
                    // back only works once the ads loading animation is over
                    super.onBackPressed();
                }
            } else {
                RedeemPop pop = redeemPop;
                if (pop != null) {
                    pop.onBack();
                } else {
                    super.onBackPressed();
                }

            }
        } else {
            // Type 1 may hold any one of several pops, so they are tried in order and the first
            // non-null one takes the back press. The dice pop is dismissed with "back"; if that
            // tag reaches its listener, the screen finishes without a close report.
            TreasureBoxBonusPop treasurePop = treasureBoxBonusPop;
            if (treasurePop != null) {
                treasurePop.onBackPressed();
            } else if (diamondRewardsPop != null) {
                diamondRewardsPop.onBack();
            } else if (coinRewardsPop != null) {
                coinRewardsPop.onBack();
            } else if (diceRewardsPop != null) {
                diceRewardsPop.dismiss("back");
            } else {
                super.onBackPressed();
            }

        }
    }

    /**
     * Tears down the pops with the "destroy" tag and drops any pending loading runnable.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissPops();
        if (this.adLoadAnimation != null) {
            this.adLoadAnimation.removeCallbacksAndMessages((Object) null);
        }

    }

    /**
     * Publishes TURN_FINISH only for intents that set "EXTRA_TURN_END_WHEN_CLOSE". Redeem launches
     * make it optional; newbie, roll-more-dice and fragment reward launches always set it.
     */
    private final void notifyTurnFinish() {
        if (getIntent().getBooleanExtra("EXTRA_TURN_END_WHEN_CLOSE", false)) {
            EventBus.instance.publish(TurnEvent.TURN_FINISH);
        }

    }

    /**
     * Dismisses the current type's pop with "destroy" and clears its listener so no callback
     * reaches the destroyed activity. Type 0 and unknown values have nothing to clean up. Type 8
     * only clears its listener. Type 1 checks every pop it might hold, since which one exists
     * depends on the box type.
     */
    private final void dismissPops() {
        if (popType == null || popType != 1) {
            if (popType == null || popType != 2) {
                if (popType == null || popType != 5) {
                    if (popType == null || popType != 4) {
                        if (popType == null || popType != 6) {
                            if (popType == null || popType != 7) {
                                if (popType == null || popType != 8) {
                                    if (popType == null || popType != 9) {
                                        if (popType == null || popType != 10) {
                                            if (popType == null || popType != 11) {
                                                return;
                                            }

                                            RollMoreDicePop dicePop = rollMoreDicePop;
                                            if (dicePop != null) {
                                                dicePop.dismiss("destroy");
                                            }

                                            dicePop = rollMoreDicePop;
                                            if (dicePop != null) {
                                                dicePop.clearListener();
                                            }

                                        } else {
                                            NewbieRewardsPop newbiePop = newbieRewardsPop;
                                            if (newbiePop != null) {
                                                newbiePop.dismiss("destroy");
                                            }

                                            newbiePop = newbieRewardsPop;
                                            if (newbiePop != null) {
                                                newbiePop.clearListener();
                                            }

                                        }
                                    } else {
                                        HouseRewardPop rewardPop = houseRewardPop;
                                        if (rewardPop != null) {
                                            rewardPop.dismiss("destroy");
                                        }

                                        rewardPop = houseRewardPop;
                                        if (rewardPop != null) {
                                            rewardPop.clearListener();
                                        }

                                    }
                                } else {
                                    FightSuccessPop fightPop = fightSuccessPop;
                                    if (fightPop != null) {
                                        fightPop.clearListener();
                                    }

                                }
                            } else {
                                HouseUpdatePop updatePop = houseUpdatePop;
                                if (updatePop != null) {
                                    updatePop.dismiss("destroy");
                                }

                                updatePop = houseUpdatePop;
                                if (updatePop != null) {
                                    updatePop.clearListener();
                                }

                            }
                        } else {
                            HouseRulePop rulePop = houseRulePop;
                            if (rulePop != null) {
                                rulePop.dismiss("destroy");
                            }

                            rulePop = houseRulePop;
                            if (rulePop != null) {
                                rulePop.clearListener();
                            }

                        }
                    } else {
                        DiamondRewardsPop diamondPop = diamondRewardsPop;
                        if (diamondPop != null) {
                            diamondPop.dismiss("destroy");
                        }

                        diamondPop = diamondRewardsPop;
                        if (diamondPop != null) {
                            diamondPop.clearListener();
                        }

                    }
                } else {
                    CoinRewardsPop coinPop = coinRewardsPop;
                    if (coinPop != null) {
                        coinPop.dismiss("destroy");
                    }

                    coinPop = coinRewardsPop;
                    if (coinPop != null) {
                        coinPop.clearListener();
                    }

                }
            } else {
                RedeemPop pop = redeemPop;
                if (pop != null) {
                    pop.dismiss("destroy");
                }

                pop = redeemPop;
                if (pop != null) {
                    pop.clearListener();
                }

            }
        } else {
            TreasureBoxBonusPop treasurePop = treasureBoxBonusPop;
            if (treasurePop != null) {
                treasurePop.dismiss("destroy");
                treasurePop = treasureBoxBonusPop;
                if (treasurePop != null) {
                    treasurePop.clearListener();
                }

            }
            if (diamondRewardsPop != null) {
                diamondRewardsPop.dismiss("destroy");
                diamondRewardsPop.clearListener();
            }
            if (coinRewardsPop != null) {
                coinRewardsPop.dismiss("destroy");
                coinRewardsPop.clearListener();
            }
            if (diceRewardsPop != null) {
                diceRewardsPop.dismiss("destroy");
            }
        }

    }

    /**
     * Looks a view up once and keeps it in viewCache. A view that is not found is stored as null;
     * a null entry reads the same as no entry, so that id is looked up again on the next call.
     */
    @Override
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }


    /**
     * Builds start intents for each pop type. Each method sets "EXTRA_TYPE" plus the extras that
     * type's branch reads, and does nothing when its context or activity is null.
     */
    public static final class Launcher {
        private Launcher() {
        }

        public Launcher(ConstructorMarker marker) {
            this();
        }

        public final void startTreasureBox(Context context, float bonus, String type, String source) {
            if (context != null) {
                Intent intent = new Intent(context, CPFullScreenActivity.class);
                intent.putExtra("EXTRA_TYPE", 1);
                intent.putExtra("EXTRA_BONUS", bonus);
                intent.putExtra("EXTRA_TREASURE_BOX_BONUS_TYPE", type);
                intent.putExtra("EXTRA_SOURCE", source);
                context.startActivity(intent);
            }
        }

        /**
         * Applies defaults chosen by mask bits before delegating: bit 2 forces showAfterCoin
         * false, bit 4 forces turnEndWhenClose false, and bits 8 and 16 zero the coin position.
         * Example: mask 6 starts with both flags false and keeps coinX and coinY. The last
         * argument is ignored.
         */
        public static void startRedeem(Launcher launcher, Context context, boolean showAfterCoin, boolean turnEndWhenClose, int coinX, int coinY, int mask, Object o) {
            launcher.startRedeem(context, (mask & 2) != 0 ? false : showAfterCoin, (mask & 4) != 0 ? false : turnEndWhenClose, (mask & 8) != 0 ? 0 : coinX, (mask & 16) != 0 ? 0 : coinY);
        }

        public final void startRedeem(Context context, boolean showAfterCoin, boolean turnEndWhenClose, int coinX, int coinY) {
            if (context != null) {
                Intent intent = new Intent(context, CPFullScreenActivity.class);
                intent.putExtra("EXTRA_TYPE", 2);
                intent.putExtra("EXTRA_SHOW_AFTER_COIN", showAfterCoin);
                intent.putExtra("EXTRA_TURN_END_WHEN_CLOSE", turnEndWhenClose);
                intent.putExtra("EXTRA_COIN_ENTRANCE_X", coinX);
                intent.putExtra("EXTRA_COIN_ENTRANCE_Y", coinY);
                context.startActivity(intent);
            }
        }

        /**
         * The source text is stored under "EXTRA_BONUS", which the type 6 branch reads as a
         * String.
         */
        public final void startHouseRule(Context context, String soucre) {
            if (context != null) {
                Intent intent = new Intent(context, CPFullScreenActivity.class);
                intent.putExtra("EXTRA_TYPE", 6);
                intent.putExtra("EXTRA_BONUS", soucre);
                context.startActivity(intent);
            }
        }

        public final void startHouseUpdate(Context context, int bonus) {
            if (context != null) {
                Intent intent = new Intent(context, CPFullScreenActivity.class);
                intent.putExtra("EXTRA_TYPE", 7);
                intent.putExtra("EXTRA_BONUS", bonus);
                context.startActivity(intent);
            }
        }

        public final void startFightSuccess(Context context, int bonus) {
            if (context != null) {
                Intent intent = new Intent(context, CPFullScreenActivity.class);
                intent.putExtra("EXTRA_TYPE", 8);
                intent.putExtra("EXTRA_BONUS", bonus);
                context.startActivity(intent);
            }
        }

        /**
         * Chooses type 5 for "pcoin" and type 4 for anything else, then starts from the given
         * activity with request code 1004 so that it receives the RESULT_OK the pop listeners set.
         * The context is used only to build the intent.
         */
        public final void startRewardForResult(Activity activity, Context context, float bonus, String type) {
            if (context != null) {
                Intent intent = new Intent(context, CPFullScreenActivity.class);
                if (TextUtils.equals((CharSequence) type, (CharSequence) "pcoin")) {
                    intent.putExtra("EXTRA_TYPE", 5);
                } else {
                    intent.putExtra("EXTRA_TYPE", 4);
                }

                intent.putExtra("EXTRA_BONUS", bonus);
                activity.startActivityForResult(intent, 1004);
            }
        }

        /**
         * Bit 8 of mask resets toHouse to true; other bits and the last argument are ignored.
         */
        public static void startHouseRewardFromFragment(Launcher launcher, Fragment fragment, Context context, ArrayList rewardList, boolean toHouse, int mask, Object o) {
            launcher.startHouseRewardFromFragment(fragment, context, rewardList, (mask & 8) != 0 ? true : toHouse);
        }

        /**
         * Starts through the fragment, so the fragment must be non-null whenever the context is.
         * No close ad or turn event is attached.
         */
        public final void startHouseRewardFromFragment(Fragment fragment, Context context, ArrayList<BoxInfo> rewardList, boolean toHouse) {
            if (context != null) {
                Intent intent = new Intent(context, CPFullScreenActivity.class);
                intent.putExtra("EXTRA_TYPE", 9);
                intent.putExtra("EXTRA_HOUSE_REWARD_LIST", (Serializable) rewardList);
                intent.putExtra("EXTRA_HOUSE_TO_HOUSE", toHouse);
                fragment.startActivity(intent);
            }
        }

        public final void startHouseRewardFromActivity(Activity activity, ArrayList<BoxInfo> rewardList, boolean toHouse) {
            if (activity != null) {
                Intent intent = new Intent((Context) activity, CPFullScreenActivity.class);
                intent.putExtra("EXTRA_TYPE", 9);
                intent.putExtra("EXTRA_HOUSE_REWARD_LIST", (Serializable) rewardList);
                intent.putExtra("EXTRA_HOUSE_TO_HOUSE", toHouse);
                activity.startActivity(intent);
            }
        }

        /**
         * Arms the close ad from AdSlots.idOf(20) with preloading, and asks for a turn-finish
         * event on close. The intent is started through the fragment, so with a null fragment
         * nothing opens even when the context is valid.
         */
        public final void startNewbieReward(Context context, Fragment fragment, int newbieType, float bonus) {
            if (context != null) {
                Intent intent = new Intent(context, CPFullScreenActivity.class);
                intent.putExtra("EXTRA_TYPE", 10);
                intent.putExtra("EXTRA_NEWBIE_TYPE", newbieType);
                intent.putExtra("EXTRA_BONUS", bonus);
                intent.putExtra("EXTRA_TURN_END_WHEN_CLOSE", true);
                intent.putExtra("EXTRA_CLOSE_AD_ID", (Serializable) AdSlots.instance.idOf(20));
                intent.putExtra("EXTRA_CLOSE_AD_SHOULD_REQUEST", true);
                if (fragment != null) {
                    fragment.startActivity(intent);
                }
            }
        }

        /**
         * Follows the same null-fragment rule as startNewbieReward. No close ad is armed, but the
         * turn still ends on close.
         */
        public final void startRollMoreDice(Context context, Fragment fragment, int rollDiceNum) {
            if (context != null) {
                Intent intent = new Intent(context, CPFullScreenActivity.class);
                intent.putExtra("EXTRA_TYPE", 11);
                intent.putExtra("EXTRA_TURN_END_WHEN_CLOSE", true);
                intent.putExtra("EXTRA_ROLL_DICE_NUM", rollDiceNum);
                if (fragment != null) {
                    fragment.startActivity(intent);
                }
            }
        }

        /**
         * Like startRewardForResult but returns no result; it arms the close ad from
         * AdSlots.idOf(17) without preloading and ends the turn on close.
         */
        public final void startRewardFromFragment(Fragment fragment, Context context, float bonus, String type) {
            if (context != null) {
                Intent intent = new Intent(context, CPFullScreenActivity.class);
                if (TextUtils.equals((CharSequence) type, (CharSequence) "pcoin")) {
                    intent.putExtra("EXTRA_TYPE", 5);
                } else {
                    intent.putExtra("EXTRA_TYPE", 4);
                }

                intent.putExtra("EXTRA_BONUS", bonus);
                intent.putExtra("EXTRA_CLOSE_AD_ID", (Serializable) AdSlots.instance.idOf(17));
                intent.putExtra("EXTRA_CLOSE_AD_SHOULD_REQUEST", false);
                intent.putExtra("EXTRA_TURN_END_WHEN_CLOSE", true);
                fragment.startActivity(intent);
            }
        }

        /**
         * Reports the attempt first, then opens the type 0 loading screen only if PopupStack says
         * the ad is ready and the context is non-null. Returns true only when the screen was
         * started; the outcome then arrives under request code 1003 with the ad id and a true
         * status.
         */
        public final boolean tryStartAds(Activity activity, Context context, int adsId, boolean forceShow) {
            EventReporter4.instance.reportCodeMessage(Integer.valueOf(adsId), AdDisplayHelper.shared.createTag("tryPop"));
            if (PopupStack.instance.isAdReady(adsId)) {
                if (context != null) {
                    Intent intent = new Intent(context, CPFullScreenActivity.class);
                    intent.putExtra("EXTRA_TYPE", 0);
                    intent.putExtra("EXTRA_WEB_POP_ADS_ID", adsId);
                    intent.putExtra("EXTRA_WEB_ADS_FORCE_SHOW", forceShow);
                    activity.startActivityForResult(intent, 1003);
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Given to tryPop as its Function0 argument from finish; running it calls notifyTurnFinish on
     * the enclosing activity.
     */
    private final class CloseAdsAction extends LambdaBase implements Function0 {
        @Override
        public Object invoke() {
            invokeVoid();
            return Unit.INSTANCE;
        }

        public final void invokeVoid() {
            notifyTurnFinish();
        }

        CloseAdsAction() {
            super(0);
        }
    }

    private final class CloseAdsCallback extends LambdaBase implements Function1 {
        @Override
        public Object invoke(Object p1) {
            // Unboxes the argument, so a null value would throw here.
            invoke(((Boolean) p1).booleanValue());
            return Unit.INSTANCE;
        }

        /**
         * Ends the turn only when tryPop reports no ad; when hasAds is true, the turn event is
         * left to CloseAdsAction.
         */
        public final void invoke(boolean hasAds) {
            if (!hasAds) {
                notifyTurnFinish();
            }

        }

        CloseAdsCallback() {
            super(1);
        }
    }
}
