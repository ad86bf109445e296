/*
 * Forwards named events with key-value parameters to Firebase Analytics through one shared, lazily
 * created tracker. Callers must create the tracker once with Provider.get(context), and
 * getInstance returns null until then. trackEvent, or its alias record, then turns the parameters
 * into a string Bundle, cleans up the event name and logs the event. It also writes to the Android
 * log when the host is in debug mode or when the static flag set through Companion is on.
 */
package app.tracking;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

/**
 * Firebase Analytics 追踪器
 *
 * 使用方法:
 * - 获取实例: AnalyticsTracker.PROVIDER.get(context)
 * - 追踪事件: AnalyticsTracker.getInstance().trackEvent(eventName, params)
 */
public final class AnalyticsTracker {

    public static final Provider PROVIDER = new Provider();
    public static final Companion Companion = new Companion();
    /**
     * Read on every trackEvent call. It is volatile so that a change made through Companion on one
     * thread is seen by tracking on another.
     */
    private static volatile boolean debugEnabled;

    private FirebaseAnalytics firebaseAnalytics;

    private AnalyticsTracker(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Set only by Provider.get, so getInstance returns null before the first get call. Being
     * volatile lets the locked creation below publish a fully built tracker to other threads.
     */
    private static volatile AnalyticsTracker instance;

    public static AnalyticsTracker getInstance() {
        return instance;
    }

    public static void setInstance(AnalyticsTracker instance) {
        AnalyticsTracker.instance = instance;
    }

    /** Turns on logging of every tracked event. */
    public static final class Companion {
        private Companion() {
        }

        public final void setDebugEnabled(boolean enabled) {
            debugEnabled = enabled;
        }
    }

    /**
     * 懒加载获取实例
     */
    public static final class Provider {
        private Provider() {
        }

        public AnalyticsTracker get(Context context) {
            Checks.checkParameter(context, StringDecoder.decode(""));
            // Double-checked creation: the read outside the lock avoids locking once the tracker
            // exists, and the second read inside the lock stops two racing threads from each
            // building one. Only the first caller's Context is used, and later contexts are
            // ignored.
            AnalyticsTracker instance = AnalyticsTracker.getInstance();
            if (instance == null) {
                synchronized (this) {
                    instance = AnalyticsTracker.getInstance();
                    if (instance == null) {
                        instance = new AnalyticsTracker(context);
                        AnalyticsTracker.setInstance(instance);
                    }
                }
            }
            return instance;
        }
    }

    /**
     * 追踪自定义事件
     *
     * @param eventName 事件名称
     * @param params    事件参数
     */
    /** The name web pages' record() calls use (WKBaseJsInterface). */
    public void record(String eventName, Map<String, ?> params) {
        trackEvent(eventName, params);
    }

    public void trackEvent(String eventName, Map<String, ?> params) {
        Checks.checkParameter(eventName, StringDecoder.decode(""));
        Checks.checkParameter(params, StringDecoder.decode(""));

        // Each value is stored as its toString text, so numbers reach Firebase as strings. Entries
        // with an empty key or a null value are dropped; for example, {"a":1, "":2, "b":null}
        // yields a Bundle holding only a="1".
        Bundle bundle = new Bundle();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (!TextUtils.isEmpty(key) && value != null) {
                bundle.putString(key, value.toString());
            }
        }

        // Firebase receives the sanitized name, while the log line below shows the raw eventName
        // and the original map.
        firebaseAnalytics.logEvent(sanitizeEventName(eventName), bundle);

        if (AppHost.INSTANCE.isDebug() || debugEnabled) {
            Log.i(StringDecoder.decode(""), StringDecoder.decode("") + eventName + " " + params);
        }
    }

    /**
     * 清理事件名称：去掉前缀字符，截断至40个字符，并替换子串
     */
    private String sanitizeEventName(String eventName) {
        // A null or empty name becomes "", which is what logEvent then receives.
        if (TextUtils.isEmpty(eventName)) {
            return "";
        }

        // 移除前导字符
        if (StringUtils.startsWith(eventName, StringDecoder.decode(""), false, 2, null)) {
            if (eventName == null) {
                throw new NullPointerError(StringDecoder.decode(""));
            }
            // Only the first character is dropped, whatever the matched prefix is.
            eventName = eventName.substring(1);
        }

        // 限制长度
        if (eventName.length() > 40) {
            if (eventName == null) {
                throw new NullPointerError(StringDecoder.decode(""));
            }
            // Truncation runs after the prefix removal, so the dropped character doesn't count
            // toward the 40. A 45-character name keeps its first 40 characters, and the
            // replacement below then works on that truncated text.
            eventName = eventName.substring(0, 40);
        }

        // 替换子串
        return StringUtils.replace(eventName, StringDecoder.decode(""), StringDecoder.decode(""), false, 4, null);
    }
}
