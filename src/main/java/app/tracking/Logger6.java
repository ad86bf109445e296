package app.tracking;

/**
 * Static tagged log of the job services (JobRunnerService); goes to AppLog2.
 */
public final class Logger6 {
    private Logger6() {
    }

    public static void log(String tag, Object message) {
        AppLog2.logTagged(tag, String.valueOf(message));
    }
}
