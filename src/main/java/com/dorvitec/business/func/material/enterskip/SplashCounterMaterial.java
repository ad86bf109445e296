/*
 * Runs a splash screen with a countdown label, a skip button and an ad slot, and calls a finish
 * listener when the count reaches zero, on a skip, or on a later activity start once an ad has
 * rendered. One shared instance is built in a static block. attach stores the listener and
 * registers that instance as a lifecycle observer. createRootView resets state and inflates the
 * view, requesting an ad when the host status allows it and the network is up. Lifecycle events
 * drive the rest: create loads the count from config into preferences, resume starts one-second
 * ticks, pause cancels them, and destroy tears everything down.
 */
package com.dorvitec.business.func.material.enterskip;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.dorvitec.business.func.fluyt.WKBaseMaterialViewCompat;

import java.util.Arrays;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.tracking.AdActionCallback;
import app.tracking.AdListener2;
import app.tracking.AdMaterial;
import app.tracking.Action2;
import app.tracking.AppHost;
import app.tracking.AppPrefs;
import app.tracking.Checks;
import app.tracking.ConfigEntry;
import app.tracking.ConstructorMarker;
import app.tracking.DeviceInfo3;
import app.tracking.EventSink;
import app.tracking.Formatter2;
import app.tracking.HostActions;
import app.tracking.NativeSkipAdView;
import app.tracking.NullPointerError;
import app.tracking.Res;
import app.tracking.StringDecoder;
import app.tracking.TaskCallback2;

import org.json.JSONArray;
import org.json.JSONException;

public final class SplashCounterMaterial implements LifecycleObserver {
    public static final Companion Companion;
    private static final ExecutorService executor;
    private int positionId;
    private final Timer timer = new Timer();
    /**
     * Seconds left on the label. resetState and buildView reset it to defaultCount, it is replaced
     * by the stored config count when an ad loads, and each tick on the main thread decrements it.
     */
    private volatile int remainingSeconds;
    /**
     * Fallback count used when preferences hold nothing under countKey.
     */
    private static int initialCount;
    /**
     * Preference key under which LoadCountTask saves the configured count and the ad callback
     * reads it.
     */
    private static String countKey;
    /**
     * Count shown before any ad loads.
     */
    private static int defaultCount;
    private TextView countdownText;
    private WKBaseMaterialViewCompat adContainer;
    private View vanishContainer;
    private View rootView;
    /**
     * Tick task for the timer. cancelCountdown nulls it after cancelling and startCountdown then
     * makes a new one, because java.util.Timer refuses to schedule a cancelled or already
     * scheduled task.
     */
    private TimerTask countdownTask;
    /**
     * Set once an ad has rendered; together with started it makes a later ON_START finish the
     * screen.
     */
    private boolean adReady;
    private Lifecycle lifecycle;
    /**
     * False until the first ON_START after resetState, so that first start never finishes the
     * screen.
     */
    private boolean started;

    static {
        initialCount = 3;
        defaultCount = 3;
        countKey = StringDecoder.decode("");
        Companion = new Companion(null);
        countKey = StringDecoder.decode("");
        initialCount = 3;
        defaultCount = 3;
    }

    private SplashCounterMaterial() {
        remainingSeconds = defaultCount;
    }

    public boolean getAdReady() {
        return adReady;
    }

    public void setAdShown(boolean adShown) {
        this.adShown = adShown;
    }

    public boolean getAdShown() {
        return adShown;
    }

    private boolean adShown;
    private TaskCallback2 finishListener;
    /**
     * Shared instance created in the second static block; attach and onActivityDestroy register
     * and remove this one as the observer.
     */
    private static volatile SplashCounterMaterial instance;
    private static final SplashCounterMaterial singleton;

    /**
     * resetState gives a fresh unscheduled tick task and clears adReady and started before
     * buildView inflates and fills rootView, which is then returned.
     */
    public final View createRootView() {
        resetState();
        buildView();
        return rootView;
    }

    /**
     * Stops further ticks and drops the task; the Timer itself stays alive for later schedules.
     * Does nothing when no task is held.
     */
    private final void cancelCountdown() {
        TimerTask task = countdownTask;
        if (task != null) {
            if (task == null) {
                Checks.throwNpe();
            }
            task.cancel();

            countdownTask = (TimerTask) null;
        }
    }

    /**
     * The listener goes to the shared instance, while lifecycle is kept on this object; both
     * arguments first pass through Checks.checkParameterIsNotNull. When the observer is added
     * after the activity has moved on, androidx Lifecycle replays the missed create, start and
     * resume events to it.
     */
    public final void attach(AppCompatActivity activity, TaskCallback2 listener) {
        Checks.checkParameterIsNotNull(activity, StringDecoder.decode(""));
        Checks.checkParameterIsNotNull(listener, StringDecoder.decode(""));
        SplashCounterMaterial current = instance;

        if (current == null) {
            Checks.throwNpe();
        }

        current.setFinishListener(listener);
        lifecycle = activity.getLifecycle();
        Lifecycle activityLifecycle = lifecycle;

        if (activityLifecycle == null) {
            Checks.throwNpe();
        }

        current = instance;
        if (current == null) {
            Checks.throwNpe();
        }

        activityLifecycle.addObserver((LifecycleObserver) current);
    }

    /**
     * The new task is not yet scheduled; the next ON_RESUME schedules it.
     */
    private final void resetState() {
        remainingSeconds = defaultCount;
        countdownTask = (TimerTask) (new CountdownTask());
        adReady = false;
        started = false;
    }

    /**
     * No-op when no listener is set, as after ON_DESTROY clears it.
     */
    private final void notifyFinish() {
        TaskCallback2 listener = finishListener;

        if (listener != null) {
            listener.onReady();
        }
    }

    /**
     * First tick after one second, then one every second. From 3, the label goes to 2, 1 and 0 at
     * one, two and three seconds, and the zero tick finishes the screen.
     */
    private final void startCountdown() {
        if (countdownTask == null) {
            countdownTask = (TimerTask) (new CountdownTask());
        }

        timer.schedule((TimerTask) countdownTask, 1000L, 1000L);
    }

    private final void skipToFinish() {
        notifyFinish();
    }

    /**
     * Reads remainingSeconds right after resetting it, so the label first shows defaultCount
     * through the decoded format string.
     */
    private final void buildView() {
        this.remainingSeconds = defaultCount;
        this.rootView = LayoutInflater.from((Context) AppHost.Companion.getApplication()).inflate(Res.layout.item_enterskip, (ViewGroup) null);
        this.countdownText = (TextView) rootView.findViewById(Res.id.tv_launch_timer);
        TextView timerText = countdownText;
        if (timerText == null) {
            Checks.throwNpe();
        }

        Formatter2 formatter = Formatter2.INSTANCE;
        Locale locale = Locale.getDefault();
        Checks.checkExpressionValueIsNotNull((Object) locale, StringDecoder.decode(""));
        String format = StringDecoder.decode("");
        Object[] formatArgs = new Object[]{this.remainingSeconds};
        String formatted = String.format(locale, format, Arrays.copyOf(formatArgs, formatArgs.length));
        Checks.checkExpressionValueIsNotNull((Object) formatted, StringDecoder.decode(""));
        String label = formatted.toString();
        timerText.setText((CharSequence) label);
        TextView visibleText = countdownText;
        if (visibleText == null) {
            Checks.throwNpe();
        }

        // 0 and 8 are View.VISIBLE and View.GONE; shouldShowCount always returns true, so the
        // label is visible.
        byte visibility;
        if (shouldShowCount()) {
            visibility = 0;
        } else {
            visibility = 8;
        }

        visibleText.setVisibility(visibility);
        this.adContainer = (WKBaseMaterialViewCompat) this.rootView.findViewById(Res.id.av_launch_ad_container);
        this.vanishContainer = this.rootView.findViewById(Res.id.tv_aut_vanish_container);
        View container = this.rootView.findViewById(Res.id.rl_ad_container);
        Resources resources = AppHost.Companion.getApplication().getResources();
        Checks.checkExpressionValueIsNotNull(resources, StringDecoder.decode(""));
        int widthPixels = resources.getDisplayMetrics().widthPixels;
        Checks.checkExpressionValueIsNotNull((Object) container, StringDecoder.decode(""));
        // Keeps a 360:480 aspect for the ad area: a 1080-pixel-wide screen gets a minimum height
        // of 1080 * 480 / 360 = 1440.
        container.setMinimumHeight(widthPixels * 480 / 360);
        View skipButton = this.rootView.findViewById(Res.id.btn_launch_skip);
        skipButton.setOnClickListener((View.OnClickListener) (new SkipClickListener(this)));
        // An MD5 of the user id, a separator and the current time identifies this request; the
        // request, the render and both ad callbacks report with it and the position.
        final String requestId = DeviceInfo3.INSTANCE.md5(AppHost.Companion.getUserId() + StringDecoder.decode("") + System.currentTimeMillis());
        final int position = this.positionId;
        // A chance is recorded on every build, but a request only when canShowAd passes.
        AppHost.Companion.getEventSink().recordChance(position);

        if (this.canShowAd()) {
            AppHost.Companion.getEventSink().recordRequest(position, requestId);
            AppHost.Companion.getAdActions().loadAd(position, (HostActions.DetailListener) (new HostActions.DetailListener() {
                @Override
                public void onAdLoaded(AdMaterial adMaterial) {
                    Checks.checkParameterIsNotNull(adMaterial, StringDecoder.decode(""));
                    AdActionCallback clickAction;
                    Action2 performAction;

                    // The ad may arrive after ON_DESTROY has nulled rootView; then nothing is
                    // shown or reported.
                    if (SplashCounterMaterial.getRootView(SplashCounterMaterial.this) == null) {
                        return;
                    }
                    // Switches the countdown to the stored config count, with initialCount as the
                    // fallback, possibly in the middle of a count, and refreshes the label to
                    // match.
                    remainingSeconds = AppPrefs.PROVIDER.getInstance().getInt(countKey, initialCount);
                    View vanishView = vanishContainer;
                    if (vanishView == null) {
                        Checks.throwNpe();
                    }

                    vanishView.setVisibility(View.VISIBLE);
                    TextView adTimerText = countdownText;
                    if (adTimerText == null) {
                        Checks.throwNpe();
                    }

                    Formatter2 adFormatter = Formatter2.INSTANCE;
                    Locale adLocale = Locale.getDefault();
                    Checks.checkExpressionValueIsNotNull((Object) adLocale, StringDecoder.decode(""));
                    String adFormat = StringDecoder.decode("");
                    Object[] adFormatArgs = new Object[]{remainingSeconds};
                    String adFormatted = String.format(adLocale, adFormat, Arrays.copyOf(adFormatArgs, adFormatArgs.length));
                    Checks.checkExpressionValueIsNotNull((Object) adFormatted, StringDecoder.decode(""));
                    String adLabel = adFormatted.toString();
                    adTimerText.setText((CharSequence) adLabel);

                    // Both callbacks are handed to the ad material and report with the same
                    // position and requestId, one through reportLater and the other through
                    // reportOnce.
                    clickAction = new AdActionCallback() {
                        @Override
                        public void onAction() {
                            EventSink.EventSinkDefaults.reportLater(AppHost.Companion.getEventSink(), position, requestId, null, 4, null);
                        }
                    };
                    performAction = new Action2() {
                        @Override
                        public void perform() {
                            EventSink.EventSinkDefaults.reportOnce(AppHost.Companion.getEventSink(), position, requestId, null, 4, null);
                        }
                    };

                    adMaterial.setActionCallback(clickAction);
                    adMaterial.setPerformAction(performAction);
                    WKBaseMaterialViewCompat adView = adContainer;

                    if (adView == null) {
                        Checks.throwNpe();
                    }

                    // Renders the ad into the container with a NativeSkipAdView listener, then
                    // reports it and marks adReady.
                    WKBaseMaterialViewCompat.renderAd$default(adView, (AdListener2) (new NativeSkipAdView()), adMaterial, 0, 4, (Object) null);
                    EventSink.EventSinkDefaults.report(AppHost.Companion.getEventSink(), position, requestId, null, 4, null);
                    adReady = true;
                }

                // A failed load changes nothing, so the countdown still runs to zero and finishes.
                @Override
                public void onAdFailed() {
                }
            }));
        }
    }

    /**
     * The single-thread executor runs these loads one after another, off the main thread.
     */
    private final void loadCountConfig() {
        LoadCountTask task = new LoadCountTask(this.positionId);
        task.executeOnExecutor((Executor) executor);
    }

    /**
     * True only when a host status is set, it is not NONE, and the device has a network.
     */
    private final boolean canShowAd() {
        DeviceInfo3 deviceInfo = DeviceInfo3.INSTANCE;
        Context appContext = AppHost.Companion.getApplication().getApplicationContext();
        Checks.checkExpressionValueIsNotNull(appContext, StringDecoder.decode(""));
        boolean networkAvailable = deviceInfo.isNetworkAvailable(appContext);
        return AppHost.Companion.getStatus() != null && AppHost.Companion.getStatus() != AppHost.Status.NONE ? networkAvailable : false;
    }

    public final void setPositionId(int positionId) {
        this.positionId = positionId;
    }

    public final void setFinishListener(TaskCallback2 listener) {
        this.finishListener = listener;
    }

    /**
     * Preloads the ad for positionId only when none is cached, so repeated calls start no extra
     * preload for a cached ad.
     */
    public final void ensureAdLoaded() {
        if (!AppHost.Companion.getAdActions().isAdCached(this.positionId)) {
            AppHost.Companion.getAdActions().preloadAd(this.positionId);
        }
    }

    /**
     * Loads the count config once the activity is created; the result lands in preferences and is
     * only used when an ad loads.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public final void onActivityCreate() {
        this.loadCountConfig();
    }

    /**
     * canResumeCountdown always returns true, so every resume schedules ticks; pause cancels them,
     * so a paused screen keeps its remaining seconds and continues on resume.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onActivityResume() {
        if (this.canResumeCountdown()) {
            this.startCountdown();
        }
    }

    /**
     * The first start only marks started. A later start, such as after the activity was stopped
     * and shown again, finishes at once if an ad has rendered.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onActivitySTART() {
        if (adReady && started) {
            cancelCountdown();
            notifyFinish();
        }
        started = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onActivityPause() {
        this.cancelCountdown();
    }

    /**
     * Detaches rootView from its parent, throwing if it has none. It then clears the listener,
     * destroys the ad for positionId, removes the observer and cancels ticks, so a later ad
     * callback or posted tick finds nothing to act on.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onActivityDestroy() {
        View root = rootView;
        if (root != null) {
            if (root == null) {
                Checks.throwNpe();
            }

            ViewParent parent = root.getParent();
            if (parent == null) {
                throw new NullPointerError(StringDecoder.decode(""));
            }

            ((ViewGroup) parent).removeView(rootView);
            rootView = (View) null;
        }
        finishListener = (TaskCallback2) null;
        AppHost.Companion.getAdActions().destroyAd(positionId);
        Lifecycle activityLifecycle = lifecycle;
        if (activityLifecycle != null) {
            if (activityLifecycle == null) {
                Checks.throwNpe();
            }

            SplashCounterMaterial current = instance;
            if (current == null) {
                Checks.throwNpe();
            }

            activityLifecycle.removeObserver((LifecycleObserver) current);
            this.lifecycle = (Lifecycle) null;
        }
        cancelCountdown();
    }

    private final boolean canResumeCountdown() {
        return true;
    }

    private final boolean shouldShowCount() {
        return true;
    }

    public static final SplashCounterMaterial getInstance() {
        return singleton;
    }

    /**
     * Static accessors give SkipClickListener and the inner task classes access to private state.
     */
    public static final TextView getCountdownText(SplashCounterMaterial material) {
        return material.countdownText;
    }

    public static final void setRemainingSeconds(SplashCounterMaterial material, int remainingSeconds) {
        material.remainingSeconds = remainingSeconds;
    }

    public static final void setAdReady(SplashCounterMaterial material, boolean adReady) {
        material.adReady = adReady;
    }

    public static final int getInitialCount() {
        return initialCount;
    }

    public static final void notifyFinishStatic(SplashCounterMaterial material) {
        material.notifyFinish();
    }

    public static final void stopCountdownStatic(SplashCounterMaterial material) {
        material.cancelCountdown();
    }

    public static final void skipToFinishStatic(SplashCounterMaterial material) {
        material.skipToFinish();
    }

    public static final int getRemainingSeconds(SplashCounterMaterial material) {
        return material.remainingSeconds;
    }

    public static final WKBaseMaterialViewCompat getAdContainer(SplashCounterMaterial material) {
        return material.adContainer;
    }

    public static final View getVanishContainer(SplashCounterMaterial material) {
        return material.vanishContainer;
    }

    public static final int getPositionId(SplashCounterMaterial material) {
        return material.positionId;
    }

    public static final String getCountKey() {
        return countKey;
    }

    public static final View getRootView(SplashCounterMaterial material) {
        return material.rootView;
    }

    static {
        // Runs after the first static block, so Companion already exists to serve as the lock. The
        // instance is created under that lock after a second null check, and singleton keeps it
        // for getInstance.
        executor = Executors.newSingleThreadExecutor();
        SplashCounterMaterial current = instance;
        if (current == null) {
            synchronized (Companion) {
                current = instance;
                if (current == null) {
                    current = new SplashCounterMaterial();
                    instance = current;
                }
            }
        }

        singleton = current;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }

        public final SplashCounterMaterial getInstance() {
            return SplashCounterMaterial.getInstance();
        }
    }

    /**
     * count holds the position id passed by loadCountConfig. Only a positive one leads to a config
     * lookup, and that lookup itself uses the outer positionId.
     */
    final class LoadCountTask extends AsyncTask {
        private final int count;

        public LoadCountTask(int count) {
            this.count = count;
        }

        /**
         * The config entry's value must be a JSON array whose first object holds the count as a
         * numeric string under a fixed key; a value of "7" there yields 7. A missing store or
         * entry, an empty value or array, bad JSON or a non-number falls back to 3.
         */
        protected Integer fetchInitialCount(Object... objects) {
            Checks.checkParameterIsNotNull(objects, StringDecoder.decode(""));
            if (this.count > 0 && AppHost.Companion.getAdActions().getConfigStore() != null) {
                ConfigEntry entry = AppHost.Companion.getAdActions().getConfigStore().getEntry(SplashCounterMaterial.getPositionId(SplashCounterMaterial.this));

                if (entry != null && !TextUtils.isEmpty((CharSequence) entry.getValue())) {
                    try {
                        JSONArray array = new JSONArray(entry.getValue());
                        if (array.length() > 0) {
                            String value = array.getJSONObject(0).optString(StringDecoder.decode(""));
                            if (!TextUtils.isEmpty((CharSequence) value)) {
                                try {
                                    return Integer.parseInt(value);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            return 3;
        }

        @Override
        public Object doInBackground(Object[] objects) {
            return fetchInitialCount(objects);
        }

        /**
         * AsyncTask runs this on the main thread, so preferences are written there.
         */
        @Override
        public void onPostExecute(Object o) {
            saveCount((Integer) o);
        }

        /**
         * fetchInitialCount always returns a number, so this does not receive null; a null would
         * go to Checks.throwNpe.
         */
        protected void saveCount(Integer initialCount) {
            AppPrefs prefs = AppPrefs.PROVIDER.getInstance();
            String key = SplashCounterMaterial.getCountKey();
            if (initialCount == null) {
                Checks.throwNpe();
            }
            prefs.putInt(key, initialCount.intValue());

            AppHost.Companion.log(StringDecoder.decode("") + initialCount);
        }
    }

    /**
     * Runs on the Timer thread but posts its work through the label, so text changes happen on the
     * main thread; with no label the tick does nothing.
     */
    public final class CountdownTask extends TimerTask {
        @Override
        public void run() {
            TextView timerText = SplashCounterMaterial.getCountdownText(SplashCounterMaterial.this);

            if (timerText != null) {
                timerText.post((Runnable) (new Runnable() {
                    @Override
                    public final void run() {
                        AppHost.Companion.debug(StringDecoder.decode(""), SplashCounterMaterial.getRemainingSeconds(SplashCounterMaterial.this) + StringDecoder.decode(""));
                        if (SplashCounterMaterial.getRemainingSeconds(SplashCounterMaterial.this) > 0) {
                            TextView countdownView = SplashCounterMaterial.getCountdownText(SplashCounterMaterial.this);
                            if (countdownView != null) {
                                Formatter2 formatter = Formatter2.INSTANCE;
                                Locale locale = Locale.getDefault();
                                Checks.checkExpressionValueIsNotNull((Object) locale, StringDecoder.decode(""));
                                String format = StringDecoder.decode("");
                                Object[] formatArgs = new Object[1];
                                SplashCounterMaterial material = SplashCounterMaterial.this;
                                // Decrements before formatting, so the label shows the new value.
                                SplashCounterMaterial.setRemainingSeconds(material, SplashCounterMaterial.getRemainingSeconds(material) - 1);
                                formatArgs[0] = SplashCounterMaterial.getRemainingSeconds(material);
                                String formatted = String.format(locale, format, Arrays.copyOf(formatArgs, formatArgs.length));
                                Checks.checkExpressionValueIsNotNull((Object) formatted, StringDecoder.decode(""));
                                countdownView.setText((CharSequence) formatted);
                            }
                        }

                        // Checked even when no decrement happened, so a stored count of 0 finishes
                        // on the first tick after an ad loads. The listener is notified before the
                        // task is cancelled.
                        if (SplashCounterMaterial.getRemainingSeconds(SplashCounterMaterial.this) <= 0) {
                            SplashCounterMaterial.skipToFinishStatic(SplashCounterMaterial.this);
                            SplashCounterMaterial.stopCountdownStatic(SplashCounterMaterial.this);
                        }
                    }
                }));
            }
        }
    }
}
