/*
 * Implements the dice-roll button: it inflates its layout, reads dice counts and the reward flag
 * from DicePrefs, and picks one of three states that set the counter text, background, tips and
 * animation. Taps pass through ClickInterceptor to onClick_aroundBody1, which ignores taps within
 * one second of the last accepted one and calls the DiceRollListener method for the current state.
 * rollWithAd shows a reward ad through AdDisplayHelper, using handlers that share one isAdLoading
 * flag and a 10 s timeout. fetchDiceData reloads DicePrefs from DiceRepository over Rx, and the
 * shown state only changes when refreshState runs again.
 */
package com.lorsalin.scratch.coin.money.go.win.monopoly.dice.view;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.lorsalin.scratch.coin.money.go.win.R;

import java.util.Calendar;
import java.util.HashMap;

import app.tracking.AdDisplayHelper;
import app.tracking.AdSlots;
import app.tracking.AppHost;
import app.tracking.AppIds;
import app.tracking.BaseView;
import app.tracking.DiceButtonBinding;
import app.tracking.ClickInterceptor;
import io.reactivex.disposables.CompositeDisposable;
import app.tracking.DicePrefs;
import app.tracking.DiceRepository;
import app.tracking.DiceRewardInfo;
import io.reactivex.disposables.Disposable;
import app.tracking.EventReporter4;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.KeyValues;
import app.tracking.LambdaBase;
import app.tracking.Logger8;
import app.tracking.MainScheduler;
import app.tracking.NetworkUtils2;
import app.tracking.PopupStack;
import app.tracking.Ref;
import app.tracking.ResultBlock;
import app.tracking.RxSchedulers;
import app.tracking.SpinRewardStore;
import app.tracking.ToastHelper;
import app.tracking.UnaryBlock;
import kotlin.Unit;
import io.reactivex.functions.Consumer;

/**
 * 掷色子 按钮
 */
public final class CPDiceBtn extends LinearLayout implements View.OnClickListener {
    /**
     * Values for rollState, set by refreshState and switched on in onClick_aroundBody1 to decide
     * which listener callback a tap triggers.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_VIDEO_REWARD = 1;
    private static final int STATE_UNAVAILABLE = 2;

    /**
     * Set by the refreshState call in initView, so it already holds a real state before the first
     * tap.
     */
    private int rollState;
    /**
     * Set to null in onDetachedFromWindow, so taps after detach reach no callback.
     */
    private DiceRollListener listener;
    /**
     * Created on first use by addSubscription and cleared, not disposed, on detach, so it can
     * accept new subscriptions if the view is attached again.
     */
    private CompositeDisposable disposables;
    private Animation rollAnimation;
    /**
     * Minimum gap in milliseconds between accepted taps; lastClickTime starts at 0, so the first
     * tap always passes.
     */
    private final long clickIntervalMillis = 1000L;
    private long lastClickTime = 0L;

    /**
     * One callback for each rollState value, called from onClick_aroundBody1 after the debounce
     * check.
     */
    public interface DiceRollListener {
        void onNormalRoll();
        void onUnavailable();
        void onRewardVideoRoll();
    }

    public final void setListener(DiceRollListener listener) {
        this.listener = listener;
    }

    public CPDiceBtn(Context context){
        this(context, null);
    }

    public CPDiceBtn(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors delegate here, so initView runs exactly once per instance.
     */
    public CPDiceBtn(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private final void initView(Context context) {
        // attachToRoot is true, so the inflated children are added under this LinearLayout, and
        // findViewCached can find them by id.
        LayoutInflater.from(context).inflate(R.layout.de, this, true);
        setOnClickListener(this);

        rollAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.o);
        // Passes true so that building the view does not call DicePrefs.setSupplementDiceToday.
        refreshState(true);
    }

    @Override
    public void onClick(View v) {
        // The click runs through ClickInterceptor, which invokes onClick_aroundBody1
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(onClickJoinPoint, this, this, v);
        ClickInterceptor clickInterceptor = ClickInterceptor.aspectOf();
        // The order {this, v, joinPoint} matches the parameters of onClick_aroundBody1 (button,
        // view, joinPoint).
        Object[] closureArgs = {this, v, joinPoint};
        clickInterceptor.aroundClick(new DiceButtonBinding(closureArgs).linkClosureAndJoinPoint(69648));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the listener and clearing the subscriptions stops a pending dice fetch from
        // calling back into a detached view.
        this.listener = null;
        CompositeDisposable compositeDisposable = this.disposables;
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled button gets no dimming or vibration; the tap handlers disable it while a roll
        // or ad is in progress.
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }

        if (event != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    TextView tvRollDice = (TextView) findViewCached(AppIds.ViewIds.tv_roll_dice);
                    if (tvRollDice != null) {
                        // Dims the counter text to 70% while pressed; ACTION_UP or ACTION_CANCEL
                        // restores it, so a gesture that slides off still ends at full opacity.
                        tvRollDice.setAlpha(0.7f);
                    }
                    // Vibrates only when at least one die is left, so pressing in the reward or
                    // unavailable state gives no vibration.
                    if (DicePrefs.INSTANCE.getDiceCount() > 0) {
                        vibrate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    TextView tvRollDiceUp = (TextView) findViewCached(AppIds.ViewIds.tv_roll_dice);
                    if (tvRollDiceUp != null) {
                        tvRollDiceUp.setAlpha(1.0f);
                    }
                    break;
            }
        }
        // Always passes the event to super, which turns a completed press into the onClick call.
        return super.onTouchEvent(event);
    }

    /**
     * Vibrates for 100 ms. On API 26 and later it uses a one-shot VibrationEffect, where -1 is the
     * default amplitude; older versions use the plain duration overload.
     */
    private final void vibrate() {
        if (getContext() != null) {
            // "vibrator" is the value of Context.VIBRATOR_SERVICE.
            Vibrator vibrator = (Vibrator) getContext().getSystemService("vibrator");
            if (Build.VERSION.SDK_INT >= 26) {
                if (vibrator != null) {
                    vibrator.vibrate(VibrationEffect.createOneShot(100L, -1));
                }
            } else if (vibrator != null) {
                vibrator.vibrate(100L);
            }
        }
    }

    /**
     * Default-argument helper: when bit 0 of mask is set, skipSupplement is replaced by false. For
     * example, mask 1 with true gives refreshState(false).
     */
    public static void refreshState$default(CPDiceBtn button, boolean skipSupplement, int mask, Object marker) {
        if ((mask & 1) != 0) {
            skipSupplement = false;
        }
        button.refreshState(skipSupplement);
    }

    
    /**
     * Checks in priority order: any dice left means normal, even if the reward flag is set;
     * otherwise the reward flag gives video reward; otherwise unavailable. Example: count 3 and
     * total 10 show "3/10" in normal state. Count 0 with canDiceReward true shows empty text in
     * the video reward state.
     */
    public final void refreshState(boolean skipSupplement) {
        DicePrefs dicePrefs = DicePrefs.INSTANCE;
        int totalDice = dicePrefs.getDiceCount();
        boolean canDiceReward = dicePrefs.getCanDiceReward();
        int canUseTurns = dicePrefs.getDiceTotal();

        if (totalDice > 0) {
            TextView tvRollDice = (TextView) findViewCached(AppIds.ViewIds.tv_roll_dice);
            if (tvRollDice != null) {
                tvRollDice.setText((CharSequence) (totalDice + "/" + canUseTurns));
            }
            TextView tvDiceTips = (TextView) findViewCached(AppIds.ViewIds.tv_dice_tips);
            if (tvDiceTips != null) {
                // INVISIBLE hides the tips but keeps their space in the layout.
                tvDiceTips.setVisibility(View.INVISIBLE);
            }
            // Same view id as above; the cache returns the same TextView, which here gets the
            // normal-state background.
            TextView tvRollDiceBg = (TextView) findViewCached(AppIds.ViewIds.tv_roll_dice);
            if (tvRollDiceBg != null) {
                tvRollDiceBg.setBackground(AppHost.INSTANCE.app().getResources().getDrawable(R.drawable.j5));
            }
            rollState = STATE_NORMAL;
            updateLightAnimation();
        } else if (canDiceReward) {
            // Only the two zero-dice branches call setSupplementDiceToday, and only when
            // skipSupplement is false; the normal branch never does.
            if (!skipSupplement) {
                DicePrefs.INSTANCE.setSupplementDiceToday();
            }

            TextView tvRollDice = (TextView) findViewCached(AppIds.ViewIds.tv_roll_dice);
            if (tvRollDice != null) {
                tvRollDice.setText((CharSequence) "");
            }
            TextView tvDiceTips = (TextView) findViewCached(AppIds.ViewIds.tv_dice_tips);
            if (tvDiceTips != null) {
                tvDiceTips.setVisibility(View.INVISIBLE);
            }
            TextView tvRollDiceBg = (TextView) findViewCached(AppIds.ViewIds.tv_roll_dice);
            if (tvRollDiceBg != null) {
                tvRollDiceBg.setBackground(AppHost.INSTANCE.app().getResources().getDrawable(R.drawable.j7));
            }
            // In the video reward state the tips stay hidden and the light animation keeps
            // running, as in the normal state.
            rollState = STATE_VIDEO_REWARD;
            updateLightAnimation();
        } else {
            if (!skipSupplement) {
                DicePrefs.INSTANCE.setSupplementDiceToday();
            }

            TextView tvRollDice = (TextView) findViewCached(AppIds.ViewIds.tv_roll_dice);
            if (tvRollDice != null) {
                tvRollDice.setText((CharSequence) "");
            }
            TextView tvRollDiceBg = (TextView) findViewCached(AppIds.ViewIds.tv_roll_dice);
            if (tvRollDiceBg != null) {
                tvRollDiceBg.setBackground(AppHost.INSTANCE.app().getResources().getDrawable(R.drawable.j6));
            }
            rollState = STATE_UNAVAILABLE;

            // The tip text depends on the local hour of day.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            int h = calendar.get(Calendar.HOUR_OF_DAY);

            TextView tvDiceTips = (TextView) findViewCached(AppIds.ViewIds.tv_dice_tips);
            if (tvDiceTips != null) {
                // Hours 0–7, 8–11, 12–15, 16–19 and 20–23 each select their own string. For
                // example, 14:30 gives h = 14 and the third string. HOUR_OF_DAY is always 0–23, so
                // the final empty string is not reached.
                tvDiceTips.setText(
                    h >= 0 && 7 >= h
                        ? (CharSequence) AppHost.INSTANCE.app().getString(R.string.df)
                        : h >= 8 && 11 >= h
                            ? (CharSequence) AppHost.INSTANCE.app().getString(R.string.dc)
                            : h >= 12 && 15 >= h
                                ? (CharSequence) AppHost.INSTANCE.app().getString(R.string.dd)
                                : h >= 16 && 19 >= h
                                ? (CharSequence) AppHost.INSTANCE.app().getString(R.string.de)
                            : h >= 20 && 23 >= h
                                ? (CharSequence) AppHost.INSTANCE.app().getString(R.string.dg)
                            : (CharSequence) ""
                );
            }
            // The unavailable branch is the only one that makes the tips visible; the other two
            // set them INVISIBLE.
            TextView tvDiceTipsVisible = (TextView) findViewCached(AppIds.ViewIds.tv_dice_tips);
            if (tvDiceTipsVisible != null) {
                tvDiceTipsVisible.setVisibility(View.VISIBLE);
            }
            // Stops whichever animation updateLightAnimation started, under the same
            // SpinRewardStore debug check.
            stopLightAnimation();
        }
    }

    private final void updateLightAnimation() {
        // When the debug flag is set, the Lottie light view plays; otherwise it is hidden and
        // rollAnimation runs on the whole button.
        if (SpinRewardStore.INSTANCE.getDebug()) {
            LottieAnimationView animLight = (LottieAnimationView) findViewCached(AppIds.ViewIds.anim_light);
            if (animLight != null) {
                animLight.setVisibility(View.VISIBLE);
            }
            LottieAnimationView animLight2 = (LottieAnimationView) findViewCached(AppIds.ViewIds.anim_light);
            if (animLight2 != null) {
                animLight2.playAnimation();
            }
        } else {
            LottieAnimationView animLight = (LottieAnimationView) findViewCached(AppIds.ViewIds.anim_light);
            if (animLight != null) {
                animLight.setVisibility(View.GONE);
            }
            Animation animation = rollAnimation;
            if (animation != null) {
                startAnimation(animation);
            }
        }
    }

    /**
     * Undoes updateLightAnimation: it hides and cancels the Lottie view, or clears the view
     * animation started with startAnimation.
     */
    private final void stopLightAnimation() {
        if (SpinRewardStore.INSTANCE.getDebug()) {
            LottieAnimationView animLight = (LottieAnimationView) findViewCached(AppIds.ViewIds.anim_light);
            if (animLight != null) {
                animLight.setVisibility(View.GONE);
            }
            LottieAnimationView animLight2 = (LottieAnimationView) findViewCached(AppIds.ViewIds.anim_light);
            if (animLight2 != null) {
                animLight2.cancelAnimation();
            }
        } else {
            clearAnimation();
        }
    }

    
    /**
     * With a null context, nothing is shown and the button keeps whatever enabled state it has.
     */
    public final void rollWithAd(Context context, BaseView view) {
        if (context == null) {
            return;
        }

        Integer adId = AdSlots.INSTANCE.getAdId(15);
        // One flag shared by AdLoadStartHandler, its timeout and AdLoadResultHandler. The first of
        // the timeout or the ad result to see it true resets it and handles loading and errors;
        // the later one finds it false and does nothing.
        Ref.BooleanRef isAdLoading = new Ref.BooleanRef();
        isAdLoading.element = false;

        ResultBlock<Unit> onFetch = new AdLoadStartHandler(isAdLoading, adId, this, context, view);

        UnaryBlock<Boolean, Unit> onShow = new AdLoadResultHandler(isAdLoading, this, context, view);

        // fetchData and errorVerify both end in fetchDiceData, so either path reloads the dice
        // data from the repository.
        ResultBlock<Unit> fetchData = new FetchDiceDataAction(context, view);

        ResultBlock<Unit> errorVerify = new RetryDiceFetchAction(context, view);

        AdDisplayHelper.showRewardAd(AdDisplayHelper.shared, context, adId, onFetch, onShow, null, errorVerify, fetchData, 16, null);
    }

    /**
     * Null subscriptions are ignored. The composite is created on demand, and a subscription is
     * added only while the composite is not disposed.
     */
    private final void addSubscription(Disposable subscription) {
        if (subscription == null) return;

        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        CompositeDisposable compositeDisposable = disposables;
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            CompositeDisposable compositeDisposable2 = disposables;
            if (compositeDisposable2 != null) {
                compositeDisposable2.add(subscription);
            }
        }
    }

    /**
     * RxJava's CompositeDisposable.remove also disposes the removed subscription.
     */
    private final void removeSubscription(Disposable subscription) {
        if (subscription == null) return;

        CompositeDisposable compositeDisposable = disposables;
        if (compositeDisposable != null && (compositeDisposable == null || !compositeDisposable.isDisposed())) {
            CompositeDisposable compositeDisposable2 = disposables;
            if (compositeDisposable2 != null) {
                compositeDisposable2.remove(subscription);
            }
        }
    }

    
    /**
     * The subscription is held in an ObjectRef so the success and error callbacks can remove it
     * from disposables after they run.
     */
    private final void fetchDiceData(Context context, BaseView view) {
        Ref.ObjectRef<Disposable> subscription = new Ref.ObjectRef();
        subscription.element = null;
        if (view != null) {
            // Loading is shown before the request and hidden in both callbacks.
            view.showLoading("");
        }
        subscription.element = DiceRepository.fetchDice$default(DiceRepository.INSTANCE, null, 1, null)
                .subscribeOn(RxSchedulers.io()).observeOn(MainScheduler.main()).subscribe(
            (Consumer) new Consumer() {
                @Override
                public void accept(Object t) {
                    onSuccess((DiceRewardInfo) t);
                }

                
                private void onSuccess(DiceRewardInfo info) {
                    // Runs on every successful response, even when info is null and the counts are
                    // left unchanged.
                    DicePrefs.INSTANCE.clearSupplementDiceToday();

                    if (info != null) {
                        DicePrefs.INSTANCE.setDiceCount(info.getDiceCount());
                        DicePrefs dicePrefs = DicePrefs.INSTANCE;
                        Boolean canDiceReward = info.getCanDiceReward();
                        // A missing canDiceReward is stored as false.
                        dicePrefs.setCanDiceReward(canDiceReward != null ? canDiceReward.booleanValue() : false);
                    }
                    // Enables the button again after the tap handler or the ad flow disabled it.
                    CPDiceBtn.this.setEnabled(true);
                    if (view != null) {
                        view.hideLoading();
                    }
                    CPDiceBtn.removeSubscriptionOf(
                        CPDiceBtn.this,
                        subscription.element
                    );
                }
            },
            (Consumer) new Consumer() {
                @Override
                public void accept(Object t) {
                    onError((Throwable) t);
                }

                
                private void onError(Throwable throwable) {
                    // On failure the button is enabled again and a toast shows the same string
                    // resource the tap handler uses when the network is unavailable.
                    Logger8.logError(throwable.getMessage());
                    CPDiceBtn.this.setEnabled(true);
                    if (view != null) {
                        view.hideLoading();
                    }
                    CPDiceBtn.removeSubscriptionOf(
                        CPDiceBtn.this,
                        subscription.element
                    );
                    String string = AppHost.INSTANCE.app().getString(R.string.iy);
                    ToastHelper.INSTANCE.showToast(context, string);
                }
            }
        );
        addSubscription(subscription.element);
    }

    /**
     * True only when the last refreshState found at least one die.
     */
    public final boolean isNormalState() {
        return rollState == STATE_NORMAL;
    }

    /**
     * Lazily built map from view id to view. A null result from findViewById is also stored, but
     * get still returns null, so a missing id is looked up again on each call.
     */
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    /* compiled from: CPDiceBtn.kt */
    private final class AdLoadStartHandler extends LambdaBase implements ResultBlock {
        final Ref.BooleanRef isAdLoading;
        final Integer adId;
        final CPDiceBtn button;
        final Context context;
        final BaseView view;

        @Override
        public Object invoke() {
            fetch();
            return Unit.INSTANCE;
        }

        AdLoadStartHandler(Ref.BooleanRef isAdLoading, Integer adId, CPDiceBtn button, Context context, BaseView view) {
            // The value passed to LambdaBase matches the number of parameters of this class's
            // invoke: 0 here, 1 in AdLoadResultHandler.
            super(0);
            this.isAdLoading = isAdLoading;
            this.adId = adId;
            this.button = button;
            this.context = context;
            this.view = view;
        }

        /**
         * Marks the ad as loading, shows loading, and posts a 10 000 ms timeout on the button.
         */
        public final void fetch() {
            this.isAdLoading.element = true;
            if (view != null) {
                view.showLoading("");
            }

            button.postDelayed(new TimeoutRunnable(this), 10000L);
        }

        final class TimeoutRunnable implements Runnable {
            final AdLoadStartHandler handler;

            TimeoutRunnable(AdLoadStartHandler handler) {
                this.handler = handler;
            }

            @Override
            public final void run() {
                // Acts only if no ad result arrived within 10 seconds. It clears the flag, hides
                // loading, enables the button, releases adId from PopupStack and shows the
                // ad-failure toast.
                if (handler.isAdLoading.element) {
                    handler.isAdLoading.element = false;
                    if (handler.view != null) {
                        handler.view.hideLoading();
                    }
                    handler.button.setEnabled(true);
                    PopupStack.INSTANCE.release(handler.adId);
                    String string = AppHost.INSTANCE.app().getString(R.string.he);
                    ToastHelper.INSTANCE.showToast(handler.context, string);
                }
            }
        }
    }

    /* compiled from: CPDiceBtn.kt */
    private final class AdLoadResultHandler extends LambdaBase implements UnaryBlock {
        final Ref.BooleanRef isAdLoading;
        final CPDiceBtn button;
        final Context context;
        final BaseView view;

        AdLoadResultHandler(Ref.BooleanRef isAdLoading, CPDiceBtn button, Context context, BaseView view) {
            super(1);
            this.isAdLoading = isAdLoading;
            this.button = button;
            this.context = context;
            this.view = view;
        }

        @Override
        public Object invoke(Object o) {
            // Unboxes the Boolean argument, then does the real work in the typed overload below.
            invoke(((Boolean) o).booleanValue());
            return Unit.INSTANCE;
        }

        /**
         * Ignored once the timeout has cleared the flag. On success it only hides loading and
         * leaves the button disabled; the shown path that enables it again is the fetchDiceData
         * callbacks.
         */
        public final void invoke(boolean success) {
            if (this.isAdLoading.element) {
                this.isAdLoading.element = false;
                if (view != null) {
                    view.hideLoading();
                }
                if (!success) {
                    button.setEnabled(true);
                    String string = AppHost.INSTANCE.app().getString(R.string.he);
                    ToastHelper.INSTANCE.showToast(context, string);
                }
            }
        }
    }

    /* compiled from: CPDiceBtn.kt */
    private final class FetchDiceDataAction extends LambdaBase implements ResultBlock {
        final Context context;
        final BaseView view;

        @Override
        public Object invoke() {
            fetch();
            return Unit.INSTANCE;
        }

        FetchDiceDataAction(Context context, BaseView view) {
            super(0);
            this.context = context;
            this.view = view;
        }

        public final void fetch() {
            CPDiceBtn.delegateFetchDiceData(CPDiceBtn.this, this.context, this.view);
        }
    }

    /* compiled from: CPDiceBtn.kt */
    private final class RetryDiceFetchAction extends LambdaBase implements ResultBlock {
        final Context context;
        final BaseView view;

        @Override
        public Object invoke() {
            fetch();
            return Unit.INSTANCE;
        }

        RetryDiceFetchAction(Context context, BaseView view) {
            super(0);
            this.context = context;
            this.view = view;
        }

        public final void fetch() {
            CPDiceBtn.delegateFetchDiceData(CPDiceBtn.this, this.context, this.view);
        }
    }

    /**
     * Static bridges that let the helper classes reach the private fetchDiceData and
     * removeSubscription.
     */
    public static final void delegateFetchDiceData(CPDiceBtn target, Context context, BaseView baseView) {
        target.fetchDiceData(context, baseView);
    }

    public static final void removeSubscriptionOf(CPDiceBtn target, Disposable subscription) {
        target.removeSubscription(subscription);
    }

    /**
     * Debounces against lastClickTime. For example, taps at 5000 and 5600 ms: the second is
     * ignored and lastClickTime stays 5000, so a tap at 6000 passes. Normal and video reward taps
     * first check the network, then disable the button and notify the listener. Unavailable taps
     * skip the network check and leave the button enabled.
     */
    public static final void onClick_aroundBody1(CPDiceBtn button, View view, JoinPoint joinPoint) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - button.lastClickTime >= button.clickIntervalMillis) {
            button.lastClickTime = currentTime;

            String clickType = "";
            switch (button.rollState) {
                case STATE_NORMAL:
                    clickType = "normal";
                    if (NetworkUtils2.isNetworkAvailable((Context) AppHost.INSTANCE.app())) {
                        button.setEnabled(false);
                        DiceRollListener listener = button.listener;
                        if (listener != null) {
                            listener.onNormalRoll();
                        }
                    } else {
                        ToastHelper toastHelper = ToastHelper.INSTANCE;
                        Context context = (Context) AppHost.INSTANCE.app();
                        String string = AppHost.INSTANCE.app().getString(R.string.iy);
                        toastHelper.showToast(context, string);
                    }
                    break;
                case STATE_VIDEO_REWARD:
                    clickType = "reward_video";
                    if (NetworkUtils2.isNetworkAvailable((Context) AppHost.INSTANCE.app())) {
                        button.setEnabled(false);
                        DiceRollListener listener2 = button.listener;
                        if (listener2 != null) {
                            listener2.onRewardVideoRoll();
                        }
                    } else {
                        ToastHelper toastHelper2 = ToastHelper.INSTANCE;
                        Context context2 = (Context) AppHost.INSTANCE.app();
                        String string2 = AppHost.INSTANCE.app().getString(R.string.iy);
                        toastHelper2.showToast(context2, string2);
                    }
                    break;
                case STATE_UNAVAILABLE:
                    clickType = "unavailable";
                    DiceRollListener listener3 = button.listener;
                    if (listener3 != null) {
                        listener3.onUnavailable();
                    }
                    break;
                default:
                    break;
            }

            // Logged for every tap that passes the debounce, including offline taps; clickType
            // stays empty only for an unknown rollState.
            EventReporter4.instance.logEvent("dice_click", KeyValues.of("click_record", clickType));
        }
    }

    /**
     * Builds the static join-point description of onClick that onClick passes to
     * JoinPointFactory.makeJoinPoint.
     */
    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("CPDiceBtn.kt", CPDiceBtn.class);
        onClickJoinPoint = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onClick", "com.lorsalin.scratch.coin.money.go.win.monopoly.dice.view.CPDiceBtn", "android.view.View", "v", "", "void"), 78);
    }
    /**
     * Backing map for findViewCached; it stays null until the first lookup.
     */
    private HashMap viewCache;

    /**
     * Set once by the static initializer, before any instance can be clicked.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();
    }

    /**
     * Singleton holder with only a private constructor and no members.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }
}
