/*
 * Measures how long the main looper spends on each message by installing a Printer as its message
 * logger, treating alternate println calls as the start and the end of one dispatch. Each end
 * passes the duration and a sliding-window busy ratio to reportSlowMessage, which reports to the
 * TraceSink when either crosses its configured threshold. A StallWatchdog receives every start and
 * end with the same message index, and start, stop and reportNow only wake or sleep its worker. In
 * debug mode the constructor loads thresholds from a JSON file in the storage directory, or writes
 * the current config there when that file reads empty.
 */
package app.tracking;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Printer;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主线程卡顿监控器，可选地从存储目录下的文件加载配置。
 * Main-thread lag monitor, optionally loading its config from a file in the storage directory.
 *
 * 卡顿：通过 Looper MessageLogging 回调统计单条消息耗时与滑动窗口内的繁忙比例，超过阈值时上报给 listener。
 * 配置键列表见 {@link #toJson}。
 *
 * Lag: via Looper MessageLogging callbacks, measures per-message duration and busy ratio over a
 * sliding window; when thresholds are exceeded, reports to the listener.
 * Config keys are listed in {@link #toJson}.
 */
public final class LagMonitor {

    private final Context context;
    private final FrameClassifier.DetectorBuilder config;
    private final ConfigStore2 reporter;
    private final TraceSink listener;
    /**
     * Sequence number shared by the watchdog and the listener for the current message; starts at 1
     * and rises by one after each completed dispatch.
     */
    private long messageIndex;
    private long dispatchStartNanos;
    private long dispatchEndNanos;
    private final StallWatchdog recorder;
    /**
     * Busy intervals as (start, end) in nanoseconds inside the current window, oldest first;
     * windowBusyNanos holds the sum of their lengths.
     */
    private final LinkedList<Pair<Long, Long>> busyWindows;
    private long windowBusyNanos;
    private boolean started;
    /**
     * Flipped on every logger call, so it is true between the start line and the end line of one
     * dispatch.
     */
    private boolean dispatching;
    private final Printer messageLogger;

    public LagMonitor(Context context,
                      FrameClassifier.DetectorBuilder config,
                      ConfigStore2 reporter,
                      TraceSink listener,
                      boolean debug) {
        this.context = context;
        this.config = config;
        this.reporter = reporter;
        this.listener = listener;
        this.messageIndex = 1;
        this.recorder = new StallWatchdog(this.config, this.listener, this.reporter);
        this.busyWindows = new LinkedList<>();

        this.messageLogger = new Printer() {
            @Override
            public void println(final String x) {
                // Before start() the toggle is forced back to false, so the first line seen after
                // start is always taken as a dispatch start.
                if (!started) {
                    dispatching = false;
                    return;
                }
                // Looper 在每条消息分发前后各打印一次，交替切换开始/结束状态
                dispatching = !dispatching;

                if (dispatching) {
                    beginMessage();
                } else {
                    endMessage(x);
                }
            }
        };

        if (debug) {
            loadState();
        }
    }

    /**
     * Installs the logger on every call, but only the first call sets started and wakes the
     * watchdog worker.
     */
    public final void start() {
        context.getMainLooper().setMessageLogging(messageLogger);
        if (started) {
            return;
        }
        started = true;
        recorder.wakeWorker();
    }

    public final void reportNow() {
        recorder.wakeWorker();
    }

    public final void stop() {
        recorder.sleepWorker();
    }

    private void beginMessage() {
        dispatchStartNanos = System.nanoTime();
        recorder.onFrameStart(messageIndex, dispatchStartNanos);
        if (listener != null) {
            listener.recordTime(messageIndex);
        }
    }

    private void endMessage(final String x) {
        dispatchEndNanos = System.nanoTime();
        recorder.onFrameEnd(messageIndex, dispatchEndNanos);
        reportSlowMessage(x);
        ++messageIndex;
        if (listener != null) {
            listener.recordDuration(messageIndex);
        }
    }

    private void reportSlowMessage(final String x) {
        final double durationMs = DeviceStats.nanosToMillis(dispatchEndNanos - dispatchStartNanos);
        // The ratio is a fraction of the window truncated to whole percent; for example 0.456
        // becomes 45.
        final int busyRatioPercent = (int) (computeBusyRatio(dispatchStartNanos, dispatchEndNanos) * 100);
        // A report is triggered by a single message at or above the threshold in milliseconds, or
        // by a window busier than the ratio percent; without a listener nothing is recorded.
        if ((durationMs >= config.getThresholdMs() || busyRatioPercent > config.getRatioPercent()) && listener != null) {
            // The tagged text record is written only when this check passes, while the busy
            // percentage count is recorded either way.
            if (ConsentManager3.Companion.getInstance().getInstance()) {
                final String msgInfo = String.format(Locale.US, StringDecoder.decode(""),
                        messageIndex, String.format(Locale.US, StringDecoder.decode(""), durationMs,
                                busyRatioPercent), StringUtils.replace(x, stripPrefix, "", false));
                listener.recordTagged(4, msgInfo);
            }
            listener.recordCount(busyRatioPercent);
        }
    }

    private static final String stripPrefix = StringDecoder.decode("");

    /**
     * Keeps the busy time over the last windowMs ending at dispatchEnd. With a 1000 ms window, a
     * 1200 ms message starts before the window start, so the list is reset to one interval
     * covering the whole window and the ratio is 1. Otherwise intervals that begin before the
     * window are dropped, one that still overlaps is clipped to the window start, and the new
     * dispatch is appended.
     */
    private double computeBusyRatio(final long dispatchStart, final long dispatchEnd) {
        final long windowSizeNanos = DeviceStats.millisToNanos((long) config.getWindowMs());
        final long windowStartNanos = dispatchEnd - windowSizeNanos;
        if (dispatchStart < windowStartNanos) {
            busyWindows.clear();
            busyWindows.add(Pair.create(windowStartNanos, dispatchEnd));
            windowBusyNanos = windowSizeNanos;
            return 1f;
        }
        Iterator<Pair<Long, Long>> intervalsIterator = busyWindows.iterator();
        Pair<Long, Long> leftOver = null;
        while (intervalsIterator.hasNext()) {
            final Pair<Long, Long> interval = intervalsIterator.next();
            final Long startNanos = interval.first;
            final Long endNanos = interval.second;
            // Intervals are kept in time order, so the scan stops at the first one that starts
            // inside the window.
            if (startNanos < windowStartNanos) {
                intervalsIterator.remove();
                windowBusyNanos -= (endNanos - startNanos);
                if (endNanos > windowStartNanos) {
                    leftOver = new Pair<>(windowStartNanos, endNanos);
                }
            } else {
                break;
            }
        }
        if (leftOver != null) {
            busyWindows.addFirst(leftOver);
            windowBusyNanos += (leftOver.second - leftOver.first);
        }
        if (windowBusyNanos < 0) {
            windowBusyNanos = 0L;
        }
        busyWindows.add(Pair.create(dispatchStart, dispatchEnd));
        windowBusyNanos += (dispatchEnd - dispatchStart);
        // For example, 300 ms of busy time in a 1000 ms window gives 0.3.
        return windowBusyNanos / (double) windowSizeNanos;
    }

    /**
     * Reads the first line of the config file; an empty result writes the current config out as
     * JSON, and a parse failure deletes the file.
     */
    private void loadState() {
        final String filePath = config.getStorageDir() + File.separator + StringDecoder.decode("");
        String json = FileUtil.INSTANCE.readFirstLine(filePath);
        if (TextUtils.isEmpty(json)) {
            FileUtil.INSTANCE.writeText(filePath, toJson(config));
        } else {
            try {
                final JSONObject jsonObj = new JSONObject(json);
                // optInt yields 0 for a missing key, and that 0 overwrites the existing setting.
                config.setPollMs(jsonObj.optInt(StringDecoder.decode("")));
                config.setThresholdMs(jsonObj.optInt( StringDecoder.decode("")));
                config.setReportIntervalMs(jsonObj.optInt( StringDecoder.decode("")));
                config.setRatioPercent(jsonObj.optInt( StringDecoder.decode("")));
                config.setWindowMs(jsonObj.optInt( StringDecoder.decode("")));
            } catch (final JSONException e) {
                FileUtil.INSTANCE.deleteFile(new File(filePath));
            }
        }
    }

    /**
     * Returns an empty string if any put fails.
     */
    private String toJson(final FrameClassifier.DetectorBuilder config) {
        final JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put( StringDecoder.decode(""), config.getPollMs());
            jsonObj.put( StringDecoder.decode(""), config.getThresholdMs());
            jsonObj.put( StringDecoder.decode(""), config.getReportIntervalMs());
            jsonObj.put( StringDecoder.decode(""), config.getRatioPercent());
            jsonObj.put( StringDecoder.decode(""), config.getWindowMs());
        } catch (final JSONException e) {
            return "";
        }
        return jsonObj.toString();
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {}
    }

}
