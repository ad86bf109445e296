package app.tracking;

/**
 * Sends the ad layer's two reports in the background (ReportTask): the primary one
 * (AdManager2.reportOnce) and the secondary one (ActivityCheck), each answered through a ResultCallback.
 */
public final class ReportSender {
    private static final int ACTION_PRIMARY = 1;
    private static final int ACTION_SECONDARY = 2;

    private ReportSender() {
    }

    public static void submitPrimary(ReportParams params, ResultCallback callback) {
        submit(params, callback, ACTION_PRIMARY);
    }

    public static void submitSecondary(ReportParams params, ResultCallback callback) {
        submit(params, callback, ACTION_SECONDARY);
    }

    private static void submit(ReportParams params, ResultCallback callback, int action) {
        if (params == null || callback == null) {
            return;
        }
        new ReportTask(params, callback, action).execute((Object[]) new String[0]);
    }
}
