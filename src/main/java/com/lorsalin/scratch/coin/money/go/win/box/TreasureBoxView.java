/*
 * Shows a treasure box that follows the shared TreasureBoxManager countdown and lets the user
 * claim the box once it has finished. The view registers as the manager's observer: onSuccess
 * shows the remaining time and stops the Lottie animation, and onFailure shows a fixed string and
 * loops it. A click passes through ClickInterceptor, is logged, and sends a claim request only
 * when the manager reports finished. The request runs on an IO scheduler and its result comes back
 * on the main thread. Detaching unregisters the observer, cancels pending claims and drops the
 * listener.
 */
package com.lorsalin.scratch.coin.money.go.win.box;

import app.activity.CPFullScreenActivity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.lorsalin.scratch.coin.money.go.win.R;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;
import app.tracking.ActionCallback2;
import app.tracking.ApiException2;
import app.tracking.AppHost;
import app.tracking.AppIds;
import io.reactivex.disposables.CompositeDisposable;
import app.tracking.ConstructorMarker;
import io.reactivex.disposables.Disposable;
import app.tracking.Logger9;
import app.tracking.MainScheduler;
import app.tracking.PrizeDisplay;
import app.tracking.Ref;
import app.tracking.RxSchedulers;
import app.tracking.ToastHelper;
import app.tracking.TreasureBoxClaimRequest;
import app.tracking.TreasureBoxClaimResponse;
import app.tracking.TreasureBoxManager;
import app.tracking.TreasureBoxRepository;
import app.tracking.ClickInterceptor;
import app.tracking.JoinPointFactory;
import app.tracking.TreasureBoxViewAction;
import org.aspectj.lang.JoinPoint;

public final class TreasureBoxView extends ConstraintLayout implements View.OnClickListener, ActionCallback2 {
    /**
     * Raw map from boxed view id to View; it stays null until the first findChildView call.
     */
    private HashMap viewCache;

    /**
     * Holds in-flight claim subscriptions so that detaching can cancel them.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Sent as the "source" field of every click log; it stays "normal" unless setSource is called.
     */
    private String source = "normal";

    private ClaimListener listener;

    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        JoinPointFactory factory = new JoinPointFactory("TreasureBoxView.java", TreasureBoxView.class);
        // Built once per class and shared, so each click only has to create its per-call join
        // point.
        clickJoinPoint = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onClick",
                "com.lorsalin.scratch.coin.money.go.win.box.TreasureBoxView", "android.view.View", "v", "", "void"), 116);
    }

    /**
     * The box can be claimed only once the manager reports that its countdown has finished.
     */
    private boolean getMCanClaimed() {
        return TreasureBoxManager.INSTANCE.isFinished();
    }

    public final long getCurrentCountDown() {
        return TreasureBoxManager.INSTANCE.getCountDown();
    }

    public final void setListener(ClaimListener listener) {
        this.listener = listener;
    }

    public TreasureBoxView(Context context) {
        this(context, (AttributeSet) null, 0, 6, null);
    }

    public TreasureBoxView(Context context, AttributeSet set) {
        this(context, set, 0, 4, null);
    }

    // Bit 2 of the mask defaults the attribute set, bit 4 the style attribute
    public TreasureBoxView(Context context, AttributeSet set, int defStyleAttr, int mask, ConstructorMarker marker) {
        // Example: the one-argument constructor passes mask 6 (2|4), so the set becomes null and
        // the style 0; the two-argument one passes 4, which keeps the set and zeroes the style.
        this(context, (mask & 2) != 0 ? (AttributeSet) null : set, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public TreasureBoxView(Context ctx, AttributeSet set, int defStyleAttr) {
        super(ctx, set, defStyleAttr);
        initView();
    }

    private final void initView() {
        // Inflates into this layout, and so must run before setupLottie, which looks up the
        // inflated animation view.
        LayoutInflater.from(getContext()).inflate(R.layout.df, this, true);
        // Registering during construction means observer callbacks can reach the view before it is
        // attached.
        TreasureBoxManager.INSTANCE.addObserver(this);
        setOnClickListener(this);
        setupLottie();
    }

    public final void setSource(String source) {
        this.source = source;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again after a detach; the first attach finds the registration from initView.
        if (!TreasureBoxManager.getObservers(TreasureBoxManager.INSTANCE).contains(this)) {
            TreasureBoxManager.INSTANCE.addObserver(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TreasureBoxManager.INSTANCE.removeObserver(this);
        // clear, not dispose, cancels pending claims but leaves the container usable if the view
        // is attached again.
        this.disposables.clear();
        // Dropped so that a claim finishing after detach cannot notify a stale listener.
        this.listener = (ClaimListener) null;
        LottieAnimationView lottieAnimationView = (LottieAnimationView) this.findChildView(AppIds.ViewIds.iv_treasure_box);
        if (lottieAnimationView != null) {
            lottieAnimationView.cancelAnimation();
        }

    }

    @Override
    public void onClick(View v) {
        // The click runs through the ClickInterceptor advice, which calls trackClick via the closure.
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(clickJoinPoint, this, this, v);
        ClickInterceptor.getInstance().hookClick(new TreasureBoxViewAction(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Static entry point for the intercepted click; it runs the real click body on the given view.
     */
    public static final void trackClick(TreasureBoxView self, View v, JoinPoint joinPoint) {
        self.onClickBody(v);
    }

    /**
     * Every click is logged, whether or not the box can be claimed.
     */
    private void onClickBody(View v) {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "click");
        map.put("click_record", "gift_box");
        map.put("source", this.source);

        Logger9.instance.send("home_page", map);
        if (this.getMCanClaimed()) {
            this.claimBox();
        }
    }

    /**
     * All four lookups go through findChildView, so after the first one they come from the cache.
     */
    private final void setupLottie() {
        LottieAnimationView lottieAnimationView =
                (LottieAnimationView) this.findChildView(AppIds.ViewIds.iv_treasure_box);
        if (lottieAnimationView != null) {
            lottieAnimationView.setImageAssetsFolder("images");
        }
        LottieAnimationView lottieAnimationView2 =
                (LottieAnimationView) this.findChildView(AppIds.ViewIds.iv_treasure_box);
        if (lottieAnimationView2 != null) {
            lottieAnimationView2.setAnimation("lottie.json");
        }
        LottieAnimationView lottieAnimationView3 =
                (LottieAnimationView) this.findChildView(AppIds.ViewIds.iv_treasure_box);
        if (lottieAnimationView3 != null) {
            lottieAnimationView3.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        LottieAnimationView lottieAnimationView4 =
                                (LottieAnimationView) this.findChildView(AppIds.ViewIds.iv_treasure_box);
        if (lottieAnimationView4 != null) {
            // A repeat count of -1 makes Lottie loop forever, until resetAnimation or detach
            // cancels it.
            lottieAnimationView4.setRepeatCount(-1);
        }
    }

    private final void startAnimation() {
        LottieAnimationView lottieAnimationView =

                (LottieAnimationView) this.findChildView(AppIds.ViewIds.iv_treasure_box);
        // The isAnimating check stops repeated onFailure calls from restarting the loop from the
        // beginning.
        if (lottieAnimationView != null && !lottieAnimationView.isAnimating()) {
            lottieAnimationView.playAnimation();
        }
    }

    private final void resetAnimation() {
        LottieAnimationView lottieAnimationView =
                (LottieAnimationView) this.findChildView(AppIds.ViewIds.iv_treasure_box);
        // Only a running animation is cancelled and rewound to frame 0; a stopped one keeps its
        // current frame.
        if (lottieAnimationView != null && lottieAnimationView.isAnimating()) {
            lottieAnimationView.cancelAnimation();
            lottieAnimationView.setFrame(0);
        }
    }

    private final void claimBox() {
        ClaimListener claimListener = this.listener;
        if (claimListener != null) {
            // onClaimStart fires before the request, and onClaimEnd fires once in either the
            // success callback or the error callback.
            claimListener.onClaimStart();
        }
        // A mutable holder lets both callbacks reach the Disposable, which is only assigned after
        // subscribe returns.
        final Ref.ObjectRef<Disposable> disposableRef = new Ref.ObjectRef<>();
        disposableRef.element = (Disposable) null;

        disposableRef.element = (Disposable) TreasureBoxRepository.INSTANCE
                .claimBox(new TreasureBoxClaimRequest(null, false, false, 7, null))
                .subscribeOn(RxSchedulers.io()).observeOn(MainScheduler.mainThread()).subscribe(
                new Consumer<TreasureBoxClaimResponse>() {

                    @Override
                    public void accept(TreasureBoxClaimResponse response) {
                        ClaimListener currentListener = TreasureBoxView.this.listener;
                        if (currentListener != null) {
                            currentListener.onClaimEnd();
                        }

                        // A prize is shown only when its value is positive and PrizeDisplay
                        // accepts its type; otherwise the user sees the same toast that errors
                        // show.
                        if (response.getPrizeValue() > 0 && PrizeDisplay.INSTANCE.isValidType(response.getPrizeType())) {
                            PrizeDisplay.displayPrizeDefault(PrizeDisplay.INSTANCE,
                                    Float.valueOf(response.getPrizeValue()),
                                    response.getPrizeType(),
                                    false, 4, null);
                            CPFullScreenActivity.launcher.startTreasureBox(TreasureBoxView.this.getContext(), response.getPrizeValue(),
                                    response.getPrizeType(), "home");
                            // Refreshes the shared box state after a claim, which restarts the
                            // countdown for all observers.
                            TreasureBoxManager.INSTANCE.refreshTreasureBox();
                        } else {

                            ToastHelper toastHelper = ToastHelper.INSTANCE;
                            Context context = (Context) AppHost.INSTANCE.app();
                            String message =
                                    AppHost.INSTANCE.app().getString(R.string.iy);

                            toastHelper.showToast(context, message);
                        }

                        // Removes its own subscription from the container so that finished claims
                        // do not pile up.
                        Disposable element = disposableRef.element;
                        if (element != null) {
                            TreasureBoxView.this.disposables.remove(element);
                        }

                    }
                }, new Consumer<Throwable>() {

            @Override
            public void accept(Throwable error) {
                error.printStackTrace();
                ClaimListener currentListener = TreasureBoxView.this.listener;
                if (currentListener != null) {
                    currentListener.onClaimEnd();
                }

                // Only API error code 20801 also refreshes the box state; every error shows the
                // same toast.
                if (error instanceof ApiException2 && ((ApiException2) error).getErrorCode() == 20801) {
                    TreasureBoxManager.INSTANCE.refreshTreasureBox();
                }

                ToastHelper toastHelper = ToastHelper.INSTANCE;
                Context context = (Context) AppHost.INSTANCE.app();
                String message =
                        AppHost.INSTANCE.app().getString(R.string.iy);

                toastHelper.showToast(context, message);

                Disposable element = disposableRef.element;
                if (element != null) {
                    TreasureBoxView.this.disposables.remove(element);
                }

            }
        });

        // Added after subscribe returns, so that a detach before the result arrives cancels the
        // claim.
        this.disposables.add(disposableRef.element);
    }

    @Override
    public void onSuccess() {
        // Called by TreasureBoxManager; it shows the time left and stops the looping animation.
        TextView textView = (TextView) this.findChildView(AppIds.ViewIds.tv_treasure_box_status);


        if (textView != null) {
            textView.setText((CharSequence) TreasureBoxManager.INSTANCE.getTimeLeftStr());
        }
        this.resetAnimation();
    }

    @Override
    public void onFailure() {
        // Called by TreasureBoxManager; it shows a fixed string and starts the looping animation.
        TextView textView = (TextView) this.findChildView(AppIds.ViewIds.tv_treasure_box_status);


        if (textView != null) {
            textView.setText((CharSequence) AppHost.INSTANCE.app().getString(R.string.md));
        }
        this.startAnimation();
    }

    // Caches child view lookups by id
    public View findChildView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        // A miss caches null, so an id with no matching child is searched for again on every call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Lets the host react to a claim, for example to show and hide progress around the request.
     */
    public interface ClaimListener {
        void onClaimStart();

        void onClaimEnd();
    }
}
