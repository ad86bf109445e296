/*
 * Shows a rewarded ad for doubling a reward and reports the outcome through an optional callback.
 * requestDoubleReward resolves the ad slot id, then gives the shared ad display helper several
 * blocks: one that disables the button and starts a 10-second timeout, one for the load result,
 * and two that report the reward. Two boolean refs shared by these blocks keep a load failure that
 * the timeout already reported from being reported again by the load result. finishReward clears
 * the callback and removes the slot's popup entry, so no later ad event reaches the old receiver.
 */
package app.tracking;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.lorsalin.scratch.coin.money.go.win.R;
import com.lorsalin.scratch.coin.money.go.win.web.view.CPWebLoadView;

import kotlin.Unit;

public final class DoubleRewardHelper {
    /**
     * Receiver of ad outcomes. It is null until setCallback and again after finishReward, and
     * outcomes are dropped while it is null.
     */
    private Callback2 callback;

    /**
     * Both methods receive the typeVx passed to requestDoubleReward, unchanged.
     */
    public interface Callback2 {
        void onAdFailed(int typeVx);

        void onAdReward(int typeVx);
    }

    /**
     * Kotlin default-argument form. When bit 32 of i4 (the sixth parameter, i3) is set, i3 becomes
     * -1, so requestDoubleReward falls back to the slot looked up by type.
     */
    public static void requestDoubleReward$default(DoubleRewardHelper doubleRewardHelper, Activity activity, CPWebLoadView cPWebLoadView, TextView textView, int i, int i2, int i3, int i4, Object obj) {
        if ((i4 & 32) != 0) {
            i3 = -1;
        }
        doubleRewardHelper.requestDoubleReward(activity, cPWebLoadView, textView, i, i2, i3);
    }

    /**
     * Named wrapper around the default-argument form. A mask of 32 gives an id of -1.
     */
    public static void requestDoubleRewardWithDefaults(DoubleRewardHelper helper, Activity activity, CPWebLoadView loadView, TextView textView, int type, int typeVx, int id, int mask, Object marker) {
        requestDoubleReward$default(helper, activity, loadView, textView, type, typeVx, id, mask, marker);
    }

    /**
     * Requires a non-null activity, loading view and button. A positive i overrides the slot id
     * that would otherwise be looked up from type.
     */
    public final void requestDoubleReward(final Activity activity, final CPWebLoadView cPWebLoadView, final TextView textView, int type, final int typeVx, int i) {
        Checks.checkNotNullParameter(activity, "mActivity");
        Checks.checkNotNullParameter(cPWebLoadView, "loading_view");
        Checks.checkNotNullParameter(textView, "tv_double_reward");
        // For example, i = 7 uses slot 7, while i = 0 or -1 uses the id that AdSlots maps from
        // type.
        final Integer solId = i > 0 ? Integer.valueOf(i) : AdSlots.INSTANCE.getAdsId(type);
        // True from the start block until a load result arrives. The timeout acts only while this
        // is still true.
        final Ref.BooleanRef adLoading = new Ref.BooleanRef();
        // Set once the timeout has reported a failure, so that a later failed load result is
        // ignored.
        final Ref.BooleanRef timedOut = new Ref.BooleanRef();
        AdDisplayHelper.showRewardAd(AdDisplayHelper.shared, activity, solId, new ResultBlock() {
            @Override
            public Object invoke() {
                // Disabling the button blocks repeat taps. It is re-enabled only when a load
                // fails.
                textView.setEnabled(false);
                adLoading.element = true;
                cPWebLoadView.showLoading();
                // Treat the ad as failed if it has not finished loading after 10 seconds
                textView.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        if (adLoading.element) {
                            timedOut.element = true;
                            // Removes the slot's popup entry, reports the failure, then hides
                            // loading and shows the error toast as a failed load would.
                            PopupStack.INSTANCE.remove(solId);
                            Callback2 callback3 = DoubleRewardHelper.getCallback(DoubleRewardHelper.this);
                            if (callback3 != null) {
                                callback3.onAdFailed(typeVx);
                            }
                            DoubleRewardHelper.handleAdResult(DoubleRewardHelper.this, activity, solId, false, cPWebLoadView, textView);
                        }
                    }
                }, 10000L);
                return Unit.INSTANCE;
            }
        }, new UnaryBlock() {
            @Override
            public Object invoke(Object obj) {
                invoke(((Boolean) obj).booleanValue());
                return Unit.INSTANCE;
            }

            public final void invoke(boolean loaded) {
                // A failure after the timeout was already reported by the timeout.
                if (timedOut.element && !loaded) {
                    return;
                }
                // Clearing this first disarms the pending timeout. A successful load that arrives
                // after the timeout still reaches this point and hides the loading view.
                adLoading.element = false;
                DoubleRewardHelper.handleAdResult(DoubleRewardHelper.this, activity, solId, loaded, cPWebLoadView, textView);
                // Only failure is reported here, after the UI reset. Success is reported by the
                // reward blocks.
                if (!loaded) {
                    Callback2 callback3 = DoubleRewardHelper.getCallback(DoubleRewardHelper.this);
                    if (callback3 != null) {
                        callback3.onAdFailed(typeVx);
                    }
                }
            }
        }, null, new ResultBlock() {
            @Override
            public Object invoke() {
                // This block and the next both report onAdReward with the same typeVx.
                Callback2 callback3 = DoubleRewardHelper.getCallback(DoubleRewardHelper.this);
                if (callback3 != null) {
                    callback3.onAdReward(typeVx);
                }
                return Unit.INSTANCE;
            }
        }, new ResultBlock() {
            @Override
            public Object invoke() {
                Callback2 callback3 = DoubleRewardHelper.getCallback(DoubleRewardHelper.this);
                if (callback3 != null) {
                    callback3.onAdReward(typeVx);
                }
                return Unit.INSTANCE;
            }
        }, 16, null);
    }

    /**
     * Does nothing if the activity is finishing. Otherwise it hides loading, and on failure it
     * also toasts the error string on the application context and re-enables the button.
     */
    private final void showAdResult(Activity activity, Integer num, boolean loaded, CPWebLoadView cPWebLoadView, TextView textView) {
        if (!activity.isFinishing()) {
            cPWebLoadView.hideLoading();
            if (!loaded) {
                ToastHelper toastHelper = ToastHelper.INSTANCE;
                Context appContext = (Context) AppHost.instance.getApp();
                String string = activity.getString(R.string.he);
                Checks.checkNotNullExpressionValue(string, "mActivity.getString(errorString)");
                toastHelper.showToast(appContext, string);
                textView.setEnabled(true);
            }
        }
    }

    /**
     * Static accessor that lets the anonymous blocks in requestDoubleReward read the callback.
     */
    public static final Callback2 getCallback(DoubleRewardHelper doubleRewardHelper) {
        return doubleRewardHelper.callback;
    }

    public static final void handleAdResult(DoubleRewardHelper doubleRewardHelper, Activity activity, Integer num, boolean loaded, CPWebLoadView cPWebLoadView, TextView textView) {
        doubleRewardHelper.showAdResult(activity, num, loaded, cPWebLoadView, textView);
    }

    public final void setCallback(Callback2 callback2) {
        this.callback = callback2;
    }

    /**
     * Default-argument form. When bit 2 of i3 is set, i2 becomes -1, so the slot is derived from
     * type.
     */
    public static void finishReward$default(DoubleRewardHelper doubleRewardHelper, int i, int i2, int i3, Object obj) {
        if ((i3 & 2) != 0) {
            i2 = -1;
        }
        doubleRewardHelper.finishReward(i, i2);
    }

    public static void finishRewardWithDefaults(DoubleRewardHelper helper, int type, int id, int mask, Object marker) {
        finishReward$default(helper, type, id, mask, marker);
    }

    /**
     * Clears the callback first so that pending ad events report nothing. It then removes the
     * popup entry for i if i is positive, otherwise the entry for the slot mapped from type; for
     * example, finishReward(t, 5) removes 5.
     */
    public final void finishReward(int type, int i) {
        this.callback = null;
        if (i > 0) {
            PopupStack.INSTANCE.remove(Integer.valueOf(i));
        } else {
            PopupStack.INSTANCE.remove(AdSlots.INSTANCE.getAdsId(type));
        }
    }
}
