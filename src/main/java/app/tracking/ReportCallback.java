package app.tracking;

import java.util.Map;

public final class ReportCallback implements CrashCallback {
    ReportCallback() {}

    @Override
    public void onCrash(CrashReport report) {
        Checks.checkParam(report, StringDecoder.decode("FwVAVA=="));

        CrashReportSender.send(report);
    }

    // Analytics state read by the trace nodes (AnalyticsManager.getConfig()).

    /** The page node new events hang under. */
    public TraceNode getParentNode() {
        return PageManager2.getCurrentPage();
    }

    public String getPageName() {
        return PageManager2.getPageName();
    }

    public String getSessionId() {
        return Tracker.Companion.getInstance().getSessionId();
    }

    /** Action of a new event: the page it happens on. */
    public String getAction() {
        return AnalyticsManager.isInitialized() ? AnalyticsManager.getInstance().getCurrentPageName() : null;
    }

    /** Category of a launch record: how the app was brought up. */
    public String getCategory() {
        return AnalyticsManager.isInitialized() ? AnalyticsManager.getInstance().getLaunchType().name() : null;
    }

    /** Hands a finished record to the app's event sink. */
    public void send(String type, String id, Map<String, String> params) {
        Analytics.report(type, id, params);
    }
}
