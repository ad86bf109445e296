package app.tracking;

public final class ReportCallback implements CrashCallback {
    ReportCallback() {}

    @Override
    public void onCrash(CrashReport report) {
        Checks.checkParam(report, StringDecoder.decode("FwVAVA=="));

        CrashReporter.send(report);
    }
}
