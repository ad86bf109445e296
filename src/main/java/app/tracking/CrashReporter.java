/*
 * Handles uncaught exceptions by recording crash details through an EventSink4 and, in most cases,
 * passing the exception on to the handler that was default at construction. Main-thread crashes
 * and OutOfMemoryError are reported and forwarded. A background crash is swallowed up to
 * maxRetries times when its stack has frames matching the first class-name prefix and none
 * matching the second. After a swallowed crash, four ad types are blocked, and activity pause and
 * resume events are logged with SessionTracker4's session ID and the crash count.
 */
package app.tracking;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Looper;
import android.os.SystemClock;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

public final class CrashReporter implements Thread.UncaughtExceptionHandler {
    public static final Companion Companion = new Companion(null);
    /**
     * Static, so the limit of 10 is shared by all instances, while retryCount is kept per
     * instance.
     */
    private static int maxRetries = 10;
    private final Context appContext;
    /**
     * Registered at most once, on the first swallowed crash; this class never unregisters it.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * Captured at construction and checked to be non-null, so exceptions can be forwarded to the
     * handler that was default before.
     */
    private final Thread.UncaughtExceptionHandler defaultHandler;
    private final EventSink4 reporter;
    /**
     * Number of background crashes swallowed so far; attached to later crash and activity events.
     */
    private int retryCount;

    public CrashReporter(Context context, EventSink4 eventReporter) {
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
        Checks.checkParameterNotNull(eventReporter, StringDecoder.decode(""));
        this.reporter = eventReporter;
        Context context2 = context.getApplicationContext();
        Checks.checkNotNull(context2, StringDecoder.decode(""));
        this.appContext = context2;
        Thread.UncaughtExceptionHandler uncaughtExceptionHandlerDefault = Thread.getDefaultUncaughtExceptionHandler();
        Checks.checkNotNull(uncaughtExceptionHandlerDefault, StringDecoder.decode(""));
        this.defaultHandler = uncaughtExceptionHandlerDefault;
    }

    public static final class Companion {
        private Companion() {

        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }

    /**
     * Static accessors that expose activity data building and the reporter outside the instance.
     */
    public static final Map<String, Object> activityData(CrashReporter crashReporter, Activity activity, String state) {
        return crashReporter.buildActivityData(activity, state);
    }

    public static final EventSink4 getReporter(CrashReporter crashReporter) {
        return crashReporter.reporter;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Checks.checkParameterNotNull(thread, StringDecoder.decode(""));
        Checks.checkParameterNotNull(throwable, StringDecoder.decode(""));
        Looper mainLooper = Looper.getMainLooper();
        Checks.checkNotNull(mainLooper, StringDecoder.decode(""));
        Thread mainThread = mainLooper.getThread();
        Checks.checkNotNull(mainThread, StringDecoder.decode(""));
        // getClass equality matches OutOfMemoryError exactly, so a subclass thrown off the main
        // thread goes down the background path instead.
        if (thread.getId() == mainThread.getId() || Checks.areEqual((Object)throwable.getClass(), (Object)OutOfMemoryError.class)) {
            if (Checks.areEqual((Object)throwable.getClass(), (Object)OutOfMemoryError.class)) {
                // An OutOfMemoryError yields two events: this memory report and the general crash
                // event below.
                reportOutOfMemory(thread, throwable);
            }
            reporter.trackEvent(StringDecoder.decode(""), buildCrashData(thread, throwable));
            defaultHandler.uncaughtException(thread, throwable);
            return;
        }
        // Every frame is scanned and either flag can be set by any frame, whatever the order; the
        // second prefix is tested only when the first does not match. E.g. frames matching both
        // prefixes set both flags, so the crash is not swallowed.
        boolean hasAppCode = false;
        boolean belongsToAppClient = false;
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        for (StackTraceElement stackTraceElement : stackTrace) {
            Checks.checkNotNull(stackTraceElement, StringDecoder.decode(""));
            String traceElement = stackTraceElement.getClassName();
            Checks.checkNotNull(traceElement, StringDecoder.decode(""));
            boolean matchesFirstPrefix = StringUtils.startsWith(traceElement, StringDecoder.decode(""), false, 2, (Object)null);
            if (matchesFirstPrefix) {
                hasAppCode = true;
            } else if (StringUtils.startsWith(traceElement, StringDecoder.decode(""), false, 2, (Object)null)) {
                belongsToAppClient = true;
            }
        }
        if (hasAppCode && !belongsToAppClient) {
            // Background crashes are swallowed up to maxRetries times instead of killing the process.
            if (retryCount < maxRetries) {
                // Incremented before use, so the first swallowed crash reports 1; with maxRetries
                // at 10 the eleventh qualifying crash skips this block.
                retryCount++;
                // Runs on every swallowed crash, though the callbacks themselves are registered
                // only once.
                registerLifecycleCallbacks();
                SessionTracker4.INSTANCE.setState(retryCount);
                Map<String, Object> data2 = buildCrashData(thread, throwable);
                data2.put(StringDecoder.decode(""), SessionTracker4.INSTANCE.getSessionId());
                data2.put(StringDecoder.decode(""), retryCount);
                data2.put(StringDecoder.decode(""), true);
                reporter.trackEvent(StringDecoder.decode(""), data2);
                // Returning here skips the default handler, which on Android normally ends the
                // process.
                return;
            }
            // Past the limit, the same event is sent with the flag false, and execution then falls
            // through to the general event and forwarding, so two events are recorded.
            Map<String, Object> data2 = buildCrashData(thread, throwable);
            data2.put(StringDecoder.decode(""), SessionTracker4.INSTANCE.getSessionId());
            data2.put(StringDecoder.decode(""), retryCount);
            data2.put(StringDecoder.decode(""), false);
            reporter.trackEvent(StringDecoder.decode(""), data2);
        }
        // Also reached by background crashes that fail the prefix rule.
        reporter.trackEvent(StringDecoder.decode(""), buildCrashData(thread, throwable));
        defaultHandler.uncaughtException(thread, throwable);
    }

    /**
     * Builds a new map on each call with manufacturer, model, Android release, exception class,
     * thread name, printed stack trace and process CPU time in milliseconds; callers add their own
     * keys to it.
     */
    private Map<String, Object> buildCrashData(Thread thread, Throwable throwable) {
        Map<String, Object> data = new HashMap<>();
        String key = StringDecoder.decode("");
        String deviceManufacturer = Build.MANUFACTURER;
        Checks.checkNotNull(deviceManufacturer, StringDecoder.decode(""));
        data.put(key, deviceManufacturer);
        String key2 = StringDecoder.decode("");
        String deviceModel = Build.MODEL;
        Checks.checkNotNull(deviceModel, StringDecoder.decode(""));
        data.put(key2, deviceModel);
        String key3 = StringDecoder.decode("");
        String androidVersion = Build.VERSION.RELEASE;
        Checks.checkNotNull(androidVersion, StringDecoder.decode(""));
        data.put(key3, androidVersion);
        String key4 = StringDecoder.decode("");
        String throwableName = throwable.getClass().getName();
        Checks.checkNotNull(throwableName, StringDecoder.decode(""));
        data.put(key4, throwableName);
        String key5 = StringDecoder.decode("");
        String threadName = thread.getName();
        Checks.checkNotNull(threadName, StringDecoder.decode(""));
        data.put(key5, threadName);
        String key6 = StringDecoder.decode("");
        StringWriter stringWriter = new StringWriter();
        throwable.printStackTrace(new PrintWriter((Writer) stringWriter));
        String traceString = stringWriter.toString();
        Checks.checkNotNull(traceString, StringDecoder.decode(""));
        data.put(key6, traceString);
        data.put(StringDecoder.decode(""), android.os.Process.getElapsedCpuTime());
        return data;
    }

    /**
     * Combines the activity's class name, session ID, current retryCount and the given state
     * label.
     */
    private Map<String, Object> buildActivityData(Activity activity, String state) {
        Map<String, Object> data = new HashMap<>();
        String key = StringDecoder.decode("");
        String path = activity.getClass().getName();
        Checks.checkNotNull(path, StringDecoder.decode(""));
        data.put(key, path);
        data.put(StringDecoder.decode(""), SessionTracker4.INSTANCE.getSessionId());
        data.put(StringDecoder.decode(""), retryCount);
        data.put(StringDecoder.decode(""), state);
        return data;
    }

    private void registerLifecycleCallbacks() {
        // The four ad types are blocked on every call, before the check for existing callbacks.
        AdTypes.type.block();
        CmsVideoAdType.type.block();
        CmsAdType.type.block();
        RewardedAdType.type.block();
        // Callbacks can only be registered through an Application; any other context type skips
        // registration.
        if (lifecycleCallbacks != null || !(appContext instanceof Application)) {
            return;
        }
        // Only pause and resume send events; the other callbacks only check that the activity is
        // non-null.
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                Checks.checkParameterNotNull(activity, StringDecoder.decode(""));
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Checks.checkParameterNotNull(activity, StringDecoder.decode(""));
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Checks.checkParameterNotNull(activity, StringDecoder.decode(""));
                reporter.trackEvent(StringDecoder.decode(""), buildActivityData(activity, StringDecoder.decode("")));
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Checks.checkParameterNotNull(activity, StringDecoder.decode(""));
                reporter.trackEvent(StringDecoder.decode(""), buildActivityData(activity, StringDecoder.decode("")));
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                Checks.checkParameterNotNull(activity, StringDecoder.decode(""));
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Checks.checkParameterNotNull(activity, StringDecoder.decode(""));
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Checks.checkParameterNotNull(activity, StringDecoder.decode(""));
            }
        };
        ((Application) appContext).registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private void reportOutOfMemory(Thread thread, Throwable throwable) {
        Map<String, Object> data = buildCrashData(thread, throwable);
        int sessionCount = SessionTracker4.INSTANCE.getCount();
        data.put(StringDecoder.decode(""), sessionCount);
        long timeSinceLast = SessionTracker4.INSTANCE.getLastEventTime();
        // Elapsed time since SessionTracker4's last event, measured against elapsedRealtime; e.g.
        // a last event at 5000 and now 7500 gives 2500. A stored time of 0 or below gives -1.
        long delta = timeSinceLast > 0 ? SystemClock.elapsedRealtime() - timeSinceLast : -1;
        data.put(StringDecoder.decode(""), delta);
        int pid = android.os.Process.myPid();
        // A null service throws NullPointerError, so no memory event is sent for this crash.
        Object service = appContext.getSystemService(StringDecoder.decode(""));
        if (service == null) {
            throw new NullPointerError(StringDecoder.decode(""));
        }
        ActivityManager manager = (ActivityManager) service;
        if (manager != null) {
            // Queries memory for this process only; getTotalPss gives kilobytes.
            Debug.MemoryInfo[] info = manager.getProcessMemoryInfo(new int[]{pid});
            if (info.length > 0) {
                Debug.MemoryInfo memory = info[0];
                Checks.checkNotNull(memory, StringDecoder.decode(""));
                int pss = memory.getTotalPss();
                data.put(StringDecoder.decode(""), pss);
            }
        }
        reporter.trackEvent(StringDecoder.decode(""), data);
    }
}
