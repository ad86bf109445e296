/*
 * A waiting page that shows the page controller's fragment and finishes itself when the
 * controller's timeout runs out. onCreate reads the timeout once into totalMillis and
 * remainingMillis. Each onResume starts an Rx countdown of what is left, and each onPause disposes
 * it, so the wait pauses while the page is hidden and resumes from the time remaining. The
 * controller's begin runs only on the first resume, and onDestroy clears and resets the controller
 * if it is still active. Back presses are ignored until the PostPgObserver reports stale.
 */
package app.components;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.gardavio.android.armada.impl.PostPgObserver;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Action;
import app.tracking.Action2;
import app.tracking.AdLoader3;
import app.tracking.AppHost;
import app.tracking.BaseActivity;
import app.tracking.Checks;
import app.tracking.ConstructorMarker;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import app.core.shared.lib.ResourceIds;
import app.tracking.RxSchedulers;
import app.tracking.StringDecoder;

public final class WaitProgressActivity extends BaseActivity {
    public static final Launcher companion = new Launcher((ConstructorMarker) null);
    public static final Launcher companion5 = companion;
    /**
     * Set on the first onResume, so begin is called once per activity instance even if the page
     * resumes again.
     */
    private boolean timerStarted;
    private Disposable timerSubscription;
    private PostPgObserver pgObserver;
    /**
     * The full timeout read from the page controller; it is not changed after onCreate.
     */
    private long totalMillis;
    /**
     * Time still to wait. Each tick updates it, and the next countdown after a pause starts from
     * it.
     */
    private long remainingMillis;
    private HashMap viewCache;

    public static final long access$getTotalMillis(WaitProgressActivity activity) {
        return activity.totalMillis;
    }

    public static final void access$setRemainingMillis(WaitProgressActivity activity, long remainingMillis) {
        activity.remainingMillis = remainingMillis;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(1);
        }
        setContentView(ResourceIds.Layout.wkbase_activity_exit_progress);
        totalMillis = AppHost.INSTANCE.getContainer().getPageController().getTimeoutMillis();
        remainingMillis = totalMillis;
        Fragment fragment = AppHost.INSTANCE.getContainer().getPageController().getFragment();
        if (fragment != null) {
            // The fragment is added only if the controller supplies one; otherwise the container
            // stays empty.
            getSupportFragmentManager().beginTransaction().add(ResourceIds.Id.fl_container, fragment).commit();
        }
        pgObserver = new PostPgObserver((AppCompatActivity) this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown touches the controller only while it reports active; an inactive controller is
        // left as it is.
        if (AppHost.INSTANCE.getContainer().getPageController().isActive()) {
            AppHost.INSTANCE.getContainer().getPageController().setAction((Action2) null);
            AppHost.INSTANCE.getContainer().getPageController().setCallback((AdLoader3.LoadCallback) null);
            AppHost.INSTANCE.getContainer().getPageController().reset();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The timer restarts on every resume with the time left, and on the first resume it starts
        // before begin is called.
        startTimer();
        if (!timerStarted) {
            AppHost.INSTANCE.getContainer().getPageController().begin();
            timerStarted = true;
        }
    }

    // Counts down the remaining time in 100 ms ticks and finishes the page when it runs out.
    private final void startTimer() {
        // Each tick computes from this captured start. With 5000 ms left, tick 0 gives 5000 and
        // tick 12 gives 5000 - 1200 = 3800.
        final long startMillis = remainingMillis;
        // take limits the stream by elapsed time, not by tick count. It completes after the
        // remaining milliseconds and the completion action finishes the page, so a remaining time
        // of 0 finishes it at once. Errors are only printed.
        timerSubscription = Observable.interval(100L, TimeUnit.MILLISECONDS).take(remainingMillis, TimeUnit.MILLISECONDS).subscribeOn(RxSchedulers.io()).subscribe((Consumer) new Consumer() {
            @Override
            public void accept(Object o) {
                onTick((Long) o);
            }

            public final void onTick(Long it) {
                remainingMillis = startMillis - (100 * it);
            }
        }, (Consumer) ErrorLogConsumer.INSTANCE, (Action) new Action() {
            @Override
            public final void run() {
                finish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        Disposable disposable = timerSubscription;
        if (disposable != null) {
            // Disposing stops the countdown without running the completion action, so a pause
            // never finishes the page, and remainingMillis keeps the last tick's value.
            disposable.dispose();
        }
        timerSubscription = (Disposable) null;
    }

    @Override
    public void onBackPressed() {
        PostPgObserver observer = pgObserver;
        if (observer == null) {
            // pgObserver is assigned at the end of onCreate, so this branch covers a back press
            // that comes before that point.
            Checks.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
        }
        // The base back handling runs only once the observer reports stale; until then the press
        // is ignored and the page stays.
        if (observer.isStale()) {
            super.onBackPressed();
        }
    }

    public static final class Launcher {
        private Launcher() {
        }

        public Launcher(ConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Any non-null context can start the page; the intent carries no extras because the page
         * reads all its state from the page controller.
         */
        public final void start(Context context) {
            Checks.checkNotNullParameter(context, StringDecoder.decode(""));
            Intent intent = new Intent(context, WaitProgressActivity.class);
            intent.addFlags(268435456);
            context.startActivity(intent);
        }
    }

    @Override
    public View findCachedView(int id) {
        // Views are cached by id on first lookup. A null result is stored too, but it reads as a
        // miss, so that id is looked up again next time.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view;
        view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }
}
