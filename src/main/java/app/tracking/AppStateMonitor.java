package app.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import java.util.Observable;

/**
 * Monitors application lifecycle states including Activities, Power, and Screen states.
 * Implements an Observable to notify consumers of state changes.
 */
public class AppStateMonitor extends Observable {

    /**
     * Contains the current state snapshot of the application.
     */
    public class State {
        private int screenState;
        private int powerState;
        private int activityHash;
        /** String extra read from the intent of the most recently resumed Activity. */
        private String activityName;
        private int resumedHash;
        private int pausedHash;
        private int destroyedHash;
        private int batteryState;
        private android.app.Activity resumedActivity;
        private android.app.Activity pausedActivity;
        private android.app.Activity destroyedActivity;

        public State() {
        }

        public State(int screenState, int powerState, int activityHash, String activityName, int resumedHash, int pausedHash, int batteryState) {
            this.screenState = screenState;
            this.powerState = powerState;
            this.activityHash = activityHash;
            this.activityName = activityName;
            this.resumedHash = resumedHash;
            this.pausedHash = pausedHash;
            this.batteryState = batteryState;
        }

        public final int getScreenState() {
            return screenState;
        }

        public final void setScreenState(int screenState) {
            this.screenState = screenState;
        }

        public final int getPowerState() {
            return powerState;
        }

        public final void setPowerState(int powerState) {
            this.powerState = powerState;
        }

        public final int getBatteryState() {
            return batteryState;
        }

        public final void setBatteryState(int batteryState) {
            this.batteryState = batteryState;
        }

        public final int getActivityHash() {
            return activityHash;
        }

        public final void setActivityHash(int activityHash) {
            this.activityHash = activityHash;
        }

        public final void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public final String getActivityName() {
            return activityName;
        }

        public final void setResumedActivity(android.app.Activity activity) {
            this.resumedActivity = activity;
        }

        public final android.app.Activity getResumedActivity() {
            return resumedActivity;
        }

        public final void setResumedHash(int resumedHash) {
            this.resumedHash = resumedHash;
        }

        public final int getResumedHash() {
            return resumedHash;
        }

        public final void setPausedActivity(android.app.Activity activity) {
            this.pausedActivity = activity;
        }

        public final android.app.Activity getPausedActivity() {
            return pausedActivity;
        }

        public final void setPausedHash(int pausedHash) {
            this.pausedHash = pausedHash;
        }

        public final int getPausedHash() {
            return pausedHash;
        }

        public final void setDestroyedActivity(android.app.Activity activity) {
            this.destroyedActivity = activity;
        }

        public final int getDestroyedHash() {
            return destroyedHash;
        }

        public final void setDestroyedHash(int destroyedHash) {
            this.destroyedHash = destroyedHash;
        }

        public final State copy() {
            return new State(screenState, powerState, activityHash, activityName, resumedHash, pausedHash, batteryState);
        }

        @Override
        public String toString() {
            return new StringBuilder()
                    .append(StringDecoder.decode("")).append(screenState)
                    .append(StringDecoder.decode("")).append(powerState)
                    .append(StringDecoder.decode("")).append(activityHash)
                    .append(StringDecoder.decode(""))
                    .append(resumedActivity != null ? resumedActivity.getClass().getSimpleName() : "")
                    .append(StringDecoder.decode("")).append(resumedHash)
                    .append(StringDecoder.decode(""))
                    .append(pausedActivity != null ? pausedActivity.getClass().getSimpleName() : "")
                    .append(StringDecoder.decode("")).append(pausedHash)
                    .append(StringDecoder.decode(""))
                    .append(destroyedActivity != null ? destroyedActivity.getClass().getSimpleName() : "")
                    .append(StringDecoder.decode("")).append(destroyedHash)
                    .append(StringDecoder.decode(""))
                    .toString();
        }
    }

    /**
     * Monitors the lifecycle of activities and reports to the AppStateMonitor.
     */
    final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        /**
         * Tracks a chain of activity starts.
         * Created on onActivityStarted when no unexpired record exists, otherwise
         * chained onto the current record with an incremented depth.
         * Expires 5 seconds after the tracked activity is stopped.
         */
        final class ActivityRecord {
            private final String className;
            private final String displayName;
            private final long createdAt;
            private long stoppedAt;
            private int depth;

            public ActivityRecord(String className) {
                this.className = className;
                this.displayName = className;
                this.createdAt = Clock.currentTime();
            }

            public ActivityRecord(String className, ActivityRecord previous) {
                this.className = className;
                this.displayName = previous.displayName;
                this.createdAt = previous.createdAt;
                this.depth = previous.depth + 1;
            }

            public final void markStopped(String className) {
                if (Checks.areEqual(className, this.className)) {
                    stoppedAt = Clock.currentTime();
                }
            }

            public final boolean isExpired() {
                return stoppedAt > 0 && Clock.currentTime() - stoppedAt > 5000;
            }

            public final String getDisplayName() {
                return displayName;
            }

            public final int getDepth() {
                return depth;
            }

            public final long getCreatedAt() {
                return createdAt;
            }
        }

        private ActivityRecord current;

        public ActivityTracker() {
        }

        /** @return the display name of the current record, or null if there is none or it has expired. */
        public final String getCurrentActivityName() {
            return (current != null && !current.isExpired()) ? current.getDisplayName() : null;
        }

        /**
         * @return depth of the current record: 0 = first start of a chain,
         *         N>0 = N starts chained onto it.
         *         Returns 0 when the current record has expired.
         */
        public final int getCurrentDepth() {
            return (current != null && !current.isExpired()) ? current.getDepth() : 0;
        }

        /**
         * @return time when the first Activity of the current chain was started,
         *         or 0 if no Activity is tracked or the record has expired.
         */
        public final long getCurrentCreatedAt() {
            return (current != null && !current.isExpired()) ? current.getCreatedAt() : 0;
        }

        @Override
        public void onActivityCreated(android.app.Activity activity, Bundle savedInstanceState) {
            Checks.checkParameterNotNull(activity, StringDecoder.decode(""));
            // onActivityStarted follows immediately and handles identity tracking
        }

        @Override
        public void onActivityStarted(android.app.Activity activity) {
            Checks.checkParameterNotNull(activity, StringDecoder.decode(""));
            if (current != null && !current.isExpired()) {
                current = new ActivityRecord(activity.getClass().getName(), current);
            } else {
                current = new ActivityRecord(activity.getClass().getName());
            }
        }

        @Override
        public void onActivityResumed(android.app.Activity activity) {
            Checks.checkParameterNotNull(activity, StringDecoder.decode(""));
            if (AppStateMonitor.Companion.isDebugEnabled()) {
                Log.d(AppStateMonitor.Companion.getTag(), StringDecoder.decode("") + activity.getClass().getSimpleName()
                        + StringDecoder.decode("") + activity.hashCode());
            }
            AppStateMonitor.notifyActivityResumed(AppStateMonitor.this, activity);
        }

        @Override
        public void onActivityPaused(android.app.Activity activity) {
            Checks.checkParameterNotNull(activity, StringDecoder.decode(""));
            AppStateMonitor.notifyActivityPaused(AppStateMonitor.this, activity);
        }

        @Override
        public void onActivityStopped(android.app.Activity activity) {
            Checks.checkParameterNotNull(activity, StringDecoder.decode(""));
            if (current != null) {
                current.markStopped(activity.getClass().getName());
            }
        }

        @Override
        public void onActivitySaveInstanceState(android.app.Activity activity, Bundle outState) {
            Checks.checkParameterNotNull(activity, StringDecoder.decode(""));
        }

        @Override
        public void onActivityDestroyed(android.app.Activity activity) {
            Checks.checkParameterNotNull(activity, StringDecoder.decode(""));
            if (AppStateMonitor.Companion.isDebugEnabled()) {
                Log.d(AppStateMonitor.Companion.getTag(), StringDecoder.decode("") + activity.getClass().getSimpleName()
                        + StringDecoder.decode("") + activity.hashCode());
            }
            AppStateMonitor.notifyActivityDestroyed(AppStateMonitor.this, activity);
        }
    }

    /**
     * Receives system broadcasts for screen and power configuration changes.
     */
    final class StateReceiver extends BroadcastReceiver {
        public StateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Checks.checkParameterNotNull(context, StringDecoder.decode(""));
            Checks.checkParameterNotNull(intent, StringDecoder.decode(""));
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            // Action strings are matched by hash first, then by value
            switch (action.hashCode()) {
                case -2128145023:
                    if (action.equals(StringDecoder.decode(""))) {
                        if (AppStateMonitor.Companion.isDebugEnabled()) {
                            Log.d(AppStateMonitor.Companion.getTag(), StringDecoder.decode(""));
                        }
                        AppStateMonitor.notifyPowerState(AppStateMonitor.this, AppStateMonitor.Companion.getMinDelay());
                        if (Concurrency.Companion.isBatteryNotLow(context)) {
                            AppStateMonitor.notifyBatteryState(AppStateMonitor.this, AppStateMonitor.Companion.getPowerValue());
                        }
                    }
                    break;
                case -1454123155:
                    if (action.equals(StringDecoder.decode(""))) {
                        if (AppStateMonitor.Companion.isDebugEnabled()) {
                            Log.d(AppStateMonitor.Companion.getTag(), StringDecoder.decode(""));
                        }
                        AppStateMonitor.notifyPowerState(AppStateMonitor.this, AppStateMonitor.Companion.getFallbackValue());
                    }
                    break;
                case -1172645946:
                    if (action.equals(StringDecoder.decode(""))) {
                        if (AppStateMonitor.Companion.isDebugEnabled()) {
                            Log.d(AppStateMonitor.Companion.getTag(), StringDecoder.decode("")
                                    + StringDecoder.decode(intent.getBooleanExtra(StringDecoder.decode(""), false)
                                    ? "" : ""));
                        }
                        AppStateMonitor.notifyScreenState(AppStateMonitor.this, intent.getBooleanExtra(StringDecoder.decode(""), false) ?
                                AppStateMonitor.Companion.getMode() :
                                AppStateMonitor.Companion.getAlternateValue());
                    }
                    break;
                case 823795052:
                    if (action.equals(StringDecoder.decode(""))) {
                        AppStateMonitor.notifyBatteryState(AppStateMonitor.this, AppStateMonitor.Companion.getMaxDelay());
                    }
                    break;
            }
        }
    }

    /**
     * Listener allowing external components to request a fresh snapshot of app state.
     */
    final class RefreshReceiver extends BroadcastReceiver {
        public RefreshReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Checks.checkParameterNotNull(context, StringDecoder.decode(""));
            Checks.checkParameterNotNull(intent, StringDecoder.decode(""));
            if (AppStateMonitor.Companion.isDebugEnabled()) {
                Log.d(AppStateMonitor.Companion.getTag(), StringDecoder.decode(""));
            }
            AppStateMonitor.requestRefresh(AppStateMonitor.this);
        }
    }

    private static final int fallbackValue = 0;
    private static int minDelay = 1;
    private static final int powerValue = 0;
    private static int maxDelay = 1;
    private static int mode = 1;
    private static final int alternateValue = 0;
    private static final boolean debugEnabled = false;
    public static final Accessors Companion = new Accessors(null);
    public static final Accessors companion = Companion;
    private static final String TAG = AppStateMonitor.class.getSimpleName();
    private static final LazyValue instance = LazyFactory.create(LazyMode.SYNCHRONIZED, MonitorFactory.instance);
    public static final int getFallbackValue() { return fallbackValue; }
    public static final int getMinDelay() { return minDelay; }
    public static final int getPowerValue() { return powerValue; }
    public static final int getMaxDelay() { return maxDelay; }
    public static final int getMode() { return mode; }
    public static final int getAlternateValue() { return alternateValue; }

    public static final boolean isDebugEnabled() { return debugEnabled; }
    public static final String getTag() { return TAG; }

    private State state = new State();

    private StateReceiver commandReceiver;
    private RefreshReceiver refreshReceiver;
    private ActivityTracker activityTracker;

    /**
     * Notifies observers that the device power state has changed.
     * @param powerState The new power state value.
     */
    private final void notifyPowerState(int powerState) {
        // Create a copy of the state to avoid modification issues
        State nextState = state.copy();
        // Update the state with new values
        nextState.setPowerState(powerState);
        // Notify observers about the changes
        publishState(nextState);
    }

    /**
     * Notifies observers that the screen state has changed.
     * @param screenState The new screen state value.
     */
    private final void notifyScreenState(int screenState) {
        // Create a copy of the state to avoid modification issues
        State nextState = state.copy();
        // Update the state with new values
        nextState.setScreenState(screenState);
        // Notify observers about the changes
        publishState(nextState);
    }

    /**
     * Notifies observers that the battery state has changed.
     * @param batteryState The new battery state value.
     */
    private final void notifyBatteryState(int batteryState) {
        // Create a copy of the state to avoid modification issues
        State nextState = state.copy();
        // Update the state with new values
        nextState.setBatteryState(batteryState);
        // Notify observers about the changes
        publishState(nextState);
    }

    /**
     * Notifies observers that an activity has been resumed.
     * @param activity The resumed activity.
     */
    private final void recordActivityResumed(android.app.Activity activity) {
        // Create a copy of the state to avoid modification issues
        State nextState = state.copy();
        // Update the state with new values
        nextState.setActivityHash(activity.hashCode());
        nextState.setResumedActivity(activity);
        // Clear previous activity info if it matches the new activity
        if (nextState.getActivityHash() == nextState.getPausedHash()) {
            nextState.setPausedHash(0);
            nextState.setDestroyedActivity(null);
        }
        // Notify observers about the changes
        publishState(nextState);
        // Store the activity name carried in the activity's intent
        state.setActivityName(activity.getIntent().getStringExtra(StringDecoder.decode("")));
    }

    /**
     * Notifies observers that an activity has been paused.
     * @param activity The paused activity.
     */
    private final void recordActivityPaused(android.app.Activity activity) {
        // Create a copy of the state to avoid modification issues
        State nextState = state.copy();
        // Update the state with new values
        nextState.setPausedHash(activity.hashCode());
        nextState.setDestroyedActivity(activity);
        // Notify observers about the changes
        publishState(nextState);
    }

    /**
     * Notifies observers that an activity has been destroyed.
     * @param activity The destroyed activity.
     */
    private final void recordActivityDestroyed(android.app.Activity activity) {
        // Create a copy of the state to avoid modification issues
        State nextState = state.copy();
        // Update the state with new values
        nextState.setResumedHash(activity.hashCode());
        nextState.setPausedActivity(activity);
        // Notify observers about the changes
        publishState(nextState);
    }

    /**
     * Forces a refresh of the current state by updating the activity state.
     */
    private final void refreshSnapshot() {
        // Create a copy of the state to avoid modification issues
        State nextState = state.copy();
        // Update the state with new values
        nextState.setDestroyedHash(nextState.getActivityHash());
        // Notify observers about the changes
        publishState(nextState);
    }

    /**
     * Publishes the new state to all registered observers.
     * @param nextState The new state to publish.
     */
    private final void publishState(State nextState) {
        // Update the state
        state = nextState.copy();
        // Mark the observable as changed
        setChanged();
        // Notify observers about the changes
        notifyObservers(nextState);
    }

    public final State getState() {
        return state;
    }

    /** @return display name of the tracked activity, or {@code null} if none is tracked or it has expired. */
    public final String getActivityName() {
        return activityTracker != null ? activityTracker.getCurrentActivityName() : null;
    }

    /**
     * @return depth of the current activity record.
     *         0 = first start of a chain; N > 0 = N starts chained onto it.
     *         Expired records (>5 s since the tracked activity was stopped) give 0.
     */
    public final int getActivityDepth() {
        return activityTracker != null ? activityTracker.getCurrentDepth() : 0;
    }

    /**
     * @return time when the first Activity of the current chain was started,
     *         or 0 if not tracked or expired.
     */
    public final long getActivityTime() {
        return activityTracker != null ? activityTracker.getCurrentCreatedAt() : 0;
    }

    /**
     * Companion object providing tag and debug information.
     */
    public static final class Accessors {
        static final PropertyRef[] delegates = {
                (PropertyRef) Reflection.property(new PropertyReference(Reflection.classOf(Accessors.class), StringDecoder.decode(""), StringDecoder.decode("")))
        };

        public final String getTag() {
            return AppStateMonitor.getTag();
        }

        public final boolean isDebugEnabled() {
            return AppStateMonitor.isDebugEnabled();
        }

        public final int getAlternateValue() {
            return AppStateMonitor.getAlternateValue();
        }

        public final int getMode() {
            return AppStateMonitor.getMode();
        }

        public final int getFallbackValue() {
            return AppStateMonitor.getFallbackValue();
        }

        public final int getMinDelay() {
            return AppStateMonitor.getMinDelay();
        }

        public final int getPowerValue() {
            return AppStateMonitor.getPowerValue();
        }

        public final int getMaxDelay() {
            return AppStateMonitor.getMaxDelay();
        }

        public final AppStateMonitor getInstance() {
            LazyValue lazy = AppStateMonitor.getInstance();
            PropertyRef ref = delegates[0];
            return (AppStateMonitor) lazy.getValue();
        }

        private Accessors() {
        }

        public Accessors(ConstructorMarker marker) {
            this();
        }
    }

    /**
     * Initializes the monitor with default state values and sets up lifecycle listeners.
     * @param application The application context.
     */
    public final void initialize(android.app.Application application) {
        Checks.checkParameterNotNull(application, StringDecoder.decode(""));
        state = new State();
        state.setScreenState(Concurrency.isInteractive(application) ? alternateValue : mode);
        state.setPowerState(Concurrency.Companion.isInDozeMode(application) ? fallbackValue : minDelay);
        state.setBatteryState((Concurrency.Companion.isPowerConnected(application) && Concurrency.Companion.isBatteryNotLow(application)) ? powerValue : maxDelay);
        activityTracker = new ActivityTracker();
        application.registerActivityLifecycleCallbacks(activityTracker);
        commandReceiver = new StateReceiver();
        IntentFilter commandFilter = new IntentFilter();
        commandFilter.addAction(StringDecoder.decode(""));
        commandFilter.addAction(StringDecoder.decode(""));
        commandFilter.addAction(StringDecoder.decode(""));
        commandFilter.addAction(StringDecoder.decode(""));
        application.registerReceiver(commandReceiver, commandFilter);
        refreshReceiver = new RefreshReceiver();
        IntentFilter refreshFilter = new IntentFilter();
        refreshFilter.addAction(StringDecoder.decode(""));
        application.registerReceiver(refreshReceiver, refreshFilter);
    }

    public static final LazyValue getInstance() {
        return instance;
    }

    public static final void requestRefresh(AppStateMonitor $this) {
        $this.refreshSnapshot();
    }

    public AppStateMonitor() {
    }

    public static final void notifyPowerState(AppStateMonitor $this, int value) {
        $this.notifyPowerState(value);
    }

    public static final void notifyScreenState(AppStateMonitor $this, int value) {
        $this.notifyScreenState(value);
    }

    public static final void notifyBatteryState(AppStateMonitor $this, int value) {
        $this.notifyBatteryState(value);
    }

    public static final void notifyActivityResumed(AppStateMonitor $this, Activity activity) {
        $this.recordActivityResumed(activity);
    }

    public static final void notifyActivityDestroyed(AppStateMonitor $this, Activity activity) {
        $this.recordActivityDestroyed(activity);
    }

    public static final void notifyActivityPaused(AppStateMonitor $this, Activity activity) {
        $this.recordActivityPaused(activity);
    }
}
