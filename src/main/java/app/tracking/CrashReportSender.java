/*
 * Turns crash reports into an analytics event. install registers a ReportCallback with
 * CrashHandler2 using the host context and debug flag. send routes each report to report, which
 * logs the report's title and body and collects package, version code, build, CPU and debuggable
 * details, plus the thread name and throwable class when present. It hands that map, with the
 * endpoint tag and path, to the host logger. Bodies over the byte cap are shortened by truncate
 * first.
 */
package app.tracking;

import android.os.Build;
import android.util.Log;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public final class CrashReportSender {
    public static final CrashReportSender INSTANCE = new CrashReportSender();

    /**
     * Cap on the encoded body size: 50 * 1024 = 51200 bytes.
     */
    private static int maxValueBytes = 50 * 1024;

    private static String endpointTag;
    private static String endpointPath;

    static {
        endpointTag = StringDecoder.decode("");
        endpointPath = StringDecoder.decode("");
        maxValueBytes = 50 * 1024;
    }

    private CrashReportSender() {}

    public static void send(CrashReport report) { INSTANCE.report(report); }

    public void install() {
        CrashHandler2.INSTALLER.install(AppHost.host.getContext(), new ReportCallback(), AppHost.host.isDebugEnabled());
    }

    private void report(CrashReport report) {
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + report.getReport().getTitle());
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + report.getReport().getBody());

        Map<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode(""), AppHost.host.getContext().getPackageName());
        params.put(StringDecoder.decode(""), DeviceInfo3.INSTANCE.getVersionCode(AppHost.host.getContext().getApplicationContext()));
        params.put(StringDecoder.decode(""), Build.MANUFACTURER);
        params.put(StringDecoder.decode(""), Build.MODEL);
        params.put(StringDecoder.decode(""), Build.VERSION.RELEASE);
        params.put(StringDecoder.decode(""), Build.VERSION.SDK_INT);
        params.put(StringDecoder.decode(""), Build.CPU_ABI);
        params.put(StringDecoder.decode(""), Build.CPU_ABI2);
        params.put(StringDecoder.decode(""), DeviceInfo3.INSTANCE.isDebuggable(AppHost.host.getContext()));
        // Reports without a thread simply omit this entry rather than sending a null name.
        if (null != report.getThread()) {
            params.put(StringDecoder.decode(""), report.getThread().getName());
        }
        params.put(StringDecoder.decode(""), report.getSummary());
        if (null != report.getThrowable()) {
            params.put(StringDecoder.decode(""), report.getThrowable().getClass().getName());
        }
        params.put(StringDecoder.decode(""), truncate(report.getReport().getBody()));

        AppHost.host.getLogger().send(endpointTag, endpointPath, params);
    }

    private String truncate(String value) {
        Charset charset = Charset.forName(StringDecoder.decode(""));
        Checks.checkNotNull(charset, StringDecoder.decode(""));

        byte[] data = value.getBytes(charset);

        Checks.checkNotNull(data, StringDecoder.decode(""));

        // An oversized body also triggers a separate event carrying its original byte count, then
        // is cut by the average bytes per character. A body of 60000 characters that encodes to
        // 80000 bytes gives a ratio of 0.75, which keeps (int)(51200 * 0.75) = 38400 characters.
        if (data.length > maxValueBytes) {
            Map<String, Object> params = new HashMap<>();
            params.put(StringDecoder.decode(""), data.length);
            AppHost.host.getLogger().send(StringDecoder.decode(""), params);

            // Estimate how many characters fit into the byte limit
            float ratio = 1.0f * value.length() / data.length;
            int length = (int) (maxValueBytes * ratio);
            return value.substring(0, length);
        }

        return value;
    }
}
