/*
 * Sets up the tracking client and bridges it to the app host. init gives TrackingClient a callback
 * that copies each event's parameters, builds a multi-line log of them when the host is in debug
 * mode, and then forwards the event to the host's event reporter. The same callback supplies the
 * user id and the current time. init then registers an AdDisplayer that feeds the client's
 * activity tracker, sets a 120000 ms timeout and marks the object initialized. The two track
 * methods do nothing until init has finished, and Provider creates the single instance lazily.
 */
package app.tracking;

import static app.tracking.StringDecoder.obfuscate;

import android.app.Activity;
import android.app.Application;

import app.tracking.TrackingClient.ActivityTracker;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 统计 SDK 入口
 */
public final class AnalyticsSdk {
    /**
     * Volatile, so the double-checked creation in Provider.getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile AnalyticsSdk instance;
    public static final Provider provider = new Provider(null);
    /**
     * Set only as the last step of init, so if any earlier step throws, the track methods stay
     * no-ops.
     */
    private boolean initialized;

    private AnalyticsSdk() {
    }

    /**
     * The marker argument is ignored; Provider passes null.
     */
    public AnalyticsSdk(final ConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final AnalyticsSdk getInstance() {
        return instance;
    }

    public static final void setInstance(final AnalyticsSdk sdk) {
        instance = sdk;
    }

    public final void init(final Application application) {
        // The debug flag is read once for the client here, but the callback below reads it again
        // for every event.
        TrackingClient.init(application, AppHost.instance.isDebug(), new TrackingCallback() {
            @Override
            public void onEvent(final String name, final String type, final Map<String, String> params) {
                // Copied into a separate map of Object values for the reporter, before and
                // independent of the debug logging.
                final HashMap<String, Object> paramsCopy = new HashMap<>();
                for (final Map.Entry<String, String> entry : params.entrySet()) {
                    paramsCopy.put(entry.getKey(), entry.getValue());
                }
                // 调试模式下拼接事件详情并输出日志
                if (AppHost.instance.isDebug()) {
                    String label;
                    // The label is a fixed string for one event type; otherwise it is a parameter
                    // value, falling back to the type itself when that parameter is missing.
                    if (Checks.areEqual(type, obfuscate(""))) {
                        label = obfuscate("");
                    } else {
                        label = params.get(obfuscate(""));
                        if (label == null) {
                            label = type;
                        }
                    }
                    final StringBuilder builder = new StringBuilder();
                    String page = params.get(obfuscate(""));
                    // A missing page falls back to a fixed string, so the substring below never
                    // sees null.
                    if (page == null) {
                        page = obfuscate("");
                    }
                    // The page name is cut at the first occurrence of a separator. For example, if
                    // the separator starts at index 5, pageName is the first 5 characters; if the
                    // separator is absent, the whole string is kept.
                    final int end = StringUtils.contains(page, obfuscate(""), false, 2, null)
                            ? StringUtils.indexOf(page, obfuscate(""), 0, false, 6, null) : page.length();
                    final String pageName = page.substring(0, end);
                    // The key used for the extra value depends on the event type.
                    final String extra = params.get(obfuscate(Checks.areEqual(type, obfuscate("")) ? "" : ""));
                    builder.append(String.format(obfuscate(""), params.get(obfuscate(""))));
                    builder.append(String.format(obfuscate(""), extra));
                    if (Checks.areEqual(type, obfuscate(""))) {
                        builder.append(String.format(obfuscate(""), type));
                        builder.append(String.format(obfuscate(""), label));
                    } else {
                        builder.append(String.format(obfuscate(""), type));
                        builder.append(String.format(obfuscate(""), label));
                    }
                    builder.append(String.format(obfuscate(""), pageName));
                    // The label's prefix decides which parameter fills this part of the first
                    // line, and a missing value becomes a fixed default.
                    if (StringUtils.startsWith(label, obfuscate(""), false, 2, null)) {
                        builder.append(obfuscate(""));
                        final String value = params.get(obfuscate(""));
                        builder.append(value == null ? obfuscate("") : value);
                    } else {
                        builder.append(obfuscate(""));
                        final String value = params.get(obfuscate(""));
                        builder.append(value == null ? obfuscate("") : value);
                    }
                    // At most one of these three cases adds a trailing field, checked in order:
                    // type first, then label, then type again.
                    if (Checks.areEqual(type, obfuscate(""))) {
                        builder.append(obfuscate(""));
                        final String value = params.get(obfuscate(""));
                        builder.append(value == null ? obfuscate("") : value);
                    } else if (Checks.areEqual(label, obfuscate(""))) {
                        builder.append(obfuscate(""));
                        final String value = params.get(obfuscate(""));
                        builder.append(value == null ? obfuscate("") : value);
                    } else if (Checks.areEqual(type, obfuscate(""))) {
                        builder.append(obfuscate(""));
                        final String value = params.get(obfuscate(""));
                        builder.append(value == null ? obfuscate("") : value);
                    }
                    // Ends the summary line; the detail line that follows depends on the label
                    // prefix or the type.
                    builder.append("\n");
                    if (StringUtils.startsWith(label, obfuscate(""), false, 2, null)) {
                        builder.append(obfuscate(""));
                        final String first = params.get(obfuscate(""));
                        builder.append(first == null ? obfuscate("") : first);
                        builder.append(obfuscate(""));
                        final String second = params.get(obfuscate(""));
                        builder.append(second == null ? obfuscate("") : second);
                        builder.append(obfuscate(""));
                        final String third = params.get(obfuscate(""));
                        builder.append(third == null ? obfuscate("") : third);
                        // The fourth field is appended without a null fallback, so a missing value
                        // prints as "null".
                        if (StringUtils.contains(label, obfuscate(""), false, 2, null)) {
                            builder.append(obfuscate(""));
                            builder.append(params.get(obfuscate("")));
                        }
                    } else if (Checks.areEqual(type, obfuscate(""))) {
                        builder.append(obfuscate(""));
                        final String value = params.get(obfuscate(""));
                        builder.append(value == null ? obfuscate("") : value);
                    }
                    final String tag = obfuscate("");
                    final String text = builder.toString();
                    AppHost.instance.debugLog(tag, text);
                }
                // Every event is reported, whether or not debug logging ran.
                AppHost.instance.getEventReporter().report(name, type, paramsCopy);
            }

            @Override
            public String getUserId() {
                // Read on each call, so a later setUserId is picked up by subsequent events.
                return AppHost.instance.getAnalyticsApi().getUserId();
            }

            @Override
            public long getTime() {
                return TimeProvider.now();
            }
        });
        final TrackingClient client = TrackingClient.getInstance();
        // Captured once after client setup; it may be null, which is why both listener methods
        // check it.
        final ActivityTracker activityTracker = client.getActivityTracker();
        // Replaces whatever listener was set before. Sessions shown or dismissed map to enter and
        // exit on the tracker.
        AppHost.instance.getAnalyticsApi().setActivityListener(new AdDisplayer() {
            @Override
            public void showAd(final String name, final WeakReference<Activity> reference) {
                if (activityTracker != null) {
                    activityTracker.enter(reference);
                }
            }

            @Override
            public void dismissAd(final String name, final WeakReference<Activity> reference) {
                if (activityTracker != null) {
                    activityTracker.exit(reference);
                }
            }
        });
        // 120000 ms is two minutes.
        TrackingClient.getInstance().setTimeoutMillis(120000L);
        this.initialized = true;
    }

    /**
     * Calls made before init are dropped silently, not queued.
     */
    public final void trackScreen(final String screen) {
        if (this.initialized) {
            TrackingClient.track(screen);
        }
    }

    public final void trackWithOptions(final String eventName, final String value, final boolean flag) {
        if (this.initialized) {
            TrackingClient.track(eventName, value, flag);
        }
    }

    public static final class Provider {
        private Provider() {
        }

        public Provider(final ConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Double-checked locking on the class monitor ensures that concurrent first calls create
         * only one instance.
         */
        public final AnalyticsSdk getInstance() {
            if (AnalyticsSdk.getInstance() == null) {
                synchronized (AnalyticsSdk.class) {
                    if (AnalyticsSdk.getInstance() == null) {
                        AnalyticsSdk.setInstance(new AnalyticsSdk(null));
                    }
                }
            }
            return AnalyticsSdk.getInstance();
        }
    }
}
