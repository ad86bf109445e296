/*
 * The battle screen, implementing the display side of FightContract with FightPresenter as its
 * presenter. initData reads the opponent and battle type from the launching Intent, starts the
 * fight and logs battle_show. showBattleReady plays the start animation, whose finish callback
 * fades the mask and calls the presenter's onHit(); the fight button, guide completion and slap
 * animations likewise report back through onTap, onGuideFinished and onHit. The round, guide,
 * charge and heart displays are set by the FightContract.View methods, and showWin or showLose end
 * a battle by fading the header and attaching the result buttons' listeners. Every view is reached
 * through findCachedView, and onDestroy stops animations and, for "event" and "empty" battles,
 * publishes the turn finish and reports the prize.
 */
package app.components;

import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.gyf.immersionbar.ImmersionBar;
import com.lorsalin.scratch.coin.money.go.win.fight.view.widget.ChargeBar;
import com.lorsalin.scratch.coin.money.go.win.fight.view.widget.FightButton;
import com.lorsalin.scratch.coin.money.go.win.fight.view.widget.FightGuideView;
import com.lorsalin.scratch.coin.money.go.win.fight.view.widget.FightStartView;
import com.lorsalin.scratch.coin.money.go.win.fight.view.widget.HeartBar;
import com.lorsalin.scratch.coin.money.go.win.fight.view.widget.SlapView;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import app.tracking.AdDisplayHelper;
import app.tracking.AdSlots;
import app.tracking.AppIds;
import app.tracking.Analytics2;
import app.tracking.BasePresenter;
import app.tracking.BinaryBlock;
import app.tracking.Checks;
import app.tracking.ConstructorMarker;
import app.tracking.DensityUtil2;
import app.tracking.DiceEventReporter;
import app.tracking.EventBus;
import app.tracking.FighterInfo;
import app.tracking.FightContract;
import app.tracking.FightPresenter;
import app.tracking.BattleResultReporter;
import app.tracking.FightResultResponse;
import app.tracking.Formatter2;
import app.tracking.IntervalGate;
import app.tracking.LambdaBase;
import app.tracking.Label;
import app.tracking.MvpActivity;
import app.tracking.PopupStack;
import app.tracking.ResultBlock;
import app.tracking.PopupRequest;
import app.tracking.TextMatcher;
import app.tracking.TurnEvent;
import kotlin.Unit;
import app.tracking.UnaryBlock;
import app.tracking.ViewAnimUtils;
import app.activity.CPFullScreenActivity;

@Label(label = "CPFightAct")
public final class FightActivity extends MvpActivity implements FightContract.View {

    /**
     * The static entry point callers use to open this screen with start2. It is built through the
     * ConstructorMarker overload, so Launcher's no-argument constructor can stay private.
     */
    public static final Launcher companion = new Launcher(null);
    /**
     * The battle source, read from the Intent extra "type" in initData. It sets the analytics
     * source code, and in onDestroy it decides whether the turn-finish and dice reports run; they
     * run only for "event" and "empty".
     */
    private String battleType;
    /**
     * Set to true only by VictoryBackClickListener when it publishes the prize. onDestroy then
     * skips publishing TurnEvent.TURN_FINISH, so a claimed prize and the turn-finish event are
     * never both sent from one screen.
     */
    private boolean rewardClaimed;
    /**
     * A lazily created id-to-View map owned by findCachedView. It is a raw HashMap keyed by boxed
     * Integer view ids.
     */
    private HashMap viewCache18;
    /**
     * A 2000 ms gate read by VictoryBackClickListener, which publishes a prize only when
     * isIntervalElapsed() allows it.
     */
    private final IntervalGate clickThrottle = new IntervalGate(2000L);

    /**
     * Static accessors let the listener and callback classes reach private state. getPresenter
     * casts getMvpPresenter() and can yield null, and every caller shown null-checks the result.
     */
    public static final FightPresenter getPresenter(FightActivity var0) {
        return (FightPresenter) var0.getMvpPresenter();
    }

    public static final void setRewardClaimed(FightActivity var0, boolean var1) {
        var0.rewardClaimed = var1;
    }

    /**
     * Both retry listeners end up here; the ad request itself is in showRetryDialog.
     */
    public static final void retryBattle(FightActivity var0) {
        var0.showRetryDialog();
    }

    public static final IntervalGate getClickThrottle(FightActivity var0) {
        return var0.clickThrottle;
    }

    /**
     * Delayed runnables call this to skip UI work once the activity is closing.
     */
    public static final boolean isFinishingOrDestroyed(FightActivity var0) {
        return var0.isFinishingOrDestroyed();
    }

    /**
     * createPresenter below delegates here and upcasts the new FightPresenter to BasePresenter for
     * MvpActivity.
     */
    protected FightPresenter createPresenter5() {
        return new FightPresenter();
    }

    @Override
    public BasePresenter createPresenter() {
        return (BasePresenter) this.createPresenter5();
    }

    @Override
    public void initView() {
        // The status bar is made transparent, content is not inset for it, and its icons are dark;
        // none of these take effect until init() is called.
        ImmersionBar var1 = ImmersionBar.with(this);
        Checks.checkValueNotNull((Object) var1, "this");
        var1.transparentStatusBar();
        var1.fitsSystemWindows(false);
        var1.statusBarDarkFont(true);
        var1.init();
        // The two heart bars are given opposite fill directions, one for each side of the screen.
        HeartBar var2 = (HeartBar) this.findCachedView(AppIds.ViewIds.heart_bar_me);
        var2.setLeftToRight(false);
        HeartBar var5 = (HeartBar) this.findCachedView(AppIds.ViewIds.heart_bar_opponent);
        var5.setLeftToRight(true);
        // Clears any result left by an earlier battle, so VictoryBackClickListener and onDestroy
        // see only a result that is set after this screen opened.
        BattleResultReporter.INSTANCE.setLastResult((FightResultResponse) null);
        ((TextView) this.findCachedView(AppIds.ViewIds.tv_history)).setOnClickListener((android.view.View.OnClickListener) (new HistoryClickListener(this)));
        // the mask swallows touches while it is shown
        this.findCachedView(AppIds.ViewIds.v_mask_fight).setOnClickListener((android.view.View.OnClickListener) NoOpClickListener.INSTANCE);
        // A press on the fight button forwards to the presenter's onTap(); if there is no
        // presenter, the press does nothing.
        FightButton var4 = (FightButton) this.findCachedView(AppIds.ViewIds.fight_button);
        final  class PressFightButtonAction extends LambdaBase implements ResultBlock {
            @Override
            public Object invoke() {
                invokeBody();
                return Unit.INSTANCE;
            }

            public final void invokeBody() {
                FightPresenter presenter = FightActivity.getPresenter(FightActivity.this);
                if (presenter != null) {
                    presenter.onTap();
                }

            }

            PressFightButtonAction() {
                super(0);
            }
        };
        var4.setOnPress((ResultBlock) (new PressFightButtonAction()));
        TextView var6 = (TextView) this.findCachedView(AppIds.ViewIds.tv_history);
        Checks.checkValueNotNull((Object) var6, "tv_history");
        TextPaint var3 = var6.getPaint();
        Checks.checkValueNotNull((Object) var3, "tv_history.paint");
        // underline the history link
        var3.setFlags(8);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData(Bundle var1) {
        // getSerializableExtra returns null when the extra is absent, and the instanceof test also
        // turns a value of any other type into null.
        Serializable var2 = this.getIntent().getSerializableExtra("fighter_info");
        FighterInfo var9 = (FighterInfo) (var2 instanceof FighterInfo ? var2 : null);
        this.battleType = this.getIntent().getStringExtra("type");
        // Both the fighter and the type are required. If either is missing, the screen finishes at
        // once without starting a fight, queuing popups or logging.
        if (var9 != null && this.battleType != null) {
            TextView var3 = (TextView) this.findCachedView(AppIds.ViewIds.tv_name_opponent);
            Checks.checkValueNotNull((Object) var3, "tv_name_opponent");
            // The opponent label is "USER" followed by the fighter uid; for example, uid 1234
            // shows "USER1234".
            StringBuilder var4 = new StringBuilder();
            var4.append("USER");
            var4.append(var9.getFighterUid());
            var3.setText((CharSequence) var4.toString());
            // Without a presenter the fight is not started, but the popups and the battle_show
            // event below still run.
            FightPresenter var8 = (FightPresenter) this.getMvpPresenter();
            if (var8 != null) {
                String var10 = this.battleType;
                if (var10 == null) {
                    Checks.throwNpe();
                }

                var8.startFight(var9, var10);
            }

            // Queues two single-request batches on PopupStack, with codes 17 and then 18, in that
            // order.
            PopupStack.push(PopupStack.companion, new PopupRequest[]{PopupRequest.Companion.create(PopupRequest.companion, 17, false, 2, null)}, null, null, 6, null);
            PopupStack.push(PopupStack.companion, new PopupRequest[]{PopupRequest.Companion.create(PopupRequest.companion, 18, false, 2, null)}, null, null, 6, null);
            Analytics2 var6 = Analytics2.instance;
            Map var5 = (Map) (new LinkedHashMap());
            // source code: 0 = event, 1 = empty, 2 = push, -1 = anything else
            int var7;
            String var11 = this.battleType;
            if (var11 != null) {
                // The switch narrows by String.hashCode, and equals then confirms the exact text,
                // so a different string that shares a hash still gets -1. For example, "empty"
                // reaches the second case, equals succeeds, and source becomes 1.
                switch (var11.hashCode()) {
                    case 3452698:
                        if (var11.equals("push")) {
                            var7 = 2;
                        } else {
                            var7 = -1;
                        }
                        break;
                    case 96634189:
                        if (var11.equals("empty")) {
                            var7 = 1;
                        } else {
                            var7 = -1;
                        }
                        break;
                    case 96891546:
                        if (var11.equals("event")) {
                            var7 = 0;
                        } else {
                            var7 = -1;
                        }
                        break;
                    default:
                        var7 = -1;
                }
            } else {
                var7 = -1;
            }

            var5.put("source", var7);
            FightPresenter var10000 = (FightPresenter) this.getMvpPresenter();
            // Battles that need the guide report record "new"; all others report "old", including
            // when there is no presenter.
            var5.put("record", var10000 != null && var10000.isGuideNeeded() ? "new" : "old");
            var6.send("battle_show", var5);
        } else {
            this.finish();
        }

    }

    @Override
    public int getLayoutResId() {
        // The layout resource for this screen, returned to MvpActivity.
        return com.lorsalin.scratch.coin.money.go.win.R.layout.ab;
    }

    /**
     * Resets the board for a new round. Both heart bars take the presenter's default maximum and
     * current lives, or 0 when there is no presenter. The six header views faded by animateIntro
     * are shown again, the result image, buttons and history link are hidden, the avatar offset is
     * undone, and the fight button is shown.
     */
    @Override
    public void showRoundStart() {
        FightPresenter var1 = (FightPresenter) this.getMvpPresenter();
        HeartBar var2 = (HeartBar) this.findCachedView(AppIds.ViewIds.heart_bar_me);
        var2.setMaxHeart(var1 != null ? var1.getDefaultLives() : 0);
        HeartBar var3 = (HeartBar) this.findCachedView(AppIds.ViewIds.heart_bar_me);
        var3.setHeart(var1 != null ? var1.getPlayerLives() : 0);
        HeartBar var4 = (HeartBar) this.findCachedView(AppIds.ViewIds.heart_bar_opponent);
        var4.setMaxHeart(var1 != null ? var1.getDefaultLives() : 0);
        HeartBar var5 = (HeartBar) this.findCachedView(AppIds.ViewIds.heart_bar_opponent);
        var5.setHeart(var1 != null ? var1.getEnemyLives() : 0);
        // RevealViewAction sets each view VISIBLE with alpha 1, undoing animateIntro's fade to 0;
        // iv_bg_versus was never faded, so it is not in the list.
        ViewAnimUtils.forEachView(this, new View[]{(View) ((ImageView) this.findCachedView(AppIds.ViewIds.iv_versus)), (View) ((TextView) this.findCachedView(AppIds.ViewIds.tv_name_me)), (View) ((TextView) this.findCachedView(AppIds.ViewIds.tv_name_opponent)), (View) ((ImageView) this.findCachedView(AppIds.ViewIds.iv_avatar_opponent)), (View) ((HeartBar) this.findCachedView(AppIds.ViewIds.heart_bar_me)), (View) ((HeartBar) this.findCachedView(AppIds.ViewIds.heart_bar_opponent))}, (BinaryBlock) RevealViewAction.INSTANCE);
        ImageView var7 = (ImageView) this.findCachedView(AppIds.ViewIds.iv_win);
        Checks.checkValueNotNull((Object) var7, "iv_win");
        var7.setVisibility(View.GONE);
        ImageView var6 = (ImageView) this.findCachedView(AppIds.ViewIds.iv_lose);
        Checks.checkValueNotNull((Object) var6, "iv_lose");
        var6.setVisibility(View.GONE);
        ImageView var10 = (ImageView) this.findCachedView(AppIds.ViewIds.iv_avatar_me);
        // animateIntro moved this avatar by -9 dp horizontally and +29 dp vertically; zeroing both
        // translations puts it back.
        var10.setTranslationX(0.0F);
        var10.setTranslationY(0.0F);
        TextView var9 = (TextView) this.findCachedView(AppIds.ViewIds.btn_back);
        Checks.checkValueNotNull((Object) var9, "btn_back");
        var9.setVisibility(View.GONE);
        TextView var8 = (TextView) this.findCachedView(AppIds.ViewIds.tv_history);
        Checks.checkValueNotNull((Object) var8, "tv_history");
        var8.setVisibility(View.GONE);
        // The retry controls belong to the defeat screen, so every new round hides them.
        var8 = (TextView) this.findCachedView(AppIds.ViewIds.btn_retry);
        Checks.checkValueNotNull((Object) var8, "btn_retry");
        var8.setVisibility(View.GONE);
        ImageView var11 = (ImageView) this.findCachedView(AppIds.ViewIds.iv_btn_retry_ad);
        Checks.checkValueNotNull((Object) var11, "iv_btn_retry_ad");
        var11.setVisibility(View.GONE);
        FightButton var12 = (FightButton) this.findCachedView(AppIds.ViewIds.fight_button);
        Checks.checkValueNotNull((Object) var12, "fight_button");
        var12.setVisibility(View.VISIBLE);
        // Stops any slap animation still running from the previous round.
        SlapView var13 = (SlapView) this.findCachedView(AppIds.ViewIds.slap_view);
        if (var13 != null) {
            var13.stopAnimation();
        }

    }

    /**
     * Makes the fight mask visible and fully opaque over the board.
     */
    @Override
    public void showRoundReady() {
        View var1 = this.findCachedView(AppIds.ViewIds.v_mask_fight);
        Checks.checkValueNotNull((Object) var1, "v_mask_fight");
        var1.setVisibility(View.VISIBLE);
        var1 = this.findCachedView(AppIds.ViewIds.v_mask_fight);
        Checks.checkValueNotNull((Object) var1, "v_mask_fight");
        var1.setAlpha(1.0F);
    }

    /**
     * Shows the mask and the start view, then attaches FightStartFinishAction before calling
     * restart(), so the callback is already in place when the start animation ends. After that it
     * logs battle_start with the same source and record fields as battle_show.
     */
    @Override
    public void showBattleReady() {
        // var3 starts at 0, and the "event" branch below assigns nothing, so that branch leaves
        // the source at 0.
        int var3 = 0;
        View var1 = this.findCachedView(AppIds.ViewIds.v_mask_fight);
        if (var1 != null) {
            var1.setVisibility(View.VISIBLE);
        }

        var1 = this.findCachedView(AppIds.ViewIds.v_mask_fight);
        if (var1 != null) {
            var1.setAlpha(1.0F);
        }

        FightStartView var5 = (FightStartView) this.findCachedView(AppIds.ViewIds.fight_start_view);
        if (var5 != null) {
            var5.setVisibility(View.VISIBLE);
        }

        var5 = (FightStartView) this.findCachedView(AppIds.ViewIds.fight_start_view);
        if (var5 != null) {
            var5.setAlpha(1.0F);
        }

        var5 = (FightStartView) this.findCachedView(AppIds.ViewIds.fight_start_view);
        if (var5 != null) {
            var5.setCbAnimFinish((ResultBlock) (new FightStartFinishAction(this)));
        }

        var5 = (FightStartView) this.findCachedView(AppIds.ViewIds.fight_start_view);
        if (var5 != null) {
            var5.restart();
        }

        Analytics2 var2 = Analytics2.instance;
        Map var7 = (Map) (new LinkedHashMap());
        String var4;
        // The string mapped to a source code here is the presenter's getFighterName(), not
        // battleType. A missing presenter or a null name gives -1.
        FightPresenter var10000 = (FightPresenter) this.getMvpPresenter();
        String var10;
        if (var10000 != null) {
            var4 = var10000.getFighterName();
        } else {
            var4 = null;
        }

        // source code: 0 = event, 1 = empty, 2 = push, -1 = anything else
        if (var4 != null) {
            int var6 = var4.hashCode();
            // The same hash-then-equals test as in initData, written as nested ifs: "push" gives
            // 2, "empty" gives 1, "event" gives 0, and anything else gives -1. For example, "Push"
            // with a capital P has a different hash and gets -1.
            if (var6 != 3452698) {
                if (var6 != 96634189) {
                    if (var6 != 96891546 || !var4.equals("event")) {
                        var3 = -1;
                    }
                } else if (var4.equals("empty")) {
                    var3 = 1;
                } else {
                    var3 = -1;
                }
            } else if (var4.equals("push")) {
                var3 = 2;
            } else {
                var3 = -1;
            }
        } else {
            var3 = -1;
        }

        var7.put("source", var3);
        var10000 = (FightPresenter) this.getMvpPresenter();
        if (var10000 != null && var10000.isGuideNeeded()) {
            var10 = "new";
        } else {
            var10 = "old";
        }

        var7.put("record", var10);
        var2.send("battle_start", var7);
    }

    /**
     * Announces the number passed in. R.string.f4 is formatted with var1 in the default locale;
     * for var1 = 3, the format's argument becomes 3. tv_round then animates from half size and
     * alpha 0 to 1.2x and alpha 1 over 500 ms. Its end action, RoundTextRunnable, hides it 300 ms
     * later and calls the presenter's resume().
     */
    @Override
    public void showCombo(int var1) {
        TextView var4 = (TextView) this.findCachedView(AppIds.ViewIds.tv_round);
        Formatter2 var2 = Formatter2.INSTANCE;
        Locale var5 = Locale.getDefault();
        Checks.checkValueNotNull((Object) var5, "Locale.getDefault()");
        String var3 = this.getString(com.lorsalin.scratch.coin.money.go.win.R.string.f4);
        Checks.checkValueNotNull((Object) var3, "getString(R.string.fight_round_x)");
        Object[] var7 = new Object[]{var1};
        // The one-element argument array is copied and passed to String.format as its varargs.
        String var6 = String.format(var5, var3, Arrays.copyOf(var7, var7.length));
        Checks.checkValueNotNull((Object) var6, "java.lang.String.format(locale, format, *args)");
        var4.setText((CharSequence) var6);
        var4.setVisibility(View.VISIBLE);
        var4.setAlpha(0.0F);
        var4.setScaleX(0.5F);
        var4.setScaleY(0.5F);
        // The text is left at scale 1.2 when the animation ends; the next call resets it to 0.5
        // before animating again.
        var4.animate().alpha(1.0F).scaleX(1.2F).scaleY(1.2F).setDuration(500L).withEndAction((Runnable) (new RoundTextRunnable(var4, this, var1))).start();
    }

    /**
     * Starts the tutorial overlay. The mask and the guide view are shown at full alpha, the
     * guide's state-change and completion callbacks are attached, and only then is the guide
     * reset. The guide is then anchored above R.id.ez, the fight button is made invisible, and the
     * press-hint Lottie animation starts playing.
     */
    @Override
    public void showGuide() {
        int var1 = AppIds.ViewIds.v_mask_fight;
        Object var2 = this.findCachedView(var1);
        var2 = (View) var2;
        var1 = AppIds.ViewIds.fight_guide_view;
        FightGuideView var3 = (FightGuideView) this.findCachedView(var1);

        // ShowViewAction makes both views VISIBLE with alpha 1; the mask is passed as a plain
        // View.
        ViewAnimUtils.forEachView(this, new View[]{(View) var2, (View) var3}, (BinaryBlock) ShowViewAction.INSTANCE);
        FightGuideView var11 = (FightGuideView) this.findCachedView(AppIds.ViewIds.fight_guide_view);
        if (var11 != null) {

            // Reacts to the guide's numbered steps. Only steps 2, 3 and 4 change anything; any
            // other value returns at once.
            final class GuideStateAction extends LambdaBase implements UnaryBlock{
                @Override
                public Object invoke(Object input) {
                    applyStep(((Number)input).intValue());
                    return Unit.INSTANCE;
                }
                public final void applyStep(int step) {
                    switch (step) {
                        // Step 2 pins the guide to the parent's top and bottom and shows my charge
                        // bar full, since updateProgress(true, 1.0f) prints "100%". On API 21+ the
                        // charge text and bar are raised to elevation 10. The real fight button
                        // then replaces the press hint, whose animation is cancelled so it does
                        // not keep running while hidden.
                        case 2: {
                            FightGuideView guide = (FightGuideView)FightActivity.this.findCachedView(AppIds.ViewIds.fight_guide_view);
                            if (guide != null) {
                                ViewAnimUtils.updateConstraintParams((View)guide, (UnaryBlock)ResetConstraintsAction.INSTANCE);
                            }

                            FightActivity.this.updateProgress(true, 1.0f);
                            if (Build.VERSION.SDK_INT >= 21) {
                                TextView chargeText = (TextView)FightActivity.this.findCachedView(AppIds.ViewIds.tv_charge_me);
                                if (chargeText != null) {
                                    chargeText.setElevation(10.0f);
                                }

                                ChargeBar chargeBar = (ChargeBar)FightActivity.this.findCachedView(AppIds.ViewIds.charge_bar_me);
                                if (chargeBar != null) {
                                    chargeBar.setElevation(10.0f);
                                }
                            }

                            FightButton fightButton = (FightButton)FightActivity.this.findCachedView(AppIds.ViewIds.fight_button);
                            if (fightButton != null) {
                                fightButton.setVisibility(View.VISIBLE);
                            }

                            LottieAnimationView view = (LottieAnimationView)FightActivity.this.findCachedView(AppIds.ViewIds.anim_btn_press_guide);
                            if (view != null) {
                                view.setVisibility(View.GONE);
                            }

                            view = (LottieAnimationView)FightActivity.this.findCachedView(AppIds.ViewIds.anim_btn_press_guide);
                            if (view != null) {
                                view.cancelAnimation();
                            }

                            return;
                        }
                        // Step 3 moves the guide below R.id.iw and resets my charge to "0%". On
                        // API 21+ it drops the charge views back to elevation 0 and lifts the
                        // eight versus-header views to 10 with ElevateViewAction.
                        case 3: {
                            FightGuideView guide2 = (FightGuideView)FightActivity.this.findCachedView(AppIds.ViewIds.fight_guide_view);
                            if (guide2 != null) {
                                ViewAnimUtils.updateConstraintParams((View)guide2, (UnaryBlock)ConstrainBelowRoundAction.INSTANCE);
                            }

                            FightActivity.this.updateProgress(true, 0.0f);
                            if (Build.VERSION.SDK_INT >= 21) {
                                TextView chargeText2 = (TextView)FightActivity.this.findCachedView(AppIds.ViewIds.tv_charge_me);
                                if (chargeText2 != null) {
                                    chargeText2.setElevation(0.0f);
                                }

                                ChargeBar chargeBar2 = (ChargeBar)FightActivity.this.findCachedView(AppIds.ViewIds.charge_bar_me);
                                if (chargeBar2 != null) {
                                    chargeBar2.setElevation(0.0f);
                                }

                                FightActivity var1 = FightActivity.this;
                                View[] var2 = new View[]{
                                        (View)FightActivity.this.findCachedView(
                                                AppIds.ViewIds.iv_bg_versus),
                                        (View)FightActivity.this.findCachedView(
                                                AppIds.ViewIds.iv_versus),
                                        (View)FightActivity.this.findCachedView(
                                                AppIds.ViewIds.tv_name_me),
                                        (View)FightActivity.this.findCachedView(
                                                AppIds.ViewIds.tv_name_opponent),
                                        (View)FightActivity.this.findCachedView(
                                                AppIds.ViewIds.iv_avatar_me),
                                        (View)FightActivity.this.findCachedView(
                                                AppIds.ViewIds.iv_avatar_opponent),
                                        (View)FightActivity.this.findCachedView(
                                                AppIds.ViewIds.heart_bar_me),
                                        (View)FightActivity.this.findCachedView(
                                                AppIds.ViewIds.heart_bar_opponent)
                                };
                                ViewAnimUtils.forEachView(var1, var2,
                                        (BinaryBlock)ElevateViewAction.INSTANCE);
                            }

                            return;
                        }
                        // Step 4 undoes step 3's elevation with ResetElevationAction, moves the
                        // guide back above R.id.ez, and swaps the fight button for the playing
                        // press-hint animation again.
                        case 4: {
                            if (Build.VERSION.SDK_INT >= 21) {
                                FightActivity var3 = FightActivity.this;
                                View[] var4 = new View[]{
                                        (View)FightActivity.this.findCachedView(
                                                AppIds.ViewIds.iv_bg_versus),
                                        (View)FightActivity.this.findCachedView(
                                                AppIds.ViewIds.iv_versus),
                                        (View)FightActivity.this.findCachedView(
                                                AppIds.ViewIds.tv_name_me),
                                        (View)FightActivity.this.findCachedView(
                                                AppIds.ViewIds.tv_name_opponent),
                                        (View)FightActivity.this.findCachedView(
                                                AppIds.ViewIds.iv_avatar_me),
                                        (View)FightActivity.this.findCachedView(
                                                AppIds.ViewIds.iv_avatar_opponent),
                                        (View)FightActivity.this.findCachedView(
                                                AppIds.ViewIds.heart_bar_me),
                                        (View)FightActivity.this.findCachedView(
                                                AppIds.ViewIds.heart_bar_opponent)
                                };
                                ViewAnimUtils.forEachView(var3, var4,
                                        (BinaryBlock)ResetElevationAction.INSTANCE);
                            }

                            FightGuideView guide3 = (FightGuideView)FightActivity.this.findCachedView(AppIds.ViewIds.fight_guide_view);
                            if (guide3 != null) {
                                ViewAnimUtils.updateConstraintParams((View)guide3,
                                        (UnaryBlock)ConstrainAboveButtonAction.INSTANCE);
                            }

                            FightButton fightButton2 = (FightButton)FightActivity.this.findCachedView(AppIds.ViewIds.fight_button);
                            if (fightButton2 != null) {
                                // INVISIBLE keeps the button's space in the layout, unlike GONE.
                                fightButton2.setVisibility(View.INVISIBLE);
                            }

                            LottieAnimationView var6 = (LottieAnimationView)FightActivity.this.findCachedView(AppIds.ViewIds.anim_btn_press_guide);
                            if (var6 != null) {
                                var6.setVisibility(View.VISIBLE);
                            }

                            var6 = (LottieAnimationView)FightActivity.this.findCachedView(AppIds.ViewIds.anim_btn_press_guide);
                            if (var6 != null) {
                                var6.playAnimation();
                            }

                            return;
                        }
                        default:
                            return;
                    }
                }

                GuideStateAction() {
                    super(1);
                }
            }



            var11.setCbStateChanged((UnaryBlock) (new GuideStateAction()));
        }

        var11 = (FightGuideView) this.findCachedView(AppIds.ViewIds.fight_guide_view);
        if (var11 != null) {
            // Runs when the guide completes. It brings back the fight button, hides and stops the
            // press hint, hides the guide, and 300 ms later calls the presenter's
            // onGuideFinished().
            final  class GuideCompleteAction extends LambdaBase implements ResultBlock {
                @Override
                public Object invoke() {
                    invokeBody();
                    return Unit.INSTANCE;
                }

                public final void invokeBody() {
                    FightButton var2 = (FightButton)FightActivity.this.findCachedView(AppIds.ViewIds.fight_button);
                    if (var2 != null) {
                        var2.setVisibility(View.VISIBLE);
                    }

                    LottieAnimationView var1 = (LottieAnimationView)FightActivity.this.findCachedView(AppIds.ViewIds.anim_btn_press_guide);
                    if (var1 != null) {
                        var1.setVisibility(View.GONE);
                    }

                    var1 = (LottieAnimationView)FightActivity.this.findCachedView(AppIds.ViewIds.anim_btn_press_guide);
                    if (var1 != null) {
                        var1.cancelAnimation();
                    }

                    FightGuideView var4 = (FightGuideView)FightActivity.this.findCachedView(AppIds.ViewIds.fight_guide_view);
                    if (var4 != null) {
                        var4.setVisibility(View.GONE);
                    }

                    FightStartView var3 = (FightStartView)FightActivity.this.findCachedView(AppIds.ViewIds.fight_start_view);
                    if (var3 != null) {
                        // The delayed call goes through the start view's message queue. The
                        // isFinishingOrDestroyed check skips the presenter call if the screen is
                        // closing by then.
                        var3.postDelayed((Runnable)(new Runnable() {
                            @Override
                            public final void run() {
                                if (FightActivity.isFinishingOrDestroyed(FightActivity.this)) {
                                    return;
                                }

                                FightPresenter var10000 = FightActivity.getPresenter(FightActivity.this);
                                if (var10000 != null) {
                                    var10000.onGuideFinished();
                                }

                            }
                        }), 300L);
                    }

                }

                GuideCompleteAction() {
                    super(0);
                }
            }



            var11.setCbGuideComplete((ResultBlock) (new GuideCompleteAction()));
        }

        // The guide is reset only after both callbacks are attached.
        var11 = (FightGuideView) this.findCachedView(AppIds.ViewIds.fight_guide_view);
        if (var11 != null) {
            var11.reset();
        }

        var11 = (FightGuideView) this.findCachedView(AppIds.ViewIds.fight_guide_view);
        if (var11 != null) {
            // The starting position is above R.id.ez, with a 32 dp gap.
            ViewAnimUtils.updateConstraintParams((View) var11, (UnaryBlock) ConstrainAboveBottomAction.INSTANCE);
        }

        FightButton var12 = (FightButton) this.findCachedView(AppIds.ViewIds.fight_button);
        if (var12 != null) {
            var12.setVisibility(View.INVISIBLE);
        }

        LottieAnimationView var10 = (LottieAnimationView) this.findCachedView(AppIds.ViewIds.anim_btn_press_guide);
        if (var10 != null) {
            var10.setVisibility(View.VISIBLE);
        }

        var10 = (LottieAnimationView) this.findCachedView(AppIds.ViewIds.anim_btn_press_guide);
        if (var10 != null) {
            var10.playAnimation();
        }
    }

    /**
     * var1 picks the side: true updates my charge bar and text, false the opponent's. The fraction
     * is shown as a whole percent, truncated and capped at 100. For example, 0.456 becomes 45.6,
     * then "45%"; 1.3 becomes 130, then "100%". Only the upper bound is capped, so a negative
     * fraction prints as a negative percent.
     */
    @Override
    @SuppressLint({"SetTextI18n"})
    public void updateProgress(boolean var1, float var2) {
        if (var1) {
            ((ChargeBar) this.findCachedView(AppIds.ViewIds.charge_bar_me)).setProgress(var2);
            TextView var6 = (TextView) this.findCachedView(AppIds.ViewIds.tv_charge_me);
            Checks.checkValueNotNull((Object) var6, "tv_charge_me");
            var6.setText((CharSequence) ((Math.min((int) (var2 * 100.0F), 100)) +"%"));
        } else {
            ((ChargeBar) this.findCachedView(AppIds.ViewIds.charge_bar_opponent)).setProgress(var2);
            TextView var5 = (TextView) this.findCachedView(AppIds.ViewIds.tv_charge_opponent);
            Checks.checkValueNotNull((Object) var5, "tv_charge_opponent");
            var5.setText((CharSequence) ((Math.min((int) (var2 * 100.0F), 100)) + "%"));
        }

    }

    /**
     * Sets the heart count for one side (true means heart_bar_me) and plays a slap animation whose
     * callback calls the presenter's onHit(). My side uses playWinAnimation and the opponent's
     * side uses playHitAnimation.
     */
    @Override
    public void updateCount(boolean var1, int var2) {
        // The flag passed to the animation stays true only when no hearts remain. For example,
        // var2 = 0 gives true and var2 = 2 gives false.
        boolean var3 = true;
        SlapView var5;
        ResultBlock var7;
        if (var1) {
            ((HeartBar) this.findCachedView(AppIds.ViewIds.heart_bar_me)).setHeart(var2);
            var5 = (SlapView) this.findCachedView(AppIds.ViewIds.slap_view);

            final class SlapPlayerAction extends LambdaBase implements ResultBlock {
                @Override
                public Object invoke() {
                    invokeBody();
                    return Unit.INSTANCE;
                }

                public final void invokeBody() {
                    FightPresenter var1 = FightActivity.getPresenter(FightActivity.this);
                    if (var1 != null) {
                        var1.onHit();
                    }

                }

                SlapPlayerAction() {
                    super(0);
                }
            }

            var7 = new SlapPlayerAction();
            if (var2 > 0) {
                var3 = false;
            }
            // SlapPlayerAction and SlapOpponentAction have the same body; both only call onHit(),
            // so the callback is the same for either side.
            var5.playWinAnimation(var3, (ResultBlock) var7);
        } else {
            ((HeartBar) this.findCachedView(AppIds.ViewIds.heart_bar_opponent)).setHeart(var2);
            var5 = (SlapView) this.findCachedView(AppIds.ViewIds.slap_view);

            final class SlapOpponentAction extends LambdaBase implements ResultBlock {
                @Override
                public Object invoke() {
                    invokeBody();
                    return Unit.INSTANCE;
                }

                public final void invokeBody() {
                    FightPresenter var1 = FightActivity.getPresenter(FightActivity.this);
                    if(var1 != null) {
                        var1.onHit();
                    }

                }

                SlapOpponentAction() {
                    super(0);
                }
            }

            var7 = new SlapOpponentAction();
            if (var2 > 0) {
                var3 = false;
            }
            var5.playHitAnimation(var3, (ResultBlock) (var7));
        }

    }

    /**
     * A no-op; this view hook does nothing.
     */
    @Override
    public void showHit() {
    }

    /**
     * The victory sequence. The header fades and the avatar slides (animateIntro, 500 ms), the
     * back button gets VictoryBackClickListener, iv_win fades in over 500 ms after a 200 ms delay,
     * the full-screen success activity starts, and the win sound plays. After 2500 ms the back
     * button (text R.string.eq) and the history link appear, and the fight button is removed.
     */
    @Override
    public void showWin() {
        AccelerateDecelerateInterpolator var4 = new AccelerateDecelerateInterpolator();
        this.animateIntro(500L, var4);
        ((TextView) this.findCachedView(AppIds.ViewIds.btn_back)).setOnClickListener((android.view.View.OnClickListener) (new VictoryBackClickListener(this)));
        final ImageView var3 = (ImageView) this.findCachedView(AppIds.ViewIds.iv_win);
        var3.setVisibility(View.VISIBLE);
        var3.setAlpha(0.0F);
        var3.animate().alpha(1.0F).setDuration(500L).setInterpolator((TimeInterpolator) var4).setStartDelay(200L).start();
        CPFullScreenActivity.launcher.startFightSuccess((Context) this, 0);
        ((SlapView) this.findCachedView(AppIds.ViewIds.slap_view)).playWinSound();
        ((ImageView) this.findCachedView(AppIds.ViewIds.iv_win)).postDelayed((Runnable) (new Runnable() {
            @Override
            public final void run() {
                if (FightActivity.isFinishingOrDestroyed(FightActivity.this)) {
                    return;
                }

                TextView var2 = (TextView) FightActivity.this.findCachedView(AppIds.ViewIds.btn_back);
                Checks.checkValueNotNull((Object) var2, "btn_back");
                var2.setVisibility(View.VISIBLE);
                var2 = (TextView) FightActivity.this.findCachedView(AppIds.ViewIds.btn_back);
                var2.setText(com.lorsalin.scratch.coin.money.go.win.R.string.eq);
                var2 = (TextView) FightActivity.this.findCachedView(AppIds.ViewIds.tv_history);
                Checks.checkValueNotNull((Object) var2, "tv_history");
                var2.setVisibility(View.VISIBLE);
                FightButton var3 = (FightButton) FightActivity.this.findCachedView(AppIds.ViewIds.fight_button);
                Checks.checkValueNotNull((Object) var3, "fight_button");
                var3.setVisibility(View.GONE);
            }
        }), 2500L);
    }

    /**
     * The defeat sequence. It runs the same intro as showWin, then attaches the retry, retry-by-ad
     * and back listeners. iv_lose fades in over 500 ms after 200 ms. Unlike showWin, the back
     * button (text R.string.el), history link, retry button and ad-retry image appear at once with
     * no delay, and the fight button is removed.
     */
    @Override
    public void showLose() {
        AccelerateDecelerateInterpolator var1 = new AccelerateDecelerateInterpolator();
        this.animateIntro(500L, var1);
        ((TextView) this.findCachedView(AppIds.ViewIds.btn_retry)).setOnClickListener((android.view.View.OnClickListener) (new RetryClickListener(this)));
        ((ImageView) this.findCachedView(AppIds.ViewIds.iv_btn_retry_ad)).setOnClickListener((android.view.View.OnClickListener) (new RetryAdClickListener(this)));
        ((TextView) this.findCachedView(AppIds.ViewIds.btn_back)).setOnClickListener((android.view.View.OnClickListener) (new FightResultCloseClickListener(this)));
        final ImageView var2 = (ImageView) this.findCachedView(AppIds.ViewIds.iv_lose);
        var2.setVisibility(View.VISIBLE);
        var2.setAlpha(0.0F);
        var2.animate().alpha(1.0F).setDuration(500L).setInterpolator((TimeInterpolator) var1).setStartDelay(200L).start();
        TextView var4 = (TextView) this.findCachedView(AppIds.ViewIds.btn_back);
        Checks.checkValueNotNull((Object) var4, "btn_back");
        var4.setVisibility(View.VISIBLE);
        var4 = (TextView) this.findCachedView(AppIds.ViewIds.btn_back);
        var4.setText(com.lorsalin.scratch.coin.money.go.win.R.string.el);
        var4 = (TextView) this.findCachedView(AppIds.ViewIds.tv_history);
        Checks.checkValueNotNull((Object) var4, "tv_history");
        var4.setVisibility(View.VISIBLE);
        var4 = (TextView) this.findCachedView(AppIds.ViewIds.btn_retry);
        Checks.checkValueNotNull((Object) var4, "btn_retry");
        var4.setVisibility(View.VISIBLE);
        ImageView var3 = (ImageView) this.findCachedView(AppIds.ViewIds.iv_btn_retry_ad);
        Checks.checkValueNotNull((Object) var3, "iv_btn_retry_ad");
        var3.setVisibility(View.VISIBLE);
        FightButton var5 = (FightButton) this.findCachedView(AppIds.ViewIds.fight_button);
        Checks.checkValueNotNull((Object) var5, "fight_button");
        var5.setVisibility(View.GONE);
    }

    /**
     * Shows and starts the finger hint; hideFirstTurn cancels the animation before hiding it.
     */
    @Override
    public void showFirstTurn() {
        LottieAnimationView var1 = (LottieAnimationView) this.findCachedView(AppIds.ViewIds.anim_view_press_finger);
        if (var1 != null) {
            var1.setVisibility(View.VISIBLE);
        }

        var1 = (LottieAnimationView) this.findCachedView(AppIds.ViewIds.anim_view_press_finger);
        if (var1 != null) {
            var1.playAnimation();
        }

    }

    @Override
    public void hideFirstTurn() {
        LottieAnimationView var1 = (LottieAnimationView) this.findCachedView(AppIds.ViewIds.anim_view_press_finger);
        if (var1 != null) {
            var1.cancelAnimation();
        }

        var1 = (LottieAnimationView) this.findCachedView(AppIds.ViewIds.anim_view_press_finger);
        if (var1 != null) {
            var1.setVisibility(View.GONE);
        }

    }

    /**
     * Turns presses on the fight button on or off.
     */
    @Override
    public void setRunning(boolean var1) {
        FightButton var2 = (FightButton) this.findCachedView(AppIds.ViewIds.fight_button);
        if (var2 != null) {
            var2.setBtnEnable(var1);
        }

    }

    /**
     * Retry by rewarded ad. AdDisplayHelper is asked to show the ad for the AdSlots slot with key
     * 18, with four callbacks: one shows a loading indicator, one hides it when given false, one
     * hides it unconditionally, and one calls the presenter's resetRound(). battle_retry is logged
     * after showRewardAd returns, on every call.
     */
    private final void showRetryDialog() {
        AdDisplayHelper var1 = AdDisplayHelper.shared;
        Context var2 = (Context) this;
        Integer var3 = AdSlots.companion.slot(18);

        final  class OnHistoryResultAction extends LambdaBase implements ResultBlock {
            @Override
            public Object invoke() {
                invokeBody();
                return Unit.INSTANCE;
            }

            public final void invokeBody() {
                FightActivity.this.showLoading("");
            }

            OnHistoryResultAction() {
                super(0);
            }
        }

        ResultBlock var4 = (ResultBlock) (new OnHistoryResultAction());

        final  class OnFightResultAction extends LambdaBase implements ResultBlock {
            @Override
            public Object invoke() {
                invokeBody();
                return Unit.INSTANCE;
            }

            public final void invokeBody() {
                FightPresenter var1 = FightActivity.getPresenter(FightActivity.this);
                if (var1 != null) {
                    var1.resetRound();
                }

            }

            OnFightResultAction() {
                super(0);
            }
        }

        ResultBlock var5 = (ResultBlock) (new OnFightResultAction());

        final  class OnAdResultAction extends LambdaBase implements UnaryBlock {
            @Override
            public Object invoke(Object var1) {
                applyResult(((Boolean) var1).booleanValue());
                return Unit.INSTANCE;
            }

            /**
             * Only a false result hides the loading indicator; true leaves it showing.
             */
            public final void applyResult(boolean var1) {
                if (!var1) {
                    FightActivity.this.hideLoading();
                }

            }

            OnAdResultAction() {
                super(1);
            }
        }

        UnaryBlock var6 = (UnaryBlock) (new OnAdResultAction());

        final  class OnCloseAction extends LambdaBase implements ResultBlock {
            @Override
            public Object invoke() {
                invokeBody();
                return Unit.INSTANCE;
            }

            public final void invokeBody() {
                FightActivity.this.hideLoading();
            }

            OnCloseAction() {
                super(0);
            }
        }

        AdDisplayHelper.showRewardAd(var1, var2, var3, (ResultBlock) var4, (UnaryBlock) var6, (ResultBlock) (new OnCloseAction()), (ResultBlock) var5, null, 64, null);
        Analytics2.instance.log("battle_retry");
    }

    /**
     * The header exit shared by showWin and showLose. The six header views fade to alpha 0 with
     * the given duration and interpolator, and my avatar slides 9 dp left and 29 dp down,
     * converted to pixels. showRoundStart reverses both.
     */
    private final void animateIntro(long var1, AccelerateDecelerateInterpolator var3) {
        ViewAnimUtils.forEachView(this, new View[]{(View) ((ImageView) this.findCachedView(AppIds.ViewIds.iv_versus)), (View) ((TextView) this.findCachedView(AppIds.ViewIds.tv_name_me)), (View) ((TextView) this.findCachedView(AppIds.ViewIds.tv_name_opponent)), (View) ((ImageView) this.findCachedView(AppIds.ViewIds.iv_avatar_opponent)), (View) ((HeartBar) this.findCachedView(AppIds.ViewIds.heart_bar_me)), (View) ((HeartBar) this.findCachedView(AppIds.ViewIds.heart_bar_opponent))}, (BinaryBlock) (new FadeOutWithDurationAction(var1, var3)));
        ImageView var5 = (ImageView) this.findCachedView(AppIds.ViewIds.iv_avatar_me);
        float var6 = (float) DensityUtil2.instance.dpToPx(9.0F);
        var5.animate().translationX(-var6).translationY((float) DensityUtil2.instance.dpToPx(29.0F)).setDuration(var1).setInterpolator((TimeInterpolator) var3).start();
    }

    /**
     * The presenter's animators follow the activity lifecycle: resumed here, paused in onPause and
     * stopped in onDestroy.
     */
    @Override
    public void onResume() {
        super.onResume();
        FightPresenter var1 = (FightPresenter) this.getMvpPresenter();
        if (var1 != null) {
            var1.resumeAnimators();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        FightPresenter var1 = (FightPresenter) this.getMvpPresenter();
        if (var1 != null) {
            var1.pauseAnimators();
        }

    }

    /**
     * Teardown. It stops the presenter's animators, releases the slap view, and cancels both
     * Lottie hints and the fight button's animation. For "event" and "empty" battles only, it
     * publishes TurnEvent.TURN_FINISH unless the victory prize was claimed, then sends a
     * dice-finish report built from the last stored result.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        FightPresenter var1 = (FightPresenter) this.getMvpPresenter();
        if (var1 != null) {
            var1.stopAnimators();
        }

        SlapView var2 = (SlapView) this.findCachedView(AppIds.ViewIds.slap_view);
        if (var2 != null) {
            var2.release();
        }

        LottieAnimationView var3 = (LottieAnimationView) this.findCachedView(AppIds.ViewIds.anim_btn_press_guide);
        if (var3 != null) {
            var3.cancelAnimation();
        }

        var3 = (LottieAnimationView) this.findCachedView(AppIds.ViewIds.anim_view_press_finger);
        if (var3 != null) {
            var3.cancelAnimation();
        }

        FightButton var4 = (FightButton) this.findCachedView(AppIds.ViewIds.fight_button);
        if (var4 != null) {
            var4.stopAnimation();
        }

        // areEqual also covers a null battleType, as when initData finished early; a missing type
        // skips the whole block.
        if (Checks.areEqual((Object) "event", (Object) this.battleType) || Checks.areEqual((Object) "empty", (Object) this.battleType)) {
            if (!this.rewardClaimed) {
                EventBus.instance.publish(TurnEvent.TURN_FINISH);
            }

            FightResultResponse var5 = BattleResultReporter.INSTANCE.getLastResult();
            // The report label is "battle" for an "event" battle and "be_battle" otherwise, which
            // here can only be "empty".
            String var8 = "be_battle";
            String var6 = this.battleType;
            if (var6 != null) {
                int var7 = var6.hashCode();
                if (var7 == 96891546 && var6.equals("event")) {
                    var8 = "battle";
                }
            }

            String var10;
            if (var5 != null) {
                var10 = var5.getPrizeType();
            } else {
                var10 = null;
            }

            // prize type "pcoin" is reported as coins, "coin" as diamonds
            String var11;
            if (TextMatcher.equalsText(var10, "pcoin")) {
                var11 = "coins";
            } else {
                if (var5 != null) {
                    var10 = var5.getPrizeType();
                } else {
                    var10 = null;
                }

                if (TextMatcher.equalsText(var10, "coin")) {
                    var11 = "diamonds";
                } else {
                    if (var5 != null) {
                        var10 = var5.getPrizeType();
                    } else {
                        var10 = null;
                    }

                    // "dice" passes through unchanged; any other type, or no result at all,
                    // becomes "nothing". For example, a null result reports the label, "nothing",
                    // 0.0 and "0".
                    if (TextMatcher.equalsText(var10, "dice")) {
                        var11 = "dice";
                    } else {
                        var11 = "nothing";
                    }
                }
            }

            DiceEventReporter var12 = DiceEventReporter.instance;
            String var9;
            if (var5 != null) {
                // The prize value as text, or "0" when there is no result.
                var9 = String.valueOf(var5.getPrizeValue());
            } else {
                var9 = "0";
            }

            var12.reportDiceFinish(var8, var11, 0.0F, var9);
        }

    }

    // caches view lookups by id
    @Override
    public View findCachedView(int var1) {
        // A lookup that returns null is stored too, but a stored null reads as a miss, so
        // findViewById runs again on the next call for that id.
        if (this.viewCache18 == null) {
            this.viewCache18 = new HashMap();
        }

        View var3 = (View) this.viewCache18.get(var1);
        View var2 = var3;
        if (var3 == null) {
            var2 = this.findViewById(var1);
            this.viewCache18.put(var1, var2);
        }

        return var2;
    }

    /**
     * start2 checks that the activity, fighter info and type are non-null, then starts
     * FightActivity with them in the "fighter_info" and "type" extras that initData reads.
     */
    public static final class Launcher {
        private Launcher() {
        }

        /**
         * A public overload taking an unused ConstructorMarker; the static companion is built
         * through it.
         */
        public Launcher(ConstructorMarker var1) {
            this();
        }

        public final void start2(Activity var1, FighterInfo var2, String var3) {
            Checks.checkParamNotNull((Object) var1, "activity");
            Checks.checkParamNotNull((Object) var2, "fighterInfo");
            Checks.checkParamNotNull((Object) var3, "type");
            Intent var4 = new Intent((Context) var1, FightActivity.class);
            var4.putExtra("fighter_info", (Serializable) var2);
            var4.putExtra("type", var3);
            var1.startActivity(var4);
        }


    }
}
