/*
 * Shows a screen hosting a fragment supplied by the app configuration, then counts down and closes
 * itself once the configured duration has elapsed. onCreate reads the duration and seeds
 * remainingMillis. onResume starts an Rx interval that lowers remainingMillis every 100 ms on the
 * main thread and reports elapsed time to an optional listener. onPause disposes that
 * subscription, and because the next onResume restarts from remainingMillis, a pause and resume
 * continues the countdown instead of resetting it.
 */
package app.components;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Action;
import app.tracking.AppHost;
import app.tracking.BaseActivity;
import app.tracking.Checks;
import app.tracking.ConstructorMarker;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import app.tracking.SkipSplashApi;
import app.tracking.MainScheduler;
import app.tracking.NullPointerError;
import io.reactivex.Observable;
import app.lib.shared.core.R;
import app.tracking.RxSchedulers;
import app.tracking.SkipSplashController;
import app.tracking.StringDecoder;
import app.tracking.TimeListener;

public final class CountdownActivity extends BaseActivity {
    /**
     * Static entry point used to start this activity from any Context.
     */
    public static final Launcher launcher = new Launcher(null);
    /**
     * Time still left; overwritten on every tick and used as the starting point the next time the
     * countdown starts.
     */
    private long remainingMillis;
    /**
     * Total configured duration, fixed in onCreate; elapsed time reported to the listener is this
     * minus remainingMillis.
     */
    private long durationMillis;
    /**
     * Created on first use by findCachedView and maps a view id to the view found for it.
     */
    private HashMap viewCache7;
    private Disposable timerSubscription;

    /**
     * Static accessor so the tick callback can read the duration without touching the private
     * field directly.
     */
    public static final long getDurationMillis(CountdownActivity activity) {
        return activity.durationMillis;
    }

    public static final void setRemainingMillis(CountdownActivity activity, long remainingMillis) {
        activity.remainingMillis = remainingMillis;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wkbase_activity_resume_prepage);

        // Both fields start equal, so the first countdown after creation runs for the full
        // duration.
        this.durationMillis = AppHost.companion.getConfig().getTimerSettings().getDurationMillis();
        this.remainingMillis = this.durationMillis;

        SkipSplashApi config = AppHost.companion.getConfig();
        if (config == null) {
            throw new NullPointerError(StringDecoder.decode(""));
        }
        // The fragment is added only when the provider returns one; otherwise the container stays
        // empty while the countdown still runs.
        Fragment fragment = ((SkipSplashController) config).getFragmentProvider().createFragment();
        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_container, fragment)
                    .commit();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        startCountdown();
    }

    // ticks every 100 ms for the remaining time, then closes the activity
    private final void startCountdown() {
        // Captured once so each tick is measured from where this run started, not from the field
        // that the ticks keep overwriting.
        final long startMillis = this.remainingMillis;
        // interval emits 0, 1, 2, … every 100 ms; take stops the stream after remainingMillis and
        // completes it, so about 3000 ms remaining gives roughly 30 ticks.
        this.timerSubscription = Observable.interval(100,
                TimeUnit.MILLISECONDS).take(this.remainingMillis,
                TimeUnit.MILLISECONDS).subscribeOn(RxSchedulers.background()).observeOn(MainScheduler.mainThread()).subscribe((Consumer) (new Consumer() {
            @Override
            public void accept(Object t) {
                this.handleTick((Long) t);
            }

            public final void handleTick(Long t) {
                CountdownActivity activity = CountdownActivity.this;
                // For example, startMillis 3000 and tick t = 5 gives 3000 - 500 = 2500 ms
                // remaining.
                long remaining = startMillis - t * (long) 100;
                CountdownActivity.setRemainingMillis(activity, remaining);
                // report the elapsed time once per second
                if (AppHost.companion.getConfig().getTimerSettings().getTimeListener() != null && t % (long) 10 == 0L) {
                    TimeListener listener = AppHost.companion.getConfig().getTimerSettings().getTimeListener();
                    if (listener == null) {
                        Checks.throwNullPointer();
                    }

                    listener.onTick(CountdownActivity.getDurationMillis(activity) - remaining);
                }

            }
        }), (Consumer) ErrorLogger.INSTANCE, (Action) (new Action() {
            @Override
            public final void run() {
                CountdownActivity.this.finish();
            }
        }));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disposing stops the ticks and prevents finish() while paused; clearing the field lets
        // onResume build a fresh subscription.
        Disposable subscription = this.timerSubscription;
        if (subscription != null) {
            Disposable current = this.timerSubscription;
            if (current == null) {
                Checks.throwNullPointer();
            }

            current.dispose();
            this.timerSubscription = (Disposable) null;

        }
    }

    @Override
    public View findCachedView(int viewId) {
        if (this.viewCache7 == null) {
            this.viewCache7 = new HashMap();
        }

        View view = (View) this.viewCache7.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache7.put(viewId, view);
        }

        return view;
    }



    public static final class Launcher {
        private Launcher() {
        }

        public Launcher(ConstructorMarker marker) {
            this();
        }

        public final void start(Context context) {
            Checks.requireNonNullParameter(context, StringDecoder.decode(""));
            Intent intent = new Intent(context, CountdownActivity.class);
            intent.addFlags(268435456);
            context.startActivity(intent);

        }
    }
}
