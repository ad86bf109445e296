/*
 * Drives a rewarded ad behind a double-reward button. requestAd maps the caller's source to an ad
 * slot and hands AdDisplayHelper four callbacks that share one loading flag. The first callback
 * disables the button, shows a spinner and arms a 10-second check. The load-result callback clears
 * the flag, so the check acts only if no result came first. Both paths end in onAdResult, which
 * hides the spinner and, on failure, shows an error toast and re-enables the button. The listener
 * is read when each callback runs, so setListener or cancelAd affects requests already in flight.
 */
package app.tracking;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lorsalin.scratch.coin.money.go.win.R;
import com.lorsalin.scratch.coin.money.go.win.web.view.CPWebLoadView;
import kotlin.Unit;

/**
 * Manages the double reward ad display and callback logic.
 * Handles ad loading with timeout, user interaction with the ad, and callback communication.
 */
public final class DoubleRewardAdController {

    /**
     * Nullable. Every callback checks it for null before use, and cancelAd clears it.
     */
    private DoubleRewardListener listener;

    public interface DoubleRewardListener {
        void onRewarded();

        void onTimedOut();
    }

    /**
     * Sets the callback listener to notify the caller about the ad result.
     */
    public final void setListener(DoubleRewardListener listener) {
        this.listener = listener;
    }

    /**
     * Requests an ad to be shown for double reward.
     *
     * @param activity The current activity.
     * @param loadingView The view that shows loading indicator.
     * @param triggerView The view which triggers the ad (e.g., a button).
     * @param from An integer representing the source of the ad request.
     */
    public final void requestAd(Activity activity,
                                CPWebLoadView loadingView,
                                View triggerView,
                                int from) {
        // A null triggerView throws here, while a null activity or loadingView makes the request
        // return without doing anything.
        Checks.checkNotNullParameter(triggerView, "doubleRewardView");
        if (activity == null) return;

        if (loadingView == null) return;
        // cancelAd applies the same mapping, so passing the same from value there targets this
        // request's slot.
        Integer mappedKey = AdSlots.INSTANCE.map(from);
        // One flag object per request, shared by the timeout and result callbacks. It is true only
        // between the first callback and a load result.
        Ref.BooleanRef isAdLoading = new Ref.BooleanRef();
        AdDisplayHelper adDisplayHelper = AdDisplayHelper.shared;

        // Mask 16 leaves the fifth callback at its default value.
        AdDisplayHelper.showRewardAd(
                adDisplayHelper,
                (Context) activity,
                mappedKey,
                (Function0<Unit>) (new AdTimeoutAction(triggerView, isAdLoading, loadingView, mappedKey, activity)),
                (Function1<Boolean, Unit>) (new AdResultAction(isAdLoading, activity, loadingView, triggerView)),
                null,
                (Function0<Unit>) (new AdCloseAction()),
                (Function0<Unit>) (new AdRewardAction()),
                16,
                null
        );
    }

    /**
     * Shows the loading state and schedules a 10-second timeout for the ad request.
     */
    private final class AdTimeoutAction extends Lambda implements Function0 {
        private final View doubleRewardView;
        private final Ref.BooleanRef isAdLoading;
        private final CPWebLoadView loadingView;
        private final Integer adsId;
        private final Activity mActivity;

        /**
         * Disabling the button first stops repeated taps from starting a second request while this
         * one loads.
         */
        public void invokeBlock() {
            doubleRewardView.setEnabled(false);
            isAdLoading.element = true;
            loadingView.showLoading();

            // The delayed check reads the shared flag when it fires. If no load result has cleared
            // the flag after 10,000 ms, the request counts as failed: its popup entry is removed,
            // onTimedOut is sent, and the views are reset as for a failed load.
            doubleRewardView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    if (isAdLoading.element) {
                        PopupStack.INSTANCE.remove(adsId);
                        DoubleRewardListener listener = getListener(DoubleRewardAdController.this);
                        if (listener != null) {
                            listener.onTimedOut();
                        }
                        dispatchAdResult(DoubleRewardAdController.this, mActivity, false,
                                loadingView, doubleRewardView);
                    }
                }
            }, 10000L);
        }

        @Override
        public Object invoke() {
            invokeBlock();
            return Unit.INSTANCE;
        }

        AdTimeoutAction(View doubleRewardView, Ref.BooleanRef isAdLoading,
                        CPWebLoadView loadingView, Integer adsId, Activity mActivity) {
            super(0);

            this.doubleRewardView = doubleRewardView;
            this.isAdLoading = isAdLoading;
            this.loadingView = loadingView;
            this.adsId = adsId;
            this.mActivity = mActivity;
        }
    }

    /**
     * Callback when ad finishes loading.
     */
    private final class AdResultAction extends Lambda implements Function1 {
        private final Ref.BooleanRef isAdLoading;
        private final Activity mActivity;
        private final CPWebLoadView loadingView;
        private final View doubleRewardView;

        /**
         * @param loadSuccess The result of the ad loading process.
         */
        public void invoke(boolean loadSuccess) {
            // Clearing the flag before dispatching disarms the pending 10-second check.
            isAdLoading.element = false;
            dispatchAdResult(DoubleRewardAdController.this, mActivity, loadSuccess, loadingView, doubleRewardView);

            // On failure the listener also gets onTimedOut, so callers see the same signal for a
            // failed load and for a timeout.
            if (!loadSuccess) {
                DoubleRewardListener listener = getListener(DoubleRewardAdController.this);
                if (listener != null) {
                    listener.onTimedOut();
                }
            }
        }

        @Override
        public Object invoke(Object result) {
            // Bridge from the erased Function1 signature. A null result would fail at unboxing.
            invoke(((Boolean) result).booleanValue());
            return Unit.INSTANCE;
        }

        AdResultAction(Ref.BooleanRef isAdLoading, Activity mActivity, CPWebLoadView loadingView, View doubleRewardView) {
            super(1);

            this.isAdLoading = isAdLoading;
            this.mActivity = mActivity;
            this.loadingView = loadingView;
            this.doubleRewardView = doubleRewardView;
        }
    }

    /**
     * Forwards to the listener's onRewarded callback.
     */
    private final class AdRewardAction extends Lambda implements Function0 {

        public void invokeBlock() {
            DoubleRewardListener listener = getListener(DoubleRewardAdController.this);
            if (listener != null) {
                listener.onRewarded();
            }
        }

        @Override
        public Object invoke() {
            invokeBlock();
            return Unit.INSTANCE;
        }

        AdRewardAction() {
            super(0);
        }
    }


    private final class AdCloseAction extends Lambda implements Function0 {

        /**
         * Closing the ad reports onRewarded, just as the reward callback does.
         */
        public void invokeBlock() {
            DoubleRewardListener listener = getListener(DoubleRewardAdController.this);
            if (listener != null) {
                listener.onRewarded();
            }
        }

        @Override
        public Object invoke() {
            invokeBlock();
            return Unit.INSTANCE;
        }

        AdCloseAction() {
            super(0);
        }
    }

    /**
     * Handles logic after ad result is received.
     */
    private final void onAdResult(Activity activity, boolean loadSuccess,
                                  CPWebLoadView loadingView, View triggerView) {
        // If the activity is finishing, nothing is touched, including the spinner and the button.
        if (activity.isFinishing()) {
            return;
        }

        loadingView.hideLoading();

        if (!loadSuccess) {
            ToastHelper toastHelper = ToastHelper.INSTANCE;
            // The toast uses the application context, while its text is read from the activity's
            // resources.
            Context appContext = AppHost.INSTANCE.getContext();
            String errorMessage = activity.getString(R.string.he);
            Checks.checkNotNullExpressionValue(errorMessage,
                    "mActivity.getString(errorString)");

            toastHelper.showToast((Context) appContext, errorMessage);
            // Only a failure re-enables the trigger. After a successful load the trigger stays
            // disabled.
            triggerView.setEnabled(true);
        }
    }

    /**
     * Cancels any ongoing ad request and clears callback.
     */
    public final void cancelAd(int from) {
        // The listener is cleared first, so a callback still pending for this request, such as the
        // delayed check, reaches no listener but still updates the views.
        this.listener = null;
        PopupStack.INSTANCE.remove(AdSlots.INSTANCE.map(from));
    }


    // Accessors used by the callback classes.

    public static final void dispatchAdResult(DoubleRewardAdController controller,
                                              Activity activity, boolean loadSuccess,
                                              CPWebLoadView loadingView,
                                              View triggerView) {
        // This static bridge and getListener give the inner callback classes access to the private
        // onAdResult and listener through an explicit controller.
        controller.onAdResult(activity, loadSuccess, loadingView, triggerView);
    }

    public static final DoubleRewardListener getListener(DoubleRewardAdController controller) {
        return controller.listener;
    }
}
