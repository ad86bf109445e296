/*
 * Abstract splash screen that races an ad load against timers, then tells the subclass how the
 * wait ended through overridable hooks. In the own-activity case, onCreate posts loadAdTask after
 * getAdTimeout and stateCheckTask after getCheckDelay, and it starts the ad flow at once or waits
 * for Activation. Loader callbacks set state to idle on success or active on failure, and
 * resolveNavigation then picks handleIdle, handleActive or handleAd; each of these calls its hook
 * only when shouldShowAd is false. All tasks run on one Handler created with the activity, so they
 * run one at a time. After a pause, onResume re-arms the timers at 1000 ms.
 */
package app.tracking;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvitec.business.func.material.enterskip.SplashCounterMaterial;

import java.util.HashMap;
import java.util.Map;

public abstract class SplashActivity extends BaseActivity {

    private final Handler handler = new Handler();
    /**
     * Set in onPause and cleared in onResume; resolveNavigation and skipTask do nothing while it
     * is set.
     */
    private boolean paused;
    /**
     * Stays STATE_UNSET until a loader callback sets STATE_IDLE on success or STATE_ACTIVE on
     * failure.
     */
    private int state = STATE_UNSET;
    private long startTime;
    /**
     * Set by the counter's onReady, so that resolveNavigation calls onWaitTimeout before the other
     * checks.
     */
    private boolean shouldSkip;
    /**
     * Set when the ad timeout fires; once true, loader callbacks neither track nor navigate.
     */
    private boolean adLoaded;
    /**
     * Set when the check delay passes; after that a loader result navigates straight away.
     */
    private boolean finishRequested;
    private boolean waitingTimeout;
    /**
     * Starts the ad flow when Activation fires, for the case where the ad factory was not yet
     * ready in onCreate.
     */
    private final Activation.ActivationListener foregroundListener = new Activation.ActivationListener() {
        @Override
        public void onActivated() {
            SplashActivity.onSplashReady(SplashActivity.this);
        }
    };
    private HashMap viewCache;
    private static final int STATE_UNSET = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_ACTIVE = 1;
    public static final Companion Companion = new Companion((ConstructorMarker) null);

    /**
     * Posted from onResume; it calls onWaitTimeout unless the screen has been paused again.
     */
    private final Runnable skipTask = new Runnable() {
        @Override
        public final void run() {
            if (SplashActivity.isPaused(SplashActivity.this) != true) {
                SplashActivity.this.onWaitTimeout();
            }
        }
    };

    /**
     * Used only when isOwnActivity is false: after the delay it sets waitingTimeout so
     * resolveNavigation ends in handleAd.
     */
    private final Runnable fallbackTask = new Runnable() {
        @Override
        public final void run() {
            SplashActivity.setWaitingTimeout(SplashActivity.this, true);
            SplashActivity.navigateNext(SplashActivity.this);
        }
    };

    /**
     * The ad timeout path marks the ad as loaded, tracks the event, clears the loader callback so
     * a late result is ignored, and navigates; then it enables PushSubscriber and reports its
     * payload when it is not subscribed and AppInfoProvider reports disabled.
     */
    private final Runnable loadAdTask = new Runnable() {
        @Override
        public final void run() {
            SplashActivity.setAdLoaded(SplashActivity.this, true);
            SplashActivity.trackEvent(SplashActivity.this, StringDecoder.decode(""));
            AppContext.INSTANCE.getAdHost().getAdLoader().setCallback((AdLoader3.LoadCallback) null);
            SplashActivity.navigateNext(SplashActivity.this);
            PushSubscriber.instance.setEnabled(true);
            if (!PushSubscriber.instance.isSubscribed() && (new AppInfoProvider()).isDisabled()) {
                AppContext.INSTANCE.getTracker().report(PushSubscriber.instance.getTopic(), (Map) PushSubscriber.instance.getPayload());
            }
        }
    };

    /**
     * With the defaults of 2000 ms check and 5000 ms timeout: a load that finishes at 1500 ms is
     * handled here at 2000 ms, which cancels the timeout; a load that finishes at 3000 ms is
     * handled by its own callback; with no result by 5000 ms, loadAdTask ends the wait.
     */
    private final Runnable stateCheckTask = new Runnable() {
        @Override
        public final void run() {
            SplashActivity.setFinishRequested(SplashActivity.this, true);
            // Both known states act the same way; with state still unset only finishRequested is
            // set, and a later callback or loadAdTask navigates.
            if (SplashActivity.getState(SplashActivity.this) == SplashActivity.getStateIdle()) {
                SplashActivity.getHandler(SplashActivity.this).removeCallbacks(SplashActivity.getLoadAdTask(SplashActivity.this));
                SplashActivity.navigateNext(SplashActivity.this);
            } else if (SplashActivity.getState(SplashActivity.this) == SplashActivity.getStateActive()) {
                SplashActivity.getHandler(SplashActivity.this).removeCallbacks(SplashActivity.getLoadAdTask(SplashActivity.this));
                SplashActivity.navigateNext(SplashActivity.this);
            }
        }
    };

    public static final class Companion {

        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }

    /**
     * These static accessors let the anonymous runnables and callbacks reach private state.
     */
    public static final void setState(SplashActivity $this, int value) {
        $this.state = value;
    }

    public static final void trackEvent(SplashActivity $this, String $error) {
        $this.sendEvent($error);
    }

    public static final void setShouldSkip(SplashActivity $this, boolean value) {
        $this.shouldSkip = value;
    }

    public static final boolean isPaused(SplashActivity $this) {
        return $this.paused;
    }

    public static final int getStateIdle() {
        return STATE_IDLE;
    }

    public static final Handler getHandler(SplashActivity $this) {
        return $this.handler;
    }

    public static final void setWaitingTimeout(SplashActivity $this, boolean value) {
        $this.waitingTimeout = value;
    }

    public static final boolean isAdLoaded(SplashActivity $this) {
        return $this.adLoaded;
    }

    public static final int getState(SplashActivity $this) {
        return $this.state;
    }

    public static final void setFinishRequested(SplashActivity $this, boolean value) {
        $this.finishRequested = value;
    }

    public static final int getStateActive() {
        return STATE_ACTIVE;
    }

    public static final void navigateNext(SplashActivity $this) {
        $this.resolveNavigation();
    }

    public static final void setAdLoaded(SplashActivity $this, boolean value) {
        $this.adLoaded = value;
    }

    public static final void onSplashReady(SplashActivity $this) {
        $this.startAdFlow();
    }

    public static final boolean isFinishRequested(SplashActivity $this) {
        return $this.finishRequested;
    }

    public static final Runnable getLoadAdTask(SplashActivity $this) {
        return $this.loadAdTask;
    }

    /**
     * When true, every handle* method returns without calling its hook.
     */
    private final boolean shouldShowAd() {
        return (AppContext.INSTANCE.getAdHost().getSplashMaterial().getAdShown()) && (AppContext.INSTANCE.getAdHost().isEnabled());
    }

    public RemoteConfig.AdUnit getAdInfo() {
        RemoteConfig.PlacementConfig cfg = AppContext.INSTANCE.getRemoteConfig().getMaterial();
        // Null when remote config has no material section.
        return cfg != null ? cfg.getEnterskip() : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Map) PushSubscriber.instance.getTimestamps()).put(StringDecoder.decode(""), System.currentTimeMillis());
        if (isOwnActivity()) {
            // A timeout of -1 posts no loadAdTask, so only stateCheckTask and a loader result can
            // end the wait.
            if (this.getAdTimeout() != -1L) {
                ((Map) PushSubscriber.instance.getTimestamps()).put(StringDecoder.decode(""), System.currentTimeMillis());
                this.handler.postDelayed(this.loadAdTask, this.getAdTimeout());
            }

            this.handler.postDelayed(this.stateCheckTask, this.getCheckDelay());
            AdFactory adFactory = Reporter.instance.getSession();
            RemoteConfig.AdUnit request = AppContext.INSTANCE.getAdHost().getAdLoader().getRequest();
            // The loader must already hold a request, because its id is read before startAdFlow
            // replaces the request.
            if (request == null) {
                Checks.throwNpe();
            }
            // If the ad slot is available the flow starts now; otherwise it starts when Activation
            // calls foregroundListener.
            if (adFactory.isAvailable(request.getDavinciId())) {
                this.startAdFlow();
            } else {
                Activation.INSTANCE.addListener((Activation.ActivationListener) this.foregroundListener);
            }
        } else {
            // Outside the own-activity case no ad loads, and only the fallback timer ends the
            // splash.
            this.handler.postDelayed(this.fallbackTask, this.getCheckDelay());
        }

        // The fetchPushToken result becomes the adShown flag that shouldShowAd and onDestroy read
        // later.
        AppContext.INSTANCE.getAdHost().getSplashMaterial().setAdShown(this.fetchPushToken());
        AppContext.INSTANCE.getAdHost().setPrivacyAccepted(this.isPrivacyAccepted());
        if (AppContext.INSTANCE.getAdHost().getSplashMaterial().getAdShown()) {
            SplashCounterMaterial.Companion.getInstance().attach((AppCompatActivity) this, (TaskCallback2) (new TaskCallback2() {
                @Override
                public void onReady() {
                    // The counter finishing skips the wait unless the screen is paused.
                    if (!SplashActivity.isPaused(SplashActivity.this)) {
                        shouldSkip = true;
                        resolveNavigation();
                    }
                }
            }));
            RemoteConfig.AdUnit adUnit = this.getAdInfo();
            if (adUnit != null) {
                SplashCounterMaterial.Companion.getInstance().setPositionId(adUnit.getDavinciId());
            }

            // The counter's root view becomes the content only when adShown is true.
            this.setContentView(SplashCounterMaterial.Companion.getInstance().createRootView());
        }
    }

    /**
     * startTime is the reference for the elapsed time in sendEvent, and the request comes from
     * createSplashAd, which returns null by default, before the callback is set and submit is
     * called.
     */
    private final void startAdFlow() {
        startTime = SystemClock.elapsedRealtime();
        AppContext.INSTANCE.getAdHost().getAdLoader().setRequest(createSplashAd());
        AppContext.INSTANCE.getAdHost().getAdLoader().setCallback((AdLoader3.LoadCallback) (new AdLoader3.LoadCallback() {
            @Override
            public void onSuccess() {
                SplashActivity.setState(SplashActivity.this, SplashActivity.getStateIdle());
                if (SplashActivity.isAdLoaded(SplashActivity.this) != true) {
                    SplashActivity.trackEvent(SplashActivity.this, StringDecoder.decode(""));
                }

                // Navigates only once the check delay has passed and the timeout has not already
                // navigated.
                if (SplashActivity.isFinishRequested(SplashActivity.this) && SplashActivity.isAdLoaded(SplashActivity.this) != true) {
                    SplashActivity.getHandler(SplashActivity.this).removeCallbacks(SplashActivity.getLoadAdTask(SplashActivity.this));
                    SplashActivity.navigateNext(SplashActivity.this);
                }

            }

            @Override
            public void onFailure() {
                SplashActivity.setState(SplashActivity.this, SplashActivity.getStateActive());
                if (SplashActivity.isAdLoaded(SplashActivity.this) != true) {
                    SplashActivity.trackEvent(SplashActivity.this, StringDecoder.decode(""));
                }

                if (SplashActivity.isFinishRequested(SplashActivity.this) && SplashActivity.isAdLoaded(SplashActivity.this) != true) {
                    SplashActivity.getHandler(SplashActivity.this).removeCallbacks(SplashActivity.getLoadAdTask(SplashActivity.this));
                    SplashActivity.navigateNext(SplashActivity.this);
                }

            }
        }));
        AppContext.INSTANCE.getAdHost().getAdLoader().submit();
    }

    private final void sendEvent(String error) {
        Map payload = (Map) (new HashMap());
        // Elapsed time counts from startAdFlow; if that never ran, startTime is 0 and this becomes
        // the time since boot.
        payload.put(StringDecoder.decode(""), SystemClock.elapsedRealtime() - startTime);
        payload.put(StringDecoder.decode(""), error);
        AppContext.INSTANCE.getTracker().track(ActivationKeys.INSTANCE.getSplashEventKey(), CollectionUtils.copyOf(payload));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a resume after a pause re-arms anything; the first resume after onCreate skips this
        // block.
        if (paused) {
            paused = false;
            // This branch returns early, so when the ad is shown the other timers are not
            // re-armed.
            if (fetchPushToken() && shouldShowAd()) {
                handler.removeCallbacks((Runnable) skipTask);
                handler.postDelayed((Runnable) skipTask, 1000L);
                return;
            }

            if (fetchPushToken() && !shouldShowAd()) {
                handler.removeCallbacks((Runnable) skipTask);
                handler.postDelayed((Runnable) skipTask, 1000L);
            }

            if (!isOwnActivity()) {
                waitingTimeout = false;
                handler.removeCallbacks((Runnable) fallbackTask);
                handler.postDelayed((Runnable) fallbackTask, 1000L);
            } else {
                // The own path clears adLoaded and finishRequested so both timers can end the wait
                // again, at 1000 ms; state keeps the last loader result.
                adLoaded = false;
                finishRequested = false;
                handler.removeCallbacks((Runnable) stateCheckTask);
                handler.postDelayed((Runnable) stateCheckTask, 1000L);
                handler.removeCallbacks((Runnable) loadAdTask);
                handler.postDelayed((Runnable) loadAdTask, 1000L);
            }
        }

    }

    /**
     * Check order matters: shouldSkip calls onWaitTimeout yet the checks go on; finishRequested
     * with a known state comes before adLoaded, and waitingTimeout comes last.
     */
    private final void resolveNavigation() {
        if (this.paused) {
            return;
        }

        if (this.shouldSkip) {
            this.onWaitTimeout();
        }

        if (this.finishRequested && this.state == STATE_IDLE) {
            this.handleIdle();
        } else if (this.finishRequested && this.state == STATE_ACTIVE) {
            this.handleActive();
        } else if (this.adLoaded) {
            this.handleActive();
        } else if (this.waitingTimeout) {
            this.handleAd();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.paused = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isOwnActivity()) {
            // Clearing the callback stops a late load result from reaching this destroyed
            // activity.
            AppContext.INSTANCE.getAdHost().getAdLoader().setCallback((AdLoader3.LoadCallback) null);
        }

        if (!AppContext.INSTANCE.getAdHost().getAdLoader().isIdle()) {
            // The Activation listener is removed only when the loader is not idle.
            Activation.INSTANCE.removeListener((Activation.ActivationListener) this.foregroundListener);
        }

        if (AppContext.INSTANCE.getAdHost().getSplashMaterial().getAdShown()) {
            AppContext.INSTANCE.getAdHost().getSplashMaterial().setFinishListener((TaskCallback2) null);
            // The finish listener is cleared before ensureAdLoaded runs.
            AppContext.INSTANCE.getAdHost().getSplashMaterial().ensureAdLoaded();
        }

    }

    private final void handleIdle() {
        if (this.shouldShowAd()) {
            return;
        }

        this.onAdFinished();
    }

    private final void handleActive() {
        if (this.shouldShowAd()) {
            return;
        }

        this.onCountdownEnd();
    }

    private final void handleAd() {
        if (this.shouldShowAd()) {
            return;
        }

        this.onSkipReady();
    }

    /**
     * The result decides adShown in onCreate and whether onResume posts skipTask.
     */
    public abstract boolean fetchPushToken();

    public abstract boolean isOwnActivity();

    /** BaseActivity found the launch intent handled already (push or deep link). */
    @Override
    public void onIntentHandled() {
        onIntentReady();
    }

    /** Subclasses close the splash here: the handled intent has opened its own page. */
    public void onIntentReady() {
    }

    public boolean isPrivacyAccepted() {
        return true;
    }

    public RemoteConfig.AdUnit createSplashAd() {
        return null;
    }

    public void onSkipReady() {
    }

    public void onCountdownEnd() {
    }

    public void onAdFinished() {
    }

    public void onWaitTimeout() {
    }

    /**
     * Default 5000 ms; returning -1 turns the ad timeout off.
     */
    public long getAdTimeout() {
        return 5000L;
    }

    /**
     * Default 2000 ms, used for stateCheckTask in the own path and for fallbackTask otherwise.
     */
    public long getCheckDelay() {
        return 2000L;
    }

    @Override
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A stored null reads the same as a missing entry, so an id that found no view is looked
        // up again on each call.
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }
}
