/*
 * Keeps weak references to the activities passed to trackActivity, so tracking never keeps an
 * activity reachable, and can count or log the ones not yet collected. startMonitoring first drops
 * cleared references; then, when ConsentManager3 reports enabled, it posts a garbage-collection
 * request after one second and a dump of live activities after five seconds on the main looper.
 * stopMonitoring removes both pending posts. The activities list is the shared state:
 * trackActivity appends to it, and pruneDeadRefs replaces the whole list with a filtered copy.
 */
package app.tracking;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ActivityTracker4 {
    public static final Companion Companion = new Companion(null);
    private static final String TAG;
    private static ActivityTracker4 instanceHolder;
    /**
     * Set once in the static initializer from instanceHolder and returned by getInstance, so every
     * caller shares the same tracker.
     */
    private static final ActivityTracker4 instance;
    /**
     * Bound to the main looper, so gcTask and dumpTask run on the main thread whichever thread
     * calls startMonitoring.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<WeakReference<Activity>> activityRefs = new CopyOnWriteArrayList<>();
    /**
     * Not final because pruneDeadRefs swaps in a new list, so a loop that re-reads this field by
     * index can see a shorter list partway through.
     */
    private CopyOnWriteArrayList<WeakReference<Activity>> activities = new CopyOnWriteArrayList<>();
    private final Runnable dumpTask = new Runnable() {
        @Override
        public final void run() {
            ActivityTracker4.dumpActivities(ActivityTracker4.this);
        }
    };
    /**
     * Posted one second after startMonitoring and four seconds before dumpTask, so references
     * cleared by a collection it triggers show up as dead when the dump prunes.
     */
    private final Runnable gcTask = GcRunner.INSTANCE;

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }

        public final ActivityTracker4 getInstance() {
            return ActivityTracker4.getInstance();
        }
    }

    public ActivityTracker4() {
        setup();
    }

    static {
        String simpleName = ActivityTracker4.class.getSimpleName();
        Checks.checkNotNullExpressionValue(simpleName, StringDecoder.decode(""));
        TAG = simpleName;
        // Class initialization runs once and nothing assigns instanceHolder before this, so this
        // path always creates the tracker here.
        ActivityTracker4 activityTracker4 = instanceHolder;
        if (activityTracker4 == null) {
            synchronized (Companion) {
                activityTracker4 = instanceHolder;
                if (activityTracker4 == null) {
                    activityTracker4 = new ActivityTracker4();
                    instanceHolder = activityTracker4;
                }
            }
        }
        instance = activityTracker4;
    }

    public static final void dumpActivities(ActivityTracker4 activityTracker4) {
        activityTracker4.dumpAliveActivities();
    }

    public static final ActivityTracker4 getInstance() {
        return instance;
    }

    /**
     * Counts references whose referent is still set, without removing cleared ones. For three
     * entries where one activity was collected, the result is 2.
     */
    public final int countAliveActivities() {
        int size = activities.size();
        int count = 0;
        for (int i = 0; i < size; i++) {
            try {
                if (activities.get(i).get() != null) {
                    count++;
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                // list was replaced while counting
            }
        }
        return count;
    }

    public final void stopMonitoring() {
        mainHandler.removeCallbacks(this.gcTask);
        mainHandler.removeCallbacks(this.dumpTask);
    }

    /**
     * Each call posts a new pair without removing earlier ones, so two calls before the delays
     * pass give two collections and two dumps.
     */
    public final void startMonitoring() {
        pruneDeadRefs();
        if (ConsentManager3.Companion.getInstance().isEnabled()) {
            mainHandler.postDelayed(this.gcTask, 1000L);
            mainHandler.postDelayed(this.dumpTask, 5000L);
        }
    }

    /**
     * There is no duplicate check: tracking the same activity twice adds two entries, and
     * countAliveActivities counts both while it lives.
     */
    public final void trackActivity(Activity activity) {
        Checks.checkNotNullParameter(activity, StringDecoder.decode(""));
        WeakReference<Activity> ref = new WeakReference<>(activity);
        activities.add(ref);
        if (ConsentManager3.Companion.getInstance().isEnabled()) {
            Logger7 logger7 = Logger7.INSTANCE;
            String str = TAG;
            Formatter2 formatter2 = Formatter2.INSTANCE;
            String markerFmt = StringDecoder.decode("");
            Object[] objArr = {activity, ref};
            String format = String.format(markerFmt, Arrays.copyOf(objArr, objArr.length));
            Checks.checkNotNullExpressionValue(format, StringDecoder.decode(""));
            logger7.debug(str, format);
        }
    }

    /**
     * Copies entries whose referent is still set into a fresh list, logs each cleared one when
     * ConsentManager3 is enabled, then installs the copy. Code already holding the old list keeps
     * reading it unchanged.
     */
    private final void pruneDeadRefs() {
        CopyOnWriteArrayList<WeakReference<Activity>> alive = new CopyOnWriteArrayList<>();
        int size = activities.size();
        for (int i = 0; i < size; i++) {
            if (activities.get(i).get() != null) {
                alive.add(activities.get(i));
            } else if (ConsentManager3.Companion.getInstance().isEnabled()) {
                Logger7 logger7 = Logger7.INSTANCE;
                String str = TAG;
                Formatter2 formatter2 = Formatter2.INSTANCE;
                String deadFmt = StringDecoder.decode("");
                Object[] objArr = {activities.get(i)};
                String format = String.format(deadFmt, Arrays.copyOf(objArr, objArr.length));
                Checks.checkNotNullExpressionValue(format, StringDecoder.decode(""));
                logger7.debug(str, format);
            }
        }
        this.activities = alive;
    }

    private final void dumpAliveActivities() {
        pruneDeadRefs();
        Logger7.INSTANCE.debug(TAG, StringDecoder.decode(""));
        int size = activities.size();
        for (int i = 0; i < size; i++) {
            // A collection between the prune and this read can still clear the referent, so it is
            // checked again.
            Activity activity = activities.get(i).get();
            if (activity != null) {
                Logger7 logger72 = Logger7.INSTANCE;
                String str3 = TAG;
                Formatter2 formatter2 = Formatter2.INSTANCE;
                String entryFmt = StringDecoder.decode("");
                Object[] objArr = {i, activity.getClass().getSimpleName(), activity};
                String format = String.format(entryFmt, Arrays.copyOf(objArr, objArr.length));
                Checks.checkNotNullExpressionValue(format, StringDecoder.decode(""));
                logger72.debug(str3, format);
            }
        }
        Logger7.INSTANCE.debug(TAG, StringDecoder.decode(""));
    }

    private final void setup() {
    }
}
