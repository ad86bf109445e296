/*
 * Installs a process-wide uncaught-exception handler that builds a CrashReport for each crash and
 * passes it to a registered CrashCallback. It then hands the exception to whatever default handler
 * was set before installation. Installation goes only through the synchronized Installer, which
 * creates the handler on the application context and keeps the newest one in a static field.
 */
package app.tracking;

import android.content.Context;

public final class CrashHandler2 {
    private static final String TAG = StringDecoder.decode("");

    public static final Installer INSTALLER = new Installer();

    private final Context context;

    /**
     * Captured at install time. Installing twice makes the second handler chain to the first, so
     * both callbacks run.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Thread.UncaughtExceptionHandler crashHandler;

    private boolean reportsEnabled;

    private CrashCallback callback;

    private CrashHandler2(Context context) {
        this.context = context;
    }

    private void setCallback(CrashCallback value) {
        callback = value;
    }

    private void installHandler() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The callback runs before the previous handler, so the report exists before that handler
        // receives the exception.
        crashHandler = (t, e) -> {
            Checks.checkNotNull(t, StringDecoder.decode(""));
            Checks.checkNotNull(e, StringDecoder.decode(""));

            notifyCallback(t, e);

            if (null != defaultHandler) {
                defaultHandler.uncaughtException(t, e);
            }
        };
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    private void notifyCallback(Thread thread, Throwable throwable) {
        // The report is built even when no callback is set.
        CrashReport report = new CrashReport(context, thread, throwable);

        if (null != callback) {
            callback.onCrash(report);
        }
    }

    private static CrashHandler2 instance;

    public static final class Installer {
        private Installer() {}

        public synchronized void install(Context context, CrashCallback crashCallback, boolean reportsEnabled) {
            Checks.checkParam(crashCallback, StringDecoder.decode(""));

            AppHost.host.log(TAG, StringDecoder.decode(""));

            // Without a context nothing is installed, and any earlier instance stays in place.
            if (null == context) {
                AppHost.host.log(TAG, StringDecoder.decode(""));
            }
            else {
                CrashHandler2 crashHandler2 = new CrashHandler2(context.getApplicationContext());
                crashHandler2.reportsEnabled = reportsEnabled;
                crashHandler2.installHandler();
                // Set after the handler goes live, so a crash in between skips the callback and
                // reaches only the previous handler.
                crashHandler2.setCallback(crashCallback);

                instance = crashHandler2;
            }
        }
    }
}
