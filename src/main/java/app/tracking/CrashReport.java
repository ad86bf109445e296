/*
 * Builds a text crash report for a throwable when the object is constructed. It collects device
 * and app details, including manufacturer, model, OS release, ABIs, package name, version code,
 * debuggable flag and thread name. It then walks the throwable's cause chain, writing each cause's
 * class, message and stack frames. Report holds the combined text, a one-line summary and the
 * trace alone. Context must be non-null; thread and throwable may be null, in which case the
 * thread line, trace and summary are left out.
 */
package app.tracking;

import static app.tracking.StringDecoder.obfuscate;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * 崩溃信息报告
 */
public final class CrashReport {
    private final Context context;
    private final Report report;
    private final Thread thread;
    private final Throwable throwable;

    public CrashReport(final Context context2, final Thread thread, final Throwable throwable) {
        Checks.checkParameterIsNotNull(context2, obfuscate(""));
        this.context = context2;
        this.thread = thread;
        this.throwable = throwable;
        // Must run after the three assignments above, because buildReport reads context, thread
        // and throwable.
        this.report = this.buildReport();
    }

    public final Throwable getThrowable() {
        return this.throwable;
    }

    public final Thread getThread() {
        return this.thread;
    }

    public final Report getReport() {
        return this.report;
    }

    public final String getSummary() {
        return this.getReport().getSummary();
    }

    private final boolean isDebuggable() {
        return (this.context.getApplicationInfo().flags & 0x1) > 0;
    }

    private final Report buildReport() {
        final StringBuilder sb = new StringBuilder();
        this.appendDeviceInfo(sb);
        final StringBuilder sb2 = new StringBuilder();
        final StringBuilder sb3 = new StringBuilder();
        this.appendStackTrace(sb3, sb2);
        // The full text is the device lines, an extra newline, then the trace.
        final String string = sb.append("\n").append((CharSequence) sb3).toString();
        Checks.checkExpressionValueIsNotNull(string, obfuscate(""));
        final String string2 = sb2.toString();
        Checks.checkExpressionValueIsNotNull(string2, obfuscate(""));
        final String string3 = sb3.toString();
        Checks.checkExpressionValueIsNotNull(string3, obfuscate(""));
        return new Report(string, string2, string3);
    }

    /**
     * Writes the trace into sb and the summary into sb2. cause2 holds the previously visited
     * cause, so the first throwable gets one heading prefix and each nested cause gets another.
     */
    private final void appendStackTrace(final StringBuilder sb, final StringBuilder sb2) {
        Throwable cause2 = null;
        Throwable cause;
        for (cause = this.throwable; cause != null; cause = cause.getCause()) {
            final StringBuilder sb3 = sb;
            if (cause2 == null) {
                final String string = obfuscate("") + cause.getClass().getName();
                String message;
                if ((message = cause.getMessage()) == null) {
                    message = "";
                }
                this.appendLine(sb3, string, message);
            } else {
                final String string2 = obfuscate("") + cause.getClass().getName();
                String message2;
                if ((message2 = cause.getMessage()) == null) {
                    message2 = "";
                }
                this.appendLine(sb3, string2, message2);
            }
            // Each frame is written on its own line behind a fixed prefix.
            for (final StackTraceElement stackTraceElement : cause.getStackTrace()) {
                final StringBuilder sb4 = sb;
                final StringBuilder append = new StringBuilder().append(obfuscate(""));
                sb4.append(append.append(stackTraceElement.toString()).append("\n").toString());
            }
            // After the loop ends, cause2 is the deepest cause in the chain.
            cause2 = cause;
        }
        try {
            if (this.throwable != null) {
                // With no cause, the summary is the class name plus the message if there is one.
                // Otherwise it names only the root cause's class. For example, an
                // IllegalStateException wrapping an IOException yields a prefix followed by
                // java.io.IOException.
                if (this.throwable.getCause() == null || cause2 == null) {
                    sb2.append(this.throwable.getClass().getName());
                    if (this.throwable.getMessage() != null) {
                        sb2.append(obfuscate("")).append(this.throwable.getMessage());
                    }
                } else {
                    sb2.append(obfuscate("")).append(cause2.getClass().getName());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private final void appendDeviceInfo(final StringBuilder sb) {
        this.appendLine(sb, obfuscate(""), Build.MANUFACTURER);
        this.appendLine(sb, obfuscate(""), Build.MODEL);
        this.appendLine(sb, obfuscate(""), Build.VERSION.RELEASE);
        this.appendLine(sb, obfuscate(""), Build.CPU_ABI);
        this.appendLine(sb, obfuscate(""), Build.CPU_ABI2);
        final String packageName = this.context.getPackageName();
        this.appendLine(sb, obfuscate(""), packageName);
        final PackageInfo packageInfo = this.getPackageInfo(packageName);
        Object versionCode;
        if (packageInfo != null) {
            // The value is an Integer when package info is found and an empty string otherwise;
            // appendLine takes Object so that both can be printed.
            versionCode = packageInfo.versionCode;
        } else {
            versionCode = "";
        }
        this.appendLine(sb, obfuscate(""), versionCode);
        this.appendLine(sb, obfuscate(""), this.isDebuggable());
        if (this.thread != null) {
            this.appendLine(sb, obfuscate(""), this.thread.getName());
        }
    }

    /**
     * Returns null on any failure, so the report still builds without a version code.
     */
    private final PackageInfo getPackageInfo(final String s) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = this.context.getPackageManager().getPackageInfo(s, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return packageInfo;
    }

    /**
     * Each entry is label, separator, value and newline. A null value prints as "null" through
     * StringBuilder.append(Object).
     */
    private final void appendLine(final StringBuilder sb, final String s, final Object o) {
        sb.append(s);
        sb.append(obfuscate(""));
        sb.append(o);
        sb.append("\n");
    }

    /**
     * An inner class, so each Report keeps a reference to its CrashReport. getTitle and getSummary
     * return the same string.
     */
    public final class Report {
        private final String fullText;
        private final String stackTrace;
        private final String summary;

        public Report(final String text, final String summaryText,
                      final String stackTraceText) {
            Checks.checkParameterIsNotNull(text, obfuscate(""));
            Checks.checkParameterIsNotNull(summaryText, obfuscate(""));
            Checks.checkParameterIsNotNull(stackTraceText, obfuscate(""));
            this.fullText = text;
            this.summary = summaryText;
            this.stackTrace = stackTraceText;
        }

        public final String getSummary() {
            return this.summary;
        }

        public final String getStackTrace() {
            return this.stackTrace;
        }

        /** One-line title of the report: the exception summary. */
        public final String getTitle() {
            return this.summary;
        }

        /** The whole report: device information followed by the stack trace. */
        public final String getBody() {
            return this.fullText;
        }
    }
}
