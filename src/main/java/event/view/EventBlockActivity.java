/*
 * Runs the roadblock popup screen, which the user leaves by closing it, by watching a reward ad or
 * by spending 5000 diamonds. onCreate sets the layout, and initView picks the first or second
 * presentation from EventRewardManager's shown flag. initView also chooses the matching analytics
 * sink, records the flag and attaches the four click listeners. The listeners call back in through
 * static accessors: the video path runs loadRewardAd, the diamond path runs
 * requestRemoveRoadBlock, and both end in finishWithResult. finish is overridden to play an exit
 * animation first, and Rx work held in disposables is disposed after that animation or in
 * onDestroy.
 */
package event.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorsalin.scratch.coin.money.go.win.R;
import com.lorsalin.scratch.coin.money.go.win.web.view.CPWebLoadView;

import java.util.HashMap;

import app.tracking.AdDisplayHelper;
import app.tracking.AppHost;
import app.tracking.AppIds;
import app.tracking.BaseActivity;
import app.tracking.BonusRepository;
import app.tracking.Checks;
import io.reactivex.disposables.CompositeDisposable;
import app.tracking.AdSlots;
import app.tracking.ConstructorMarker;
import app.tracking.ConsDiamondRequest;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import app.tracking.EventRewardInfo;
import app.tracking.EventRewardManager;
import app.tracking.EventSink5;
import app.tracking.EventSinkFactory;
import app.tracking.LambdaBase;
import app.tracking.Label;
import app.tracking.Logger8;
import app.tracking.MainScheduler;
import app.tracking.PopupRequest;
import app.tracking.PopupStack;
import app.tracking.PrizeDisplay;
import app.tracking.Ref;
import app.tracking.ResultBlock;
import app.tracking.RxSchedulers;
import app.tracking.ToastHelper;
import app.tracking.UnaryBlock;
import kotlin.Unit;
import app.tracking.ViewAnimUtils;

/**
 * The analytics sink, the lazily built disposable set and the view cache are the mutable state
 * shared by this class, its listeners and its callbacks.
 */
@Label(label = "EventBlockActivity")
public final class EventBlockActivity extends BaseActivity {

    /**
     * Created on the first addDisposable call. Disposed after the exit animation in finish()
     * ends, or when the activity is destroyed.
     */
    private CompositeDisposable disposables;

    /**
     * The close listener replaces this sink when it moves to the diamond stage, so read it through
     * the accessor rather than keeping a copy; every use is null-checked.
     */
    private EventSink5 analytics;

    public static final Companion Companion = new Companion(null);

    /**
     * Fixed at construction, and -1 when AdSlots has no value. The same id is pushed to PopupStack
     * in initView, passed to the reward ad and popped on ad timeout.
     */
    private final int placementId;

    /**
     * Maps view ids to views, and is created on the first lookup.
     */
    private HashMap _$_findViewCache;

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker constructorMarker) {
            this();
        }
    }

    public EventBlockActivity() {
        super();
        Integer num = AdSlots.Companion.getInt(14);
        this.placementId = num != null ? num : -1;
    }

    /**
     * These static accessors let the listener classes and local callbacks in this file read or set
     * private fields and call private methods.
     */
    public static final EventSink5 access$getAnalytics$p(EventBlockActivity activity) {
        return activity.analytics;
    }

    public static final void access$removeDisposable(EventBlockActivity activity, Disposable disposable) {
        activity.removeDisposable(disposable);
    }

    public static final void access$setAnalytics$p(EventBlockActivity activity, EventSink5 analytics) {
        activity.analytics = analytics;
    }

    /**
     * Must go through super$finish, because calling the overridden finish here would replay the
     * exit animation instead of closing.
     */
    public static final void access$superFinish(EventBlockActivity activity) {
        activity.super$finish();
    }

    public static final int access$getPlacementId$p(EventBlockActivity activity) {
        return activity.placementId;
    }

    public static final void access$requestRemoveRoadBlock(EventBlockActivity activity) {
        activity.requestRemoveRoadBlock();
    }

    public static final void access$loadRewardAd(EventBlockActivity activity) {
        activity.loadRewardAd();
    }

    public static final void access$finishWithResult(EventBlockActivity activity) {
        activity.finishWithResult();
    }

    public static final CompositeDisposable access$getDisposables$p(EventBlockActivity activity) {
        return activity.disposables;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initView, because every view lookup below runs against
        // it.
        setContentView(R.layout.d1);
        initView();
    }

    private final void initView() {
        // The enter animation plays on the root layout, the same view the exit animation later
        // runs on and hides.
        ViewAnimUtils.playEnterAnim$default(this, (ConstraintLayout) _$_findCachedViewById(AppIds.ViewIds.root), null, 2, null);
        // Registers this screen's placement id with PopupStack; the ad timeout in loadRewardAd
        // pops the same id.
        PopupStack.push$default(PopupStack.Companion, new PopupRequest[]{PopupRequest.Companion.create$default(PopupRequest.Companion, this.placementId, false, 2, null)}, null, null, 6, null);
        // A true flag means the screen was shown before, so the diamond and close buttons appear
        // at once and events are tagged roadblock_2. Otherwise the diamond button is hidden, the
        // close button appears after 2000 ms, and events are tagged roadblock_1.
        if (EventRewardManager.Companion.getInstance().isRoundBlockShown()) {
            LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(AppIds.ViewIds.btn_consume_remove);
            if (linearLayout != null) {
                linearLayout.setVisibility(View.VISIBLE);
            }
            ImageView imageView = (ImageView) _$_findCachedViewById(AppIds.ViewIds.iv_close);
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
            }
            EventSinkFactory eventSinkFactory = EventSinkFactory.INSTANCE;
            HashMap hashMap = new HashMap();
            String str = "roadblock_2";
            hashMap.put("type", str);
            this.analytics = eventSinkFactory.create(hashMap);
        } else {
            LinearLayout linearLayout2 = (LinearLayout) _$_findCachedViewById(AppIds.ViewIds.btn_consume_remove);
            if (linearLayout2 != null) {
                linearLayout2.setVisibility(View.GONE);
            }
            ImageView imageView2 = (ImageView) _$_findCachedViewById(AppIds.ViewIds.iv_close);
            if (imageView2 != null) {
                // Reveal the close button with an animation after a short delay
                imageView2.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        // A fresh animation is loaded on each run and is attached and started
                        // before the view becomes visible; each lookup is null-checked.
                        Animation animation = AnimationUtils.loadAnimation(EventBlockActivity.this, R.anim.m);
                        ImageView closeView = (ImageView) EventBlockActivity.this._$_findCachedViewById(AppIds.ViewIds.iv_close);
                        if (closeView != null) {
                            closeView.setAnimation(animation);
                        }
                        ImageView closeView2 = (ImageView) EventBlockActivity.this._$_findCachedViewById(AppIds.ViewIds.iv_close);
                        if (closeView2 != null) {
                            closeView2.startAnimation(animation);
                        }
                        ImageView closeView3 = (ImageView) EventBlockActivity.this._$_findCachedViewById(AppIds.ViewIds.iv_close);
                        if (closeView3 != null) {
                            closeView3.setVisibility(View.VISIBLE);
                        }
                    }
                }, 2000);
            }
            EventSinkFactory eventSinkFactory2 = EventSinkFactory.INSTANCE;
            HashMap hashMap2 = new HashMap();
            String str2 = "roadblock_1";
            hashMap2.put("type", str2);
            this.analytics = eventSinkFactory2.create(hashMap2);
        }
        // Whichever sink the branch created receives the show parameter for mono_popup_show.
        EventSink5 eventSink = this.analytics;
        if (eventSink != null) {
            String str3 = "mono_popup_show";
            String str4 = "action";
            String str5 = "show";
            eventSink.putParam(str3, str4, str5);
        }
        // Set only after the branch above has read the flag, so this opening still uses its
        // earlier value and later openings take the first branch.
        EventRewardManager.Companion.getInstance().setRoundBlockShown(true);
        initListener();
    }

    /**
     * Each listener is attached only if its view is found, so a missing view gets none.
     */
    private final void initListener() {
        CPWebLoadView cPWebLoadView = (CPWebLoadView) _$_findCachedViewById(AppIds.ViewIds.view_loading);
        if (cPWebLoadView != null) {
            cPWebLoadView.setOnClickListener(EventBlockActivity$LoadingViewClickListener.INSTANCE);
        }
        ImageView imageView = (ImageView) _$_findCachedViewById(AppIds.ViewIds.iv_close);
        if (imageView != null) {
            imageView.setOnClickListener(new EventBlockActivity$CloseVideoClickListener(this));
        }
        RelativeLayout relativeLayout = (RelativeLayout) _$_findCachedViewById(AppIds.ViewIds.btn_reward_remove);
        if (relativeLayout != null) {
            relativeLayout.setOnClickListener(new EventBlockActivity$RemoveVideoClickListener(this));
        }
        LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(AppIds.ViewIds.btn_consume_remove);
        if (linearLayout != null) {
            linearLayout.setOnClickListener(new EventBlockActivity$RemoveDiamondClickListener(this));
        }
    }

    private final void loadRewardAd() {
        // Shared by the start callback, the result callback and the timeout; it is true from load
        // start until a result arrives.
        Ref.BooleanRef isAdLoading = new Ref.BooleanRef();
        isAdLoading.element = false;
        // Runs when loading starts: it sets the flag, shows the loading view and schedules the
        // 10000 ms check.
        final class LoadStartCallback extends LambdaBase implements ResultBlock {
            final Ref.BooleanRef $isAdLoading;

            LoadStartCallback(Ref.BooleanRef isAdLoading) {
                super(0);
                $isAdLoading = isAdLoading;
            }

            @Override
            public Object invoke() {
                invoke_2();
                return Unit.INSTANCE;
            }

            public final void invoke_2() {
                $isAdLoading.element = true;
                CPWebLoadView loadingView = (CPWebLoadView) EventBlockActivity.this._$_findCachedViewById(AppIds.ViewIds.view_loading);
                if (loadingView != null) {
                    loadingView.showLoading();
                }
                CPWebLoadView loadingView2 = (CPWebLoadView) EventBlockActivity.this._$_findCachedViewById(AppIds.ViewIds.view_loading);
                if (loadingView2 != null) {
                    // Give up waiting for the ad after 10 seconds
                    loadingView2.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            // If a result came within 10 seconds, the flag is already false and
                            // this does nothing. Otherwise the loading view hides, the placement
                            // is popped and a retry toast shows.
                            if (LoadStartCallback.this.$isAdLoading.element) {
                                CPWebLoadView loadingView = (CPWebLoadView) EventBlockActivity.this._$_findCachedViewById(AppIds.ViewIds.view_loading);
                                if (loadingView != null) {
                                    loadingView.hideLoading();
                                }
                                PopupStack.Companion.pop(Integer.valueOf(EventBlockActivity.access$getPlacementId$p(EventBlockActivity.this)));
                                ToastHelper toastHelper = ToastHelper.INSTANCE;
                                Context context = EventBlockActivity.this;
                                String string = AppHost.INSTANCE.app().getString(R.string.he);
                                Checks.checkNotNullExpressionValue(string, "wwkk.app().getString(R.s\u2026ng.load_failed_try_again)");
                                toastHelper.showToast(context, string);
                            }
                        }
                    }, 10000L);
                }
            }
        }
        // Receives a success flag and acts only while the loading flag is set, so a result with no
        // preceding load start is ignored. It shows the retry toast only on failure.
        final class LoadResultCallback extends LambdaBase implements UnaryBlock {
            final Ref.BooleanRef $isAdLoading;

            LoadResultCallback(Ref.BooleanRef isAdLoading) {
                super(1);
                $isAdLoading = isAdLoading;
            }

            @Override
            public Object invoke(Object o) {
                invoke(((Boolean) o).booleanValue());
                return Unit.INSTANCE;
            }

            public final void invoke(boolean success) {
                if ($isAdLoading.element) {
                    $isAdLoading.element = false;
                    CPWebLoadView loadingView = (CPWebLoadView) EventBlockActivity.this._$_findCachedViewById(AppIds.ViewIds.view_loading);
                    if (loadingView != null) {
                        loadingView.hideLoading();
                    }
                    if (!success) {
                        ToastHelper toastHelper = ToastHelper.INSTANCE;
                        Context context = EventBlockActivity.this;
                        String string = AppHost.INSTANCE.app().getString(R.string.he);
                        Checks.checkNotNullExpressionValue(string, "wwkk.app().getString(R.s\u2026ng.load_failed_try_again)");
                        toastHelper.showToast(context, string);
                    }
                }
            }
        }
        // Both this and RewardCallback call finishWithResult, so whichever of the two the ad
        // helper invokes, the screen closes with the same result code.
        final class CloseCallback extends LambdaBase implements ResultBlock {
            CloseCallback() {
                super(0);
            }

            @Override
            public Object invoke() {
                invoke_2();
                return Unit.INSTANCE;
            }

            public final void invoke_2() {
                EventBlockActivity.access$finishWithResult(EventBlockActivity.this);
            }
        }
        final class RewardCallback extends LambdaBase implements ResultBlock {
            RewardCallback() {
                super(0);
            }

            @Override
            public Object invoke() {
                invoke_2();
                return Unit.INSTANCE;
            }

            public final void invoke_2() {
                EventBlockActivity.access$finishWithResult(EventBlockActivity.this);
            }
        }
        // LoadStartCallback and LoadResultCallback share one isAdLoading object, which is how the
        // timeout learns whether a result has already arrived.
        AdDisplayHelper.showRewardAd(AdDisplayHelper.INSTANCE, this, Integer.valueOf(this.placementId), new LoadStartCallback(isAdLoading), new LoadResultCallback(isAdLoading), null, new RewardCallback(), new CloseCallback(), 16, null);
    }

    /**
     * Sets result code 20001 before finishing so it is in place when the activity ends; the close
     * button calls finish directly and sets none.
     */
    private final void finishWithResult() {
        setResult(20001);
        finish();
    }

    private final void requestRemoveRoadBlock() {
        // Held in a Ref so the callbacks can remove the subscription from the disposable set once
        // they run.
        Ref.ObjectRef<Disposable> subscription = new Ref.ObjectRef<>();
        subscription.element = null;
        CPWebLoadView cPWebLoadView = (CPWebLoadView) _$_findCachedViewById(AppIds.ViewIds.view_loading);
        if (cPWebLoadView != null) {
            cPWebLoadView.showLoading();
        }
        // Spends 5000 diamonds for remove_road_block on the io scheduler and delivers the outcome
        // on the main thread.
        subscription.element = BonusRepository.INSTANCE.consumeDiamond(new ConsDiamondRequest(5000, "remove_road_block", null, 4, null)).subscribeOn(RxSchedulers.io()).observeOn(MainScheduler.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) {
                onResult((EventRewardInfo) o);
            }

            public final void onResult(EventRewardInfo info) {
                // A null response or a missing diamond count leaves the cached count in
                // PrizeDisplay untouched, yet the screen still finishes with the result code.
                if (info != null) {
                    Integer diamonds = info.getDiamonds();
                    if (diamonds != null) {
                        int intValue = diamonds.intValue();
                        PrizeDisplay.INSTANCE.setDiamonds(intValue);
                    }
                }
                CPWebLoadView loadingView = (CPWebLoadView) EventBlockActivity.this._$_findCachedViewById(AppIds.ViewIds.view_loading);
                if (loadingView != null) {
                    loadingView.hideLoading();
                }
                EventBlockActivity.access$removeDisposable(EventBlockActivity.this, subscription.element);
                EventBlockActivity.access$finishWithResult(EventBlockActivity.this);
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) {
                onError((Throwable) o);
            }

            // On failure the screen stays open with the loading view hidden, so the user can try
            // again or leave another way.
            public final void onError(Throwable e) {
                Logger8.log(e.getMessage());
                CPWebLoadView loadingView = (CPWebLoadView) EventBlockActivity.this._$_findCachedViewById(AppIds.ViewIds.view_loading);
                if (loadingView != null) {
                    loadingView.hideLoading();
                }
                EventBlockActivity.access$removeDisposable(EventBlockActivity.this, subscription.element);
                ToastHelper toastHelper = ToastHelper.INSTANCE;
                Context context = EventBlockActivity.this;
                String string = AppHost.INSTANCE.app().getString(R.string.iy);
                Checks.checkNotNullExpressionValue(string, "wwkk.app().getString(R.string.network_error_msg)");
                toastHelper.showToast(context, string);
            }
        });
        // addDisposable ignores a null subscription.
        addDisposable(subscription.element);
    }

    /**
     * Creates the composite on first use and adds to it only while it is not disposed. Once finish
     * or onDestroy has disposed it, new subscriptions are not tracked.
     */
    private final void addDisposable(Disposable disposable) {
        if (disposable != null) {
            if (this.disposables == null) {
                this.disposables = new CompositeDisposable();
            }
            CompositeDisposable compositeDisposable = this.disposables;
            if (!(compositeDisposable != null && compositeDisposable.isDisposed()) && this.disposables != null) {
                this.disposables.add(disposable);
            }
        }
    }

    /**
     * CompositeDisposable.remove also disposes the subscription it removes. Nothing happens for
     * null or once the set is disposed.
     */
    private final void removeDisposable(Disposable disposable) {
        if (disposable != null) {
            CompositeDisposable compositeDisposable = this.disposables;
            if (!(compositeDisposable != null && compositeDisposable.isDisposed()) && this.disposables != null) {
                this.disposables.remove(disposable);
            }
        }
    }

    /**
     * Does not close at once: it plays the exit animation on the root. Only when that ends does it
     * hide the root, call the real finish and dispose outstanding subscriptions.
     */
    @Override
    public void finish() {
        final class ExitAnimEndCallback extends LambdaBase implements ResultBlock {
            ExitAnimEndCallback() {
                super(0);
            }

            @Override
            public Object invoke() {
                invoke_2();
                return Unit.INSTANCE;
            }

            public final void invoke_2() {
                ConstraintLayout layout = (ConstraintLayout) EventBlockActivity.this._$_findCachedViewById(AppIds.ViewIds.root);
                if (layout != null) {
                    layout.setVisibility(View.GONE);
                }
                EventBlockActivity.access$superFinish(EventBlockActivity.this);
                CompositeDisposable compositeDisposable = EventBlockActivity.access$getDisposables$p(EventBlockActivity.this);
                if (compositeDisposable != null) {
                    compositeDisposable.dispose();
                }
            }
        }
        ViewAnimUtils.playExitAnim(this, (ConstraintLayout) _$_findCachedViewById(AppIds.ViewIds.root), new ExitAnimEndCallback());
    }

    @Override
    public void onDestroy() {
        // Disposes any pending diamond request so its callbacks do not run against a destroyed
        // screen.
        CompositeDisposable compositeDisposable = this.disposables;
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Back presses are swallowed, so the screen is left only through the close button or one of
     * the removal paths.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Looks up each id once and keeps the view. A null result is stored as null, which the next
     * call treats as a miss, so an absent view is looked up again every time.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    private void super$finish() {
        super.finish();
    }
}
