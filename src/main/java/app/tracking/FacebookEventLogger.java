/*
 * Logs app event names through the Facebook AppEventsLogger. logEvent asks the nested LoggerHolder
 * for a logger, and the holder builds one on first use and keeps it in the shared static field.
 * Until a context exists and FacebookLoggingGate allows it, no logger is made and events are
 * skipped.
 */
package app.tracking;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;

/**
 * FacebookEventLogger.java
 * Facebook SDK event logging utility.
 * Provides cached logger instance and event tracking capability.
 */
public final class FacebookEventLogger implements LogListener {

    public static final LoggerHolder holder = new LoggerHolder(null);
    /**
     * Shared by every instance; it is null until createLogger succeeds and reused afterwards.
     */
    private static AppEventsLogger logger;

    public static final AppEventsLogger getLogger() {
        return logger;
    }

    public static final void setLogger(AppEventsLogger appEventsLogger) {
        logger = appEventsLogger;
    }

    @Override
    public void logEvent(String str) {
        Checks.checkNotNullParameter(str, StringDecoder.decode("BBJXC0M="));
        // If no logger can be obtained yet, the event is silently dropped rather than queued.
        AppEventsLogger obtainLogger = LoggerHolder.obtainLogger(holder, AdSdk.INSTANCE.getAppContext());
        if (obtainLogger != null) {
            obtainLogger.logEvent(str);
        }
    }

    public static final class LoggerHolder {
        private LoggerHolder() {
        }

        public LoggerHolder(ConstructorMarker marker) {
            this();
        }

public static final AppEventsLogger obtainLogger(LoggerHolder loggerHolder, Context context) {
    return loggerHolder.createLogger(context);
}

// Creates the logger lazily once a context is available and Facebook logging is enabled.
private final AppEventsLogger createLogger(Context context) {
    if (FacebookEventLogger.getLogger() == null && context != null && FacebookLoggingGate.isEnabled()) {
        // The application context is passed so the cached logger is not tied to the shorter-lived
        // context given by the caller.
        FacebookEventLogger.setLogger(AppEventsLogger.newLogger(context.getApplicationContext()));
    }
    return FacebookEventLogger.getLogger();
}
}
}
