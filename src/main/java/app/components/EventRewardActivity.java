/*
 * Shows the reward earned from an in-game event and controls how the screen is left. onCreate
 * loads images and reads the event name, prize type and prize value from the intent, closing at
 * once when any of them is missing or the value is not positive. It then creates the tracker,
 * binds the prize label and listeners, and either plays the gift animation or reveals the reward.
 * Claiming or pressing back computes the double-reward and rating flags, then finish() reports the
 * reward once and plays the exit animation. FinishAction then reads those flags to choose the next
 * popup or event.
 */
package app.components;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.lorsalin.scratch.coin.money.go.win.R;
import com.lorsalin.scratch.coin.money.go.win.bonus.view.CPDoubleRewardView;
import com.lorsalin.scratch.coin.money.go.win.web.view.CPWebLoadView;
import com.lorsalin.scratch.coin.money.go.win.web.view.CpDropPicView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.tracking.AppIds;
import app.tracking.BaseActivity;
import app.tracking.Checks;
import app.tracking.ConstructorMarker;
import app.tracking.DiceEventReporter;
import app.tracking.CPDoubleRewardRequest;
import app.tracking.EventBus;
import app.tracking.EventRewardManager;
import app.tracking.EventSink5;
import app.tracking.EventSinkFactory;
import app.tracking.Label;
import app.tracking.NumberFormatter;
import app.tracking.PopupStack;
import app.tracking.RatingDialogHelper;
import app.tracking.AdSlots;
import app.tracking.PopupRequest;
import app.tracking.RoundState;
import app.tracking.SpinRewardStore;
import app.tracking.TextMatcher;
import app.tracking.TurnEvent;
import app.tracking.ViewAnimUtils;

@Label(label = "EventRewardActivity")
public final class EventRewardActivity extends BaseActivity {

    public static final Companion Companion = new Companion(null);

    /**
     * Lazily created map from view id to the view found for it, filled by findCachedView.
     */
    private HashMap viewCache;

    private String eventName;
    private String prizeType;
    private float prizeValue;
    /**
     * Rate won on the double-reward spin. It stays 0 until DoubleRewardListener.onReward sets it,
     * and computeDoubleRewardEligibility and finalPrizeValue read 0 as nothing won.
     */
    private float multiplier;
    private EventSink5 tracker;
    /**
     * Both flags are set only by computeDoubleRewardEligibility and read by FinishAction after the
     * exit animation, which checks doubleRewardEligible before ratingDue.
     */
    private boolean doubleRewardEligible;
    private boolean ratingDue;
    /**
     * True from the start of the finish gift animation until the reward star fades back in;
     * onBackPressed ignores presses while it is set.
     */
    private boolean animating;
    /**
     * Set on the first finish() call; later finish() calls and eligibility checks return early
     * once it is true.
     */
    private boolean exiting;
    /**
     * Popup id for the "finish" event, pushed on PopupStack in setupFromIntent and removed in
     * onDestroy.
     */
    private final int rewardId;

    public EventRewardActivity() {
        // Read once at construction; when the config has no value, the id falls back to -1.
        Integer configured = AdSlots.instance.getConfigInt(16);
        rewardId = configured != null ? configured.intValue() : -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_reward);
        loadImages();
        // Images load before the intent is read, so they are requested even when setupFromIntent
        // closes the screen straight away.
        setupFromIntent();
    }

    private void loadImages() {
        ImageView congratsView = (ImageView) findCachedView(AppIds.ViewIds.iv_congrats);
        if (congratsView != null) {
            congratsView.setImageResource(R.drawable.img_congrats);
        }
        // Both Glide loads skip the memory cache and use the same drawable as placeholder, so the
        // image shows while the load completes.
        Glide.with(this).asBitmap().load(R.drawable.img_reward_star).fitCenter().skipMemoryCache(true).placeholder(R.drawable.img_reward_star).into((ImageView) findCachedView(AppIds.ViewIds.iv_reward_star));
        Glide.with(this).asBitmap().load(R.drawable.img_light_bg).fitCenter().skipMemoryCache(true).placeholder(R.drawable.img_light_bg).into((ImageView) findCachedView(AppIds.ViewIds.iv_light_bg));
    }

    private void setupFromIntent() {
        ViewAnimUtils.playEnterAnim(this, (ConstraintLayout) findCachedView(AppIds.ViewIds.root), null, 2, null);
        eventName = getIntent() != null ? getIntent().getStringExtra("event_name") : null;
        prizeType = getIntent() != null ? getIntent().getStringExtra("prize_type") : null;
        prizeValue = getIntent() != null ? getIntent().getFloatExtra("prize_value", 0.0f) : 0.0f;
        // A missing name or type, or a value of zero or below, ends the screen before any tracker
        // or listener is set up; finish() still runs its reward report and exit animation.
        if (eventName == null || prizeType == null || prizeValue <= 0) {
            finish();
            return;
        }
        // Tracking type reported with every popup event
        String type = "";
        if (eventName != null) {
            String name = eventName;
            int nameHash = name.hashCode();
            // Each hash case confirms the name with equals(), so only the three exact names set a
            // type; any other name reports an empty type.
            switch (nameHash) {
                case -1274442605:
                    if (name.equals("finish")) {
                        // A "finish" event reports terminal_coins for a pcoin prize and
                        // terminal_diamond for any other prize type.
                        type = TextUtils.equals((CharSequence)prizeType, (CharSequence)"pcoin") ? "terminal_coins" : "terminal_diamond";
                    }
                    break;
                case 106493697:
                    if (name.equals("pcoin")) {
                        type = "coins";
                    }
                    break;
                case 1655054676:
                    if (name.equals("diamond")) {
                        type = "diamonds";
                    }
            }
        }

        HashMap sinkShow = new HashMap();
        sinkShow.put("type", type);
        // Every later use of tracker checks for null, because tracker is left unset when the
        // intent check stops setup early.
        tracker = EventSinkFactory.INSTANCE.create(sinkShow);
        if (TextUtils.equals((CharSequence) this.eventName, (CharSequence) "finish")) {
            // For a "finish" event the manager is told a flow is in progress and the reward popup
            // is queued; onDestroy removes the same rewardId from PopupStack.
            EventRewardManager.companion.getInstance().setInFlow(true);
            PopupRequest item = PopupRequest.Companion.create(PopupRequest.Companion, rewardId, false, 2, null);
            PopupStack.push$default(PopupStack.Companion, new PopupRequest[]{item}, null, null, 6, null);
        }
        EventSink5 sinkShow2 = tracker;
        // The "show" event is sent once per completed setup, before the prize view is bound.
        if(sinkShow2!=null)sinkShow2.sendParam("mono_popup_show", "action", "show");
        bindPrizeView();
    }

    private void bindPrizeView() {
        // Only the "pcoin" and "diamond" prize types set an item image and a label; any other type
        // leaves both as the layout defines them.
        if (TextUtils.equals((CharSequence) prizeType, (CharSequence) "pcoin")) {
            Glide.with(this).asBitmap().load(R.drawable.img_reward_coin).placeholder(R.drawable.img_reward_coin).into((ImageView) findCachedView(AppIds.ViewIds.iv_reward_item));
            TextView prizeView = (TextView) findCachedView(AppIds.ViewIds.tv_prize_value);
            if (prizeView != null) {
                Locale locale = Locale.ENGLISH;
                Checks.checkValue(locale, "Locale.ENGLISH");
                Object[] formatArgs = new Object[]{this.prizeValue};
                // Two decimals in the English locale, so a prize value of 1.5 shows as "$1.50".
                String formatted = String.format(locale, "%.2f", Arrays.copyOf(formatArgs, formatArgs.length));
                Checks.checkValue(formatted, "java.lang.String.format(locale, format, *args)");
                prizeView.setText((CharSequence) ("$" + formatted));
            }
        } else if (TextUtils.equals((CharSequence) this.prizeType, (CharSequence) "diamond")) {
            Glide.with(this).asBitmap().load(R.drawable.img_reward_diamond).placeholder(R.drawable.img_reward_diamond).into((ImageView) findCachedView(AppIds.ViewIds.iv_reward_item));
            TextView prizeView = (TextView) findCachedView(AppIds.ViewIds.tv_prize_value);
            if (prizeView != null) {
                // The float is truncated to int before formatting, so 99.9 diamonds display as 99.
                prizeView.setText((CharSequence) NumberFormatter.formatNumber((int) this.prizeValue));
            }
        }

        TextView claimCount = (TextView) findCachedView(AppIds.ViewIds.tv_claim);
        // Each activity gets a new ClaimClickListener holding it, while the loading view shares
        // the single LoadingClickListener instance.
        if(claimCount!=null) claimCount.setOnClickListener(new EventRewardActivity$ClaimClickListener(this));
        CPWebLoadView loadingView = (CPWebLoadView) findCachedView(AppIds.ViewIds.view_loading);
        if(loadingView!=null) loadingView.setOnClickListener(EventRewardActivity$LoadingClickListener.INSTANCE);
        CPDoubleRewardView doubleRewardView = (CPDoubleRewardView) findCachedView(AppIds.ViewIds.view_double_reward);
        if(doubleRewardView!=null) {
            Activity host = this;
            CPWebLoadView hostLoadingView = (CPWebLoadView) findCachedView(AppIds.ViewIds.view_loading);
            Checks.checkValue(hostLoadingView, "view_loading");
            // The spin view receives this activity, the loading view and a request with the base
            // prize type and value before its callback is set below.
            doubleRewardView.attachHost(host, hostLoadingView, new CPDoubleRewardRequest(this.prizeType, this.prizeValue, null, 4, null));
        }
        CPDoubleRewardView callbackView = (CPDoubleRewardView) findCachedView(AppIds.ViewIds.view_double_reward);
        if (callbackView != null) {
            // DoubleRewardListener receives the spin view's error, close, spin and reward
            // callbacks.
            callbackView.setCallBack(new EventRewardActivity$DoubleRewardListener(this));
        }
        // "finish" plays the gift animation first; "pcoin" and "diamond" show the reward right away
        String eventNameVar = this.eventName;
        if (eventNameVar != null) {
            int eventHash = eventNameVar.hashCode();
            switch (eventHash) {
                case -1274442605:
                    if (eventNameVar.equals("finish")) {
                        playFinishAnimation();
                    }
                    break;
                case 106493697:
                    if (eventNameVar.equals("pcoin")) {
                        showRewardViews();
                    }
                    break;
                case 1655054676:
                    if (eventNameVar.equals("diamond")) {
                        showRewardViews();
                    }
                    break;
            }
        }
    }

    /**
     * Decides, on the way out, whether FinishAction should try the double-reward popup or show the
     * rating dialog. With a radical ad available, a pcoin event is eligible and diamond events
     * alternate on a shared counter: a counter of 0 is not eligible and becomes 1, and the next
     * diamond event, at 1, is eligible and makes it 2. Without a radical ad, a pcoin or diamond
     * event with no multiplier won becomes eligible when the round allows the ad, unless the
     * rating dialog is due, which sets ratingDue instead.
     */
    private void computeDoubleRewardEligibility() {
        // Returns once exiting is set, so a claim or back press after finish() cannot change the
        // flags FinishAction will read.
        if (exiting) return;
        if (SpinRewardStore.INSTANCE.hasRadicalAd()) {
            if (TextMatcher.equalsText(eventName, "pcoin")) doubleRewardEligible = true;
            else if (TextMatcher.equalsText(eventName, "diamond")) {
                this.doubleRewardEligible = RoundState.instance.getDiamondOddEven() % 2 == 1;
                RoundState instance = RoundState.instance;
                int count1 = instance.getDiamondOddEven();
                instance.setDiamondOddEven(count1 + 1);
            }
        } else if (TextMatcher.equalsAny(eventName, "pcoin", "diamond") && RoundState.instance.shouldShowDoubleRoundAd() && multiplier == 0.0F) {
            // When the rating dialog should show, it takes precedence, and only ratingDue is set.
            if (!RatingDialogHelper.shouldShow()) doubleRewardEligible = true;
            else ratingDue = true;
        }
    }

    /**
     * Reveals the reward at once for "pcoin" and "diamond" events, starts the light background
     * animation, and records on EventRewardManager which event type was shown.
     */
    private void showRewardViews() {
        RelativeLayout layoutReward = (RelativeLayout) findCachedView(AppIds.ViewIds.rl_reward_content);
        if(layoutReward!=null) layoutReward.setVisibility(View.VISIBLE);
        ImageView ivLight = (ImageView)findCachedView(AppIds.ViewIds.iv_light_bg);
        if(ivLight!=null) ivLight.setVisibility(View.VISIBLE);
        ImageView ivCongrats = (ImageView) findCachedView(AppIds.ViewIds.iv_congrats);
        if(ivCongrats!=null) ivCongrats.setVisibility(View.VISIBLE);
        CPDoubleRewardView doubleRewardView = (CPDoubleRewardView) findCachedView(AppIds.ViewIds.view_double_reward);
        if(doubleRewardView!=null) doubleRewardView.setVisibility(View.VISIBLE);

        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.anim_light_bg);
        ImageView imageView1 = (ImageView) findCachedView(AppIds.ViewIds.iv_light_bg);
        if(imageView1!=null) imageView1.setAnimation(operatingAnim);
        ImageView imageView2 = (ImageView) findCachedView(AppIds.ViewIds.iv_light_bg);
        if(imageView2!=null) imageView2.startAnimation(operatingAnim);

        if (TextUtils.equals((CharSequence) "diamond", (CharSequence) eventName)) {
            EventRewardManager.companion.getInstance().setDiamondEventShown(true);
        } else if (TextUtils.equals((CharSequence) "pcoin", (CharSequence) eventName)) {
            EventRewardManager.companion.getInstance().setCoinEventShown(true);
            CpDropPicView dropView = (CpDropPicView) findCachedView(AppIds.ViewIds.drop_pic_view);
            // Only a pcoin event shows the drop picture view here; for a "finish" event,
            // playFinishAnimation shows it when the gift animation ends.
            if(dropView!=null) dropView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Plays the gift Lottie animation for a "finish" event, then reveals the reward on timers.
     * After 1300 ms the reward content, star, congratulations image and spin view become visible
     * with their animations. Once the anim_scale_in duration has passed, the light background
     * animation starts and the star gets anim_alpha_out. After both durations together, the star
     * gets anim_reward_show and animating is cleared; for example, with a 300 ms scale and a 200
     * ms fade-out, that happens 500 ms after the 1300 ms mark.
     */
    private void playFinishAnimation() {
        EventRewardManager.companion.getInstance().setRoundBlockShown(false);
        LottieAnimationView giftView = (LottieAnimationView) findCachedView(AppIds.ViewIds.anim_gift);
        if(giftView!=null) giftView.setImageAssetsFolder("finish_reward");
        LottieAnimationView giftView1 = (LottieAnimationView) findCachedView(AppIds.ViewIds.anim_gift);
        if(giftView1!=null) giftView1.setAnimation("finish_reward_anim.json");
        final LottieAnimationView listenedView = (LottieAnimationView) findCachedView(AppIds.ViewIds.anim_gift);
        if(listenedView!=null) listenedView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animation) {}
            @Override
            public void onAnimationCancel(Animator animation) {}
            @Override
            public void onAnimationStart(Animator animation) {}
            @Override
            public void onAnimationEnd(Animator animation) {
                LottieAnimationView endedView = (LottieAnimationView) findCachedView(AppIds.ViewIds.anim_gift);
                if(endedView!=null) endedView.setVisibility(View.GONE);
                // This checks prizeType rather than eventName, because the event here is always
                // "finish" and the prize may still be coins.
                if (TextUtils.equals((CharSequence) prizeType, (CharSequence) "pcoin")) {
                    CpDropPicView dropView = (CpDropPicView) findCachedView(AppIds.ViewIds.drop_pic_view);
                    if(dropView!=null) dropView.setVisibility(View.VISIBLE);
                }
            }
        });
        final LottieAnimationView shownView = (LottieAnimationView) findCachedView(AppIds.ViewIds.anim_gift);
        if(shownView!=null) shownView.setVisibility(View.VISIBLE);
        LottieAnimationView playedView = (LottieAnimationView) findCachedView(AppIds.ViewIds.anim_gift);
        if(playedView!=null) playedView.playAnimation();
        // Set right after play starts, so back presses are ignored until the last delayed step
        // clears it.
        animating = true;
        LottieAnimationView delayedView = (LottieAnimationView) findCachedView(AppIds.ViewIds.anim_gift);
        if(delayedView!=null) delayedView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation prizeScaleAnim = AnimationUtils.loadAnimation(EventRewardActivity.this, R.anim.anim_scale_in);
                Animation rewardAlphaAnim = AnimationUtils.loadAnimation(EventRewardActivity.this, R.anim.anim_reward_show);
                Animation operatingAnim = AnimationUtils.loadAnimation(EventRewardActivity.this, R.anim.anim_alpha_out);
                final Animation lightAnim = AnimationUtils.loadAnimation(EventRewardActivity.this, R.anim.anim_light_bg);
                RelativeLayout layoutRewardView = (RelativeLayout) findCachedView(AppIds.ViewIds.rl_reward_content);
                if(layoutRewardView!=null) layoutRewardView.setAnimation(prizeScaleAnim);
                ImageView ivCongrats = (ImageView) findCachedView(AppIds.ViewIds.iv_congrats);
                if(ivCongrats!=null) ivCongrats.setAnimation(rewardAlphaAnim);
                CPDoubleRewardView doubleRewardView = (CPDoubleRewardView) findCachedView(AppIds.ViewIds.view_double_reward);
                if(doubleRewardView!=null) doubleRewardView.setAnimation(rewardAlphaAnim);

                RelativeLayout finalLayoutReward = (RelativeLayout) findCachedView(AppIds.ViewIds.rl_reward_content);
                if(finalLayoutReward!=null) finalLayoutReward.setVisibility(View.VISIBLE);
                ImageView ivRewardStar = (ImageView) findCachedView(AppIds.ViewIds.iv_reward_star);
                if(ivRewardStar!=null) ivRewardStar.setVisibility(View.VISIBLE);
                ImageView finalIvCongrats = (ImageView) findCachedView(AppIds.ViewIds.iv_congrats);
                if(finalIvCongrats!=null) finalIvCongrats.setVisibility(View.VISIBLE);
                CPDoubleRewardView finalDoubleRewardView = (CPDoubleRewardView) findCachedView(AppIds.ViewIds.view_double_reward);
                if(finalDoubleRewardView!=null) finalDoubleRewardView.setVisibility(View.VISIBLE);
                RelativeLayout finalLayoutReward1 = (RelativeLayout) findCachedView(AppIds.ViewIds.rl_reward_content);
                if(finalLayoutReward1!=null) finalLayoutReward1.startAnimation(prizeScaleAnim);
                ImageView finalIvRewardStar = (ImageView) findCachedView(AppIds.ViewIds.iv_reward_star);
                if(finalIvRewardStar!=null) finalIvRewardStar.startAnimation(prizeScaleAnim);
                ImageView finalIvCongrats1 = (ImageView) findCachedView(AppIds.ViewIds.iv_congrats);
                if(finalIvCongrats1!=null) finalIvCongrats1.startAnimation(rewardAlphaAnim);
                CPDoubleRewardView finalDoubleRewardView1 = (CPDoubleRewardView) findCachedView(AppIds.ViewIds.view_double_reward);
                if(finalDoubleRewardView1!=null) finalDoubleRewardView1.startAnimation(rewardAlphaAnim);

                RelativeLayout prizeLayoutVar = (RelativeLayout) findCachedView(AppIds.ViewIds.rl_reward_content);
                if(prizeLayoutVar!=null) prizeLayoutVar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ImageView ivLight = (ImageView) findCachedView(AppIds.ViewIds.iv_light_bg);
                        if(ivLight!=null) ivLight.setAnimation(lightAnim);
                        ImageView ivLightStar = (ImageView) findCachedView(AppIds.ViewIds.iv_light_bg);
                        if(ivLightStar!=null) ivLightStar.startAnimation(lightAnim);
                        ImageView starView = (ImageView) findCachedView(AppIds.ViewIds.iv_reward_star);
                        if(starView!=null) starView.setAnimation(operatingAnim);
                        ImageView ivRewardStar = (ImageView) findCachedView(AppIds.ViewIds.iv_reward_star);
                        if(ivRewardStar!=null) ivRewardStar.startAnimation(operatingAnim);
                    }
                }, (long) prizeScaleAnim.getDuration());
                ImageView rewardStar = (ImageView) findCachedView(AppIds.ViewIds.iv_reward_star);
                if(rewardStar!=null)rewardStar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ImageView starView = (ImageView) findCachedView(AppIds.ViewIds.iv_reward_star);
                        if(starView!=null)starView.setAnimation(rewardAlphaAnim);
                        ImageView ivRewardStar = (ImageView) findCachedView(AppIds.ViewIds.iv_reward_star);
                        if(ivRewardStar!=null)ivRewardStar.startAnimation(rewardAlphaAnim);
                        animating = false;
                    }
                }, (long) (prizeScaleAnim.getDuration() + operatingAnim.getDuration()));
            }
        }, 1300L);
    }

    @Override
    public void onBackPressed() {
        // Back presses during the finish animation are dropped entirely, with no tracking and no
        // eligibility check.
        if (animating) return;
        // Runs before super.onBackPressed(), so the flags are set while exiting is still false.
        computeDoubleRewardEligibility();
        EventSink5 sinkBackPressList = tracker;
        if (sinkBackPressList != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("action", "close_back");
            sinkBackPressList.send("mono_popup_show", (Map) params);
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        if (exiting) return;
        exiting = true;
        reportReward();
        // The real finish is deferred to FinishAction after the exit animation, so reportReward
        // runs first and only once, on the first finish() call.
        ViewAnimUtils.playExitAnim(this, (ConstraintLayout) findCachedView(AppIds.ViewIds.root), new EventRewardActivity$FinishAction(this));
    }

    /**
     * Publishes TURN_FINISH and queues one popup request; FinishAction$3 and FinishAction$4 reach
     * it through dispatchTurnFinishFor.
     */
    private void dispatchTurnFinish() {
        EventBus.instance.publish(TurnEvent.TURN_FINISH);
        PopupStack.push$default(PopupStack.Companion, new PopupRequest[]{PopupRequest.Companion.createOf(PopupRequest.Companion, 19, false, 2, null)}, null, null, 6, null);
    }

    /**
     * Reports the final prize to DiceEventReporter under a source and category chosen from the
     * event name and, for "finish", from the prize type, passing the raw multiplier along with the
     * value from finalPrizeValue. A pcoin event with value 2.5 and multiplier 2 reports "coins",
     * "coins", 2.0 and "5.0". Any other event name, or a "finish" event with another prize type,
     * reports nothing.
     */
    private void reportReward() {
        if (TextMatcher.equalsText(eventName, "pcoin")) {
            DiceEventReporter.instance.reportDiceFinish("coins", "coins", multiplier, String.valueOf(finalPrizeValue()));
            return;
        }
        DiceEventReporter reporter;
        if (TextMatcher.equalsText(eventName, "diamond")) {
            reporter = DiceEventReporter.instance;
            reporter.reportDiceFinish("diamonds", "diamonds", multiplier, String.valueOf(finalPrizeValue()));
            return;
        }
        if (TextMatcher.equalsText(eventName, "finish")) {
            if (TextMatcher.equalsText(prizeType, "pcoin")) {
                reporter = DiceEventReporter.instance;
                reporter.reportDiceFinish("terminal", "coins", multiplier, String.valueOf(finalPrizeValue()));
            } else if (TextMatcher.equalsText(prizeType, "diamond")) {
                reporter = DiceEventReporter.instance;
                reporter.reportDiceFinish("terminal", "diamonds", multiplier, String.valueOf(finalPrizeValue()));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the popup request that setupFromIntent pushed for a "finish" event, keyed by the
        // same rewardId.
        if (TextUtils.equals((CharSequence) eventName, (CharSequence) "finish")) {
            PopupStack.Companion.remove(Integer.valueOf(rewardId));
        }
    }

    @Override
    public View findCachedView(final int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(i);
        if (view == null) {
            view = this.findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    /**
     * The static accessors below give the listener and FinishAction classes access to the private
     * state and methods of a given activity.
     */
    public static final EventSink5 getTracker(EventRewardActivity activity) {
        return activity.tracker;
    }

    public static final void setMultiplier(EventRewardActivity activity, float multiplier) {
        activity.multiplier = multiplier;
    }

    public static final void setAnimating(EventRewardActivity activity, boolean animating) {
        activity.animating = animating;
    }

    public static final String getEventName(EventRewardActivity activity) {
        return activity.eventName;
    }

    public static final String getPrizeType(EventRewardActivity activity) {
        return activity.prizeType;
    }

    public static final float getPrizeValue(EventRewardActivity activity) {
        return activity.prizeValue;
    }

    public static final void computeEligibility(EventRewardActivity activity) {
        activity.computeDoubleRewardEligibility();
    }

    public static final void setDoubleRewardEligible(EventRewardActivity activity, boolean eligible) {
        activity.doubleRewardEligible = eligible;
    }

    public static final void dispatchTurnFinishFor(EventRewardActivity activity) {
        activity.dispatchTurnFinish();
    }

    public static final boolean isDoubleRewardEligible(EventRewardActivity activity) {
        return activity.doubleRewardEligible;
    }

    public static final boolean isRatingDue(EventRewardActivity activity) {
        return activity.ratingDue;
    }

    /**
     * Reaches Activity finish through superFinish, skipping this class's finish() override and its
     * exiting guard.
     */
    public static final void finishSuper(EventRewardActivity activity) {
        activity.superFinish();
    }

    public static final int getRewardId(EventRewardActivity activity) {
        return activity.rewardId;
    }

    private void superFinish() {
        super.finish();
    }

    /**
     * Companion has no members; its public constructor takes a ConstructorMarker only to reach the
     * private one, and the Companion field passes null.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }

    // Prize value after the double-reward multiplier, if one was won
    private float finalPrizeValue() {
        // For example, prizeValue 3 and multiplier 2 give 6; with no spin won, multiplier is 0 and
        // 3 is returned.
        return multiplier > 0.0F ? prizeValue * multiplier : prizeValue;
    }


}
